/*
 * Reuses the Enemies list and its dead-effect removal; render(g) passes a null hero, so nothing
 * collides. The constructor reads Sprite.canvas, which setCanvas must already have set.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Short effects where something died: each drifts up and away in EffectSprite's state 1, and hurts
 * no one.
 */
public class Items extends Enemies {
	public Items() {
		super(Sprite.canvas);
	}

	public final void spawnAt(int x, int y) {
		EffectSprite effect = new EffectSprite();
		effect.x = x;
		effect.y = y;
		effect.state = 1;
		effect.width = 32;
		effect.height = 27;
		add(effect);
	}

	public final void render(Graphics g) {
		render(g, null);
	}
}
