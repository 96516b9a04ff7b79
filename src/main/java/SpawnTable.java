/*
 * Keeps the level's enemies in one Vector and runs the whole path from creation through save and
 * restore to per-frame drawing. populate turns each lane row {Y, type, left edge, right edge} into
 * one Enemy, taking the rows from random rolls or from a fixed per-level table. save writes the
 * count and then each enemy's state, and load reads them back in the same order, so both must stay
 * in step with Enemy.writeState and readState. updateAndRender runs each frame, updating and
 * drawing active enemies and dropping inactive ones.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Handles spawning enemies and saving/loading their state.
public class SpawnTable {
	/**
	 * Supplies the layout flag, level number and stage width that populate reads.
	 */
	private Game game;

	/**
	 * save and updateAndRender cast each element to Enemy, so only Enemy objects may be stored
	 * here.
	 */
	public Vector items;

	// Lane data: Y, enemy type, left edge, right edge
	private int[][] lanes;

	public SpawnTable(Game game) {
		// Initializing variables
		this.game = game;
		this.items = new Vector();

		// The sprite images are static and loaded only while null, so building several tables
		// loads each image once.
		Enemy.loadSprites();
	}

	// Write out data to stream
	public final void save(DataOutputStream out) {
		try {
			// The count goes first so load knows how many records follow; if the write fails, the
			// error is only printed and the enemy records are still written.
			out.writeInt(items.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < items.size(); i++) {
			Enemy enemy = (Enemy) items.elementAt(i);
			enemy.writeState(out);
		}
	}

	// Read in data from stream
	public final void load(DataInputStream in) {
		// Clearing first makes load replace the current enemies instead of appending to them.
		clear();
		int size = 0;

		try {
			// If reading the count fails, size stays 0 and no enemies are restored.
			size = in.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < size; i++) {
			// The empty constructor skips the per-type setup, so readState must fill every saved
			// field; chasing starts false and shootCooldown gets a fresh random value, since
			// neither is written by writeState.
			Enemy ent = new Enemy();
			ent.readState(in);
			items.addElement(ent);
		}
	}

	// Remove all enemies
	public final void clear() {
		items.removeAllElements();
	}
	
	// Create all the enemies according to game level
	public final void populate() {
		clear();
		if (game.randomLayout) {
			// One lane per 88-pixel slice of the level, minus the first two and the last. For
			// example, a level width of 1760 gives 1760 / 88 - 3 = 17 lanes.
			lanes = new int[(game.stage.levelWidth / 88) - 3][4];
			// Lane format: {Y, Enemy Type, Left Edge, Right Edge}
			for (int i = 0; i < lanes.length; ++i) {
				// The roll is scaled by ten and taken from 202, so a roll of 9 gives Y = 202 - 90
				// = 112.
				lanes[i][0]= 202 - (GameUtil.randomRange(7, 12) * 10);
				lanes[i][1] = GameUtil.randomRange(1, 7);
				// Divers (type 4) start at Y 0 and shooters (type 3) at Y 30, overriding the
				// rolled height as the fixed tables do.
				if (lanes[i][1] == 4) {
					lanes[i][0] = 0;
				}
				if (lanes[i][1] == 3) {
					lanes[i][0] = 30;
				}
				// Each random lane spans exactly one slice, i + 2. For example, i = 1 covers 264 to
				// 352.
				lanes[i][2] = 88 * (i + 2);
				lanes[i][3] = 88 * (i + 3);
			}
		} else {
			//ITS TIME to SPAWN
			switch (game.level) {
				case 1:
					// lawanghari is the next free row and is post-incremented by every assignment,
					// so the array size must equal the number of rows written or a row stays null.
					int lawanghari = 0;
					lanes = new int[13][];
					// Edges are multiples of 88, so 88 * 1 to 88 * 3 spans x 88 to 264; a
					// patrolling enemy turns once it passes either edge.
					lanes[lawanghari++] = new int[] { 202 - 100, 1, 88 * 1, 88 * 3 };
					lanes[lawanghari++] = new int[] { 202 - 90, 6, 88 * 3, 88 * 5 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 4, 88 * 5};
					lanes[lawanghari++] = new int[] { 202 - 70, 5, 88 * 5, 88 * 7 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 7, 88 * 9 };
					lanes[lawanghari++] = new int[] { 202 - 80, 2, 88 * 9, 88 * 11 };
					lanes[lawanghari++] = new int[] { 202 - 100, 6, 88 * 11, 88 * 13 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 14, 88 * 15};
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 15, 88 * 17 };
					lanes[lawanghari++] = new int[] { 202 - 90, 1, 88 * 17, 88 * 19 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 20, 88 * 21};
					lanes[lawanghari++] = new int[] { 202 - 70, 5, 88 * 21, 88 * 23 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 23, 88 * 25};
					break;
				case 2:
					lawanghari = 0;
					lanes = new int[12][];
					lanes[lawanghari++] = new int[] { 202 - 80, 5, 88 * 1, 88 * 3 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 3, 88 * 5 };
					lanes[lawanghari++] = new int[] { 202 - 70, 6, 88 * 5, 88 * 7 };
					lanes[lawanghari++] = new int[] { 202 - 90, 2, 88 * 7, 88 * 9 };
					lanes[lawanghari++] = new int[] { 202 - 80, 5, 88 * 9, 88 * 11 };	
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 11, 88 * 13 };	
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 14, 88 * 15};
					lanes[lawanghari++] = new int[] { 202 - 80, 1, 88 * 15, 88 * 17 };
					lanes[lawanghari++] = new int[] { 202 - 90, 2, 88 * 17, 88 * 19 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 20, 88 * 21};
					lanes[lawanghari++] = new int[] { 202 - 70, 1, 88 * 21, 88 * 23 };	
					lanes[lawanghari++] = new int[] { 202 - 80, 6, 88 * 23, 88 * 25 };
					break;
				case 3:
					lawanghari = 0;
					lanes = new int[13][];
					lanes[lawanghari++] = new int[] { 202 - 80, 2, 88 * 1, 88 * 3 };
					lanes[lawanghari++] = new int[] { 202 - 90, 5, 88 * 3, 88 * 5 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 5, 88 * 7};
					lanes[lawanghari++] = new int[] { 202 - 90, 6, 88 * 7, 88 * 9 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 9, 88 * 11};
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 12, 88 * 14};
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 14, 88 * 15 };	
					lanes[lawanghari++] = new int[] { 202 - 80, 5, 88 * 15, 88 * 17 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 16, 88 * 17 };
					lanes[lawanghari++] = new int[] { 202 - 90, 1, 88 * 17, 88 * 19 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 20, 88 * 21 };
					lanes[lawanghari++] = new int[] { 202 - 70, 5, 88 * 21, 88 * 23 };
					lanes[lawanghari++] = new int[] { 202 - 80, 2, 88 * 23, 88 * 25 };
					break;
				case 4:
					lawanghari = 0;
					lanes = new int[13][];
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 1, 88 * 3 };
					lanes[lawanghari++] = new int[] { 202 - 90, 5, 88 * 3, 88 * 5 };
					lanes[lawanghari++] = new int[] { 202 - 70, 1, 88 * 5, 88 * 7};
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 6, 88 * 7 };
					lanes[lawanghari++] = new int[] { 202 - 90, 5, 88 * 7, 88 * 9 };
					lanes[lawanghari++] = new int[] { 202 - 80, 2, 88 * 9, 88 * 11};
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 11, 88 * 13};
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 13, 88 * 15 };	
					lanes[lawanghari++] = new int[] { 202 - 80, 2, 88 * 15, 88 * 17 };
					lanes[lawanghari++] = new int[] { 202 - 90, 5, 88 * 17, 88 * 19 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 20, 88 * 21 };
					lanes[lawanghari++] = new int[] { 202 - 70, 2, 88 * 21, 88 * 23 };
					lanes[lawanghari++] = new int[] { 202 - 80, 5, 88 * 23, 88 * 25 };
					break;
				case 5:
					lawanghari = 0;
					lanes = new int[17][];
					// On this level each lane covers a single 88-pixel slice instead of two, so
					// enemies patrol a shorter range.
					lanes[lawanghari++] = new int[] { 202 - 80, 1, 88 * 1, 88 * 2 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 2, 88 * 3};
					lanes[lawanghari++] = new int[] { 202 - 70, 6, 88 * 3, 88 * 4 };
					lanes[lawanghari++] = new int[] { 202 - 90, 2, 88 * 4, 88 * 5 };
					lanes[lawanghari++] = new int[] { 202 - 80, 2, 88 * 5, 88 * 6 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 6, 88 * 7 };
					lanes[lawanghari++] = new int[] { 202 - 70, 2, 88 * 7, 88 * 8 };
					lanes[lawanghari++] = new int[] { 202 - 80, 5, 88 * 8, 88 * 9 };
					lanes[lawanghari++] = new int[] { 202 - 90, 1, 88 * 9, 88 * 10 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 10, 88 * 11 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 11, 88 * 12 };
					lanes[lawanghari++] = new int[] { 0, 4, 88 * 12, 88 * 13 };
					lanes[lawanghari++] = new int[] { 202 - 100, 6, 88 * 13, 88 * 14 };
					lanes[lawanghari++] = new int[] { 202 - 90, 5, 88 * 14, 88 * 15 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 15, 88 * 16 };
					lanes[lawanghari++] = new int[] { 202 - 70, 2, 88 * 16, 88 * 17 };
					lanes[lawanghari++] = new int[] { 30, 3, 88 * 17, 88 * 18 };
					break;
				default:
					break;
			}
		}

		// Create enemies on starting positions
		if (lanes != null) {
			// Each row becomes one Enemy, added in table order, which is also the order save
			// writes them.
			for (int i = 0; i < lanes.length; i++) {
				Enemy enemy = new Enemy(lanes[i][0], lanes[i][1], lanes[i][2], lanes[i][3]);
				items.addElement(enemy);
			}
		}
	}

	// Update entities and draw them
	public final void updateAndRender(Graphics g) {
		// i only advances when the enemy stays, because removeElementAt shifts the next enemy into
		// index i and advancing would skip it.
		for (int i = 0; i < items.size(); ) {
			Enemy enemy = (Enemy) items.elementAt(i);

			if (enemy.active) {
				// Update runs before render, so an enemy killed in update is still drawn this
				// frame and removed on the next pass.
				enemy.update();
				enemy.render(g);
				++i;
			} else {
				items.removeElementAt(i);
			}
		}
	}
}
