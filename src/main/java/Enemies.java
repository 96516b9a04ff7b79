/*
 * Holds the EffectSprite list that GameCanvas reaches as enemies. render walks the Vector by
 * index: it draws each live effect, tests it against the hero and the enemy manager's enemies, and
 * removes dead ones in the same pass. save writes the count and then each effect's record. load
 * clears the list and rebuilds it from that count, so the two must keep the same order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The shots and effects in flight, each an EffectSprite. Those rendered with a hero hurt him on
 * contact.
 */
public class Enemies {
	/**
	 * Only EffectSprite instances go in: render, save and load cast every element to it.
	 */
	public Vector effects = new Vector();
	private GameCanvas canvas;

	public Enemies(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void add(EffectSprite effect) {
		effects.addElement(effect);
	}

	/**
	 * Runs at every stage start, so the list starts empty.
	 */
	public final void loadImages() {
		EffectSprite.loadImages();
		effects.removeAllElements();
	}

	/**
	 * Dead effects are removed in the same pass, as EnemyManager.renderAll does. A null hero only
	 * draws.
	 */
	public final void render(Graphics g, Hero hero) {
		int i = 0;
		while (i < effects.size()) {
			EffectSprite effect = (EffectSprite) effects.elementAt(i);
			if (effect.alive) {
				effect.render(g, hero);
				if (hero != null) {
					effect.collidePlayer(hero);
					effect.checkEnemies(canvas.enemyManager.enemies);
				}
				i++;
			} else {
				// The index does not advance here, because removeElementAt shifts the next effect
				// into slot i; an increment would skip that effect.
				effects.removeElementAt(i);
			}
		}
	}

	/**
	 * The count, then each effect's Sprite record; load reads the same order.
	 */
	public final void save(DataOutputStream out) {
		try {
			out.writeInt(effects.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < effects.size(); i++) {
			((EffectSprite) effects.elementAt(i)).save(out);
		}
	}

	public final void load(DataInputStream in) {
		effects.removeAllElements();
		// If the count can't be read, size stays 0 and the list is left empty.
		int size = 0;
		try {
			size = in.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < size; i++) {
			EffectSprite effect = new EffectSprite();
			effect.load(in);
			add(effect);
		}
	}
}
