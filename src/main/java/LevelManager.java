/*
 * Keeps a level's sprites in one ordered list, fills that list from hard-coded placement tables
 * chosen by game.jumpFlower, writes it to and rebuilds it from data streams, and draws it each
 * frame. The list order is both the draw order and the order sprites are saved and loaded. Both
 * load and loadLayout empty the list first, so each replaces the current set rather than adding to
 * it. paintObjects also prunes the list, so sprites that stop being active disappear from later
 * saves. The constructor calls Sprite.loadSprites once per manager before any sprite here is
 * built.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class LevelManager {

	/**
	 * Raw Vector whose elements are cast to Sprite when read back, so anything added must be a
	 * Sprite. Insertion order is kept and drives both drawing and saving.
	 */
	private Vector objects;

	/**
	 * Read by loadLayout for jumpFlower (which table to use) and fixedLayout (whether to build
	 * sprites at all), and passed to Sprite.loadSprites.
	 */
	private Game game;

	public LevelManager(Game game) {
		this.game = game;
		objects = new Vector();

		Sprite.loadSprites(game);
	}

	/**
	 * Writes the sprite count as an int and then each sprite's writeState output in list order.
	 * load reads the same layout back. An exception while writing the count is caught and printed,
	 * and the sprite loop still runs afterward.
	 */
	public final void save(DataOutputStream s) {
		try {
			// The count goes first so load knows how many sprite records follow.
			s.writeInt(objects.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < objects.size(); i++) {
			Sprite sprite = (Sprite) objects.elementAt(i);
			sprite.writeState(s);
		}

	}

	/**
	 * Expects a stream in the format save produces. It clears the list, reads the count, then
	 * builds that many sprites with the no-argument constructor and lets each fill itself through
	 * readState before appending it with addObject.
	 */
	public final void load(DataInputStream s) {

		objects.removeAllElements();

		// Starts at 0 so that if readInt throws, the loop below runs no times and the list stays
		// empty.
		int n = 0;
		try {
			n = s.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A count of zero or a negative count gives no iterations and leaves the list empty.
		for (int i = 0; i < n; i++) {
			Sprite sprite = new Sprite();
			sprite.readState(s);
			addObject(sprite);
		}
	}

	/**
	 * Rebuilds the list from a table chosen by game.jumpFlower, where values 1 to 5 each have one
	 * table. Each row is {x, y, type}. Y values are written as arithmetic on 202: for example 202
	 * - 70 gives 132 and 202 - 35 gives 167. Row counts are 41, 31, 30, 31 and 26 for levels 1 to
	 * 5.
	 */
	public final void loadLayout() {

		objects.removeAllElements();

		// Stays null for any jumpFlower value without a case, which is checked below so those
		// levels end with an empty list.
		int[][] layout = null;

		// Putting default first does not change matching. Values 1 to 5 still reach their own
		// cases.
		switch (game.jumpFlower) {

		default:
			break;

		case 1:

			// Rows are not sorted by x; for example row 19 has x 1184 and row 20 has x 1134. Row
			// order becomes the list order and so the draw order.
			layout = new int[41][3];

			layout[0][0] = 136;
			layout[0][1] = 202 - 70;
			layout[0][2] = 1;

			layout[1][0] = 172;
			layout[1][1] = 202 - 70;
			layout[1][2] = 1;

			layout[2][0] = 208;
			layout[2][1] = 202 - 70;
			layout[2][2] = 1;

			layout[3][0] = 244;
			layout[3][1] = 202 - 70;
			layout[3][2] = 1;

			layout[4][0] = 280;
			layout[4][1] = 202 - 70;
			layout[4][2] = 1;

			layout[5][0] = 342;
			layout[5][1] = 110;
			layout[5][2] = 1;

			layout[6][0] = 402;
			layout[6][1] = 130;
			layout[6][2] = 1;

			// Groups of three rows 22 apart in x at y 167 (here x 415, 437, 459) recur in every
			// table.
			layout[7][0] = 415;
			layout[7][1] = 202 - 35;
			layout[7][2] = 1;

			layout[8][0] = 437;
			layout[8][1] = 202 - 35;
			layout[8][2] = 1;

			layout[9][0] = 459;
			layout[9][1] = 202 - 35;
			layout[9][2] = 1;

			layout[10][0] = 616;
			layout[10][1] = 202 - 65;
			layout[10][2] = 1;

			layout[11][0] = 640;
			layout[11][1] = 202 - 65;
			layout[11][2] = 1;

			layout[12][0] = 709;
			layout[12][1] = 202 - 40;
			layout[12][2] = 1;

			layout[13][0] = 807;
			layout[13][1] = 202 - 35;
			layout[13][2] = 1;

			layout[14][0] = 829;
			layout[14][1] = 202 - 35;
			layout[14][2] = 1;

			layout[15][0] = 851;
			layout[15][1] = 202 - 35;
			layout[15][2] = 1;

			layout[16][0] = 923;
			layout[16][1] = 202 - 35;
			layout[16][2] = 1;

			layout[17][0] = 945;
			layout[17][1] = 202 - 35;
			layout[17][2] = 1;

			layout[18][0] = 967;
			layout[18][1] = 202 - 35;
			layout[18][2] = 1;

			layout[19][0] = 1184;
			layout[19][1] = 70;
			layout[19][2] = 1;

			layout[20][0] = 1134;
			layout[20][1] = 110;
			layout[20][2] = 1;

			layout[21][0] = 1194;
			layout[21][1] = 130;
			layout[21][2] = 1;

			layout[22][0] = 1237;
			layout[22][1] = 202 - 40;
			layout[22][2] = 1;

			layout[23][0] = 1418;
			layout[23][1] = 202 - 45;
			layout[23][2] = 1;

			layout[24][0] = 1511;
			layout[24][1] = 202 - 35;
			layout[24][2] = 1;

			layout[25][0] = 1533;
			layout[25][1] = 202 - 35;
			layout[25][2] = 1;

			layout[26][0] = 1555;
			layout[26][1] = 202 - 35;
			layout[26][2] = 1;

			layout[27][0] = 1634;
			layout[27][1] = 110;
			layout[27][2] = 1;

			layout[28][0] = 1624;
			layout[28][1] = 150;
			layout[28][2] = 1;

			layout[29][0] = 1574;
			layout[29][1] = 60;
			layout[29][2] = 1;

			layout[30][0] = 1574;
			layout[30][1] = 130;
			layout[30][2] = 1;

			layout[31][0] = 1672;
			layout[31][1] = 202 - 65;
			layout[31][2] = 1;

			layout[32][0] = 1760;
			layout[32][1] = 202 - 70;
			layout[32][2] = 1;

			layout[33][0] = 1848;
			layout[33][1] = 202 - 65;
			layout[33][2] = 1;

			layout[34][0] = 2029;
			layout[34][1] = 202 - 40;
			layout[34][2] = 1;

			layout[35][0] = 2112;
			layout[35][1] = 202 - 65;
			layout[35][2] = 1;

			layout[36][0] = 2200;
			layout[36][1] = 202 - 70;
			layout[36][2] = 1;

			layout[37][0] = 2298;
			layout[37][1] = 202 - 45;
			layout[37][2] = 1;

			layout[38][0] = 2391;
			layout[38][1] = 202 - 35;
			layout[38][2] = 1;

			layout[39][0] = 2413;
			layout[39][1] = 202 - 35;
			layout[39][2] = 1;

			layout[40][0] = 2435;
			layout[40][1] = 202 - 35;
			layout[40][2] = 1;
			break;

		case 2:

			// Level 2 table: 31 rows, all of type 1.
			layout = new int[31][3];

			layout[0][0] = 176;
			layout[0][1] = 202 - 65;
			layout[0][2] = 1;

			layout[1][0] = 269;
			layout[1][1] = 202 - 40;
			layout[1][2] = 1;

			layout[2][0] = 450;
			layout[2][1] = 202 - 45;
			layout[2][2] = 1;

			layout[3][0] = 568;
			layout[3][1] = 70;
			layout[3][2] = 1;

			layout[4][0] = 518;
			layout[4][1] = 110;
			layout[4][2] = 1;

			layout[5][0] = 578;
			layout[5][1] = 130;
			layout[5][2] = 1;

			layout[6][0] = 709;
			layout[6][1] = 202 - 40;
			layout[6][2] = 1;

			layout[7][0] = 792;
			layout[7][1] = 202 - 65;
			layout[7][2] = 1;

			layout[8][0] = 880;
			layout[8][1] = 202 - 65;
			layout[8][2] = 1;

			layout[9][0] = 968;
			layout[9][1] = 202 - 65;
			layout[9][2] = 1;

			layout[10][0] = 1031;
			layout[10][1] = 202 - 35;
			layout[10][2] = 1;

			layout[11][0] = 1053;
			layout[11][1] = 202 - 35;
			layout[11][2] = 1;

			layout[12][0] = 1075;
			layout[12][1] = 202 - 35;
			layout[12][2] = 1;

			layout[13][0] = 1144;
			layout[13][1] = 202 - 70;
			layout[13][2] = 1;

			layout[14][0] = 1237;
			layout[14][1] = 202 - 40;
			layout[14][2] = 1;

			layout[15][0] = 1418;
			layout[15][1] = 202 - 45;
			layout[15][2] = 1;

			layout[16][0] = 1501;
			layout[16][1] = 202 - 40;
			layout[16][2] = 1;

			layout[17][0] = 1634;
			layout[17][1] = 110;
			layout[17][2] = 1;

			layout[18][0] = 1574;
			layout[18][1] = 60;
			layout[18][2] = 1;

			layout[19][0] = 1574;
			layout[19][1] = 130;
			layout[19][2] = 1;

			layout[20][0] = 1775;
			layout[20][1] = 202 - 35;
			layout[20][2] = 1;

			layout[21][0] = 1797;
			layout[21][1] = 202 - 35;
			layout[21][2] = 1;

			layout[22][0] = 1819;
			layout[22][1] = 202 - 35;
			layout[22][2] = 1;

			layout[23][0] = 2024;
			layout[23][1] = 202 - 70;
			layout[23][2] = 1;

			layout[24][0] = 2112;
			layout[24][1] = 202 - 65;
			layout[24][2] = 1;

			layout[25][0] = 2200;
			layout[25][1] = 202 - 70;
			layout[25][2] = 1;

			layout[26][0] = 2298;
			layout[26][1] = 202 - 45;
			layout[26][2] = 1;

			layout[27][0] = 2426;
			layout[27][1] = 110;
			layout[27][2] = 1;

			layout[28][0] = 2416;
			layout[28][1] = 150;
			layout[28][2] = 1;

			layout[29][0] = 2366;
			layout[29][1] = 60;
			layout[29][2] = 1;

			layout[30][0] = 2366;
			layout[30][1] = 130;
			layout[30][2] = 1;
			break;

		case 3:

			// Level 3 table: 30 rows, all of type 1.
			layout = new int[30][3];

			layout[0][0] = 226;
			layout[0][1] = 110;
			layout[0][2] = 1;

			layout[1][0] = 216;
			layout[1][1] = 150;
			layout[1][2] = 1;

			layout[2][0] = 166;
			layout[2][1] = 60;
			layout[2][2] = 1;

			layout[3][0] = 166;
			layout[3][1] = 130;
			layout[3][2] = 1;

			layout[4][0] = 264;
			layout[4][1] = 202 - 70;
			layout[4][2] = 1;

			layout[5][0] = 440;
			layout[5][1] = 202 - 70;
			layout[5][2] = 1;

			layout[6][0] = 621;
			layout[6][1] = 202 - 40;
			layout[6][2] = 1;

			layout[7][0] = 719;
			layout[7][1] = 202 - 35;
			layout[7][2] = 1;

			layout[8][0] = 741;
			layout[8][1] = 202 - 35;
			layout[8][2] = 1;

			layout[9][0] = 763;
			layout[9][1] = 202 - 35;
			layout[9][2] = 1;

			layout[10][0] = 870;
			layout[10][1] = 70;
			layout[10][2] = 1;

			layout[11][0] = 920;
			layout[11][1] = 100;
			layout[11][2] = 1;

			layout[12][0] = 930;
			layout[12][1] = 150;
			layout[12][2] = 1;

			layout[13][0] = 1144;
			layout[13][1] = 202 - 70;
			layout[13][2] = 1;

			layout[14][0] = 1232;
			layout[14][1] = 202 - 65;
			layout[14][2] = 1;

			layout[15][0] = 1320;
			layout[15][1] = 202 - 70;
			layout[15][2] = 1;

			layout[16][0] = 1408;
			layout[16][1] = 202 - 65;
			layout[16][2] = 1;

			layout[17][0] = 1496;
			layout[17][1] = 202 - 70;
			layout[17][2] = 1;

			layout[18][0] = 1594;
			layout[18][1] = 202 - 45;
			layout[18][2] = 1;

			layout[19][0] = 1775;
			layout[19][1] = 202 - 35;
			layout[19][2] = 1;

			layout[20][0] = 1797;
			layout[20][1] = 202 - 35;
			layout[20][2] = 1;

			layout[21][0] = 1819;
			layout[21][1] = 202 - 35;
			layout[21][2] = 1;

			layout[22][0] = 1936;
			layout[22][1] = 202 - 70;
			layout[22][2] = 1;

			layout[23][0] = 2039;
			layout[23][1] = 202 - 35;
			layout[23][2] = 1;

			layout[24][0] = 2061;
			layout[24][1] = 202 - 35;
			layout[24][2] = 1;

			layout[25][0] = 2083;
			layout[25][1] = 202 - 35;
			layout[25][2] = 1;

			layout[26][0] = 2298;
			layout[26][1] = 202 - 45;
			layout[26][2] = 1;

			layout[27][0] = 2391;
			layout[27][1] = 202 - 35;
			layout[27][2] = 1;

			layout[28][0] = 2413;
			layout[28][1] = 202 - 35;
			layout[28][2] = 1;

			layout[29][0] = 2435;
			layout[29][1] = 202 - 35;
			layout[29][2] = 1;
			break;

		case 4:

			// Level 4 table: 31 rows, all of type 1.
			layout = new int[31][3];

			layout[0][0] = 176;
			layout[0][1] = 202 - 65;
			layout[0][2] = 1;

			layout[1][0] = 264;
			layout[1][1] = 202 - 70;
			layout[1][2] = 1;

			layout[2][0] = 352;
			layout[2][1] = 202 - 65;
			layout[2][2] = 1;

			layout[3][0] = 440;
			layout[3][1] = 202 - 70;
			layout[3][2] = 1;

			layout[4][0] = 568;
			layout[4][1] = 60;
			layout[4][2] = 1;

			layout[5][0] = 518;
			layout[5][1] = 100;
			layout[5][2] = 1;

			layout[6][0] = 578;
			layout[6][1] = 120;
			layout[6][2] = 1;

			layout[7][0] = 709;
			layout[7][1] = 202 - 40;
			layout[7][2] = 1;

			layout[8][0] = 880;
			// Rows 8 to 11 step x by 24 while y goes 182, 167, 152, 137 (202 - 65 + 45 down to 202
			// - 65).
			layout[8][1] = 202 - 65 + 45;
			layout[8][2] = 1;

			layout[9][0] = 904;
			layout[9][1] = 202 - 65 + 30;
			layout[9][2] = 1;

			layout[10][0] = 928;
			layout[10][1] = 202 - 65 + 15;
			layout[10][2] = 1;

			layout[11][0] = 952;
			layout[11][1] = 202 - 65;
			layout[11][2] = 1;

			layout[12][0] = 1159;
			layout[12][1] = 202 - 35;
			layout[12][2] = 1;

			layout[13][0] = 1181;
			layout[13][1] = 202 - 35;
			layout[13][2] = 1;

			layout[14][0] = 1203;
			layout[14][1] = 202 - 35;
			layout[14][2] = 1;

			layout[15][0] = 1232;
			layout[15][1] = 202 - 70;
			layout[15][2] = 1;

			layout[16][0] = 1335;
			layout[16][1] = 202 - 35;
			layout[16][2] = 1;

			layout[17][0] = 1357;
			layout[17][1] = 202 - 35;
			layout[17][2] = 1;

			layout[18][0] = 1379;
			layout[18][1] = 202 - 35;
			layout[18][2] = 1;

			layout[19][0] = 1418;
			layout[19][1] = 202 - 45;
			layout[19][2] = 1;

			layout[20][0] = 1722;
			layout[20][1] = 120;
			layout[20][2] = 1;

			layout[21][0] = 1662;
			layout[21][1] = 60;
			layout[21][2] = 1;

			layout[22][0] = 1760;
			layout[22][1] = 202 - 70;
			layout[22][2] = 1;

			layout[23][0] = 2039;
			layout[23][1] = 202 - 35;
			layout[23][2] = 1;

			layout[24][0] = 2061;
			layout[24][1] = 202 - 35;
			layout[24][2] = 1;

			layout[25][0] = 2083;
			layout[25][1] = 202 - 35;
			layout[25][2] = 1;

			layout[26][0] = 2112;
			layout[26][1] = 202 - 65;
			layout[26][2] = 1;

			layout[27][0] = 2298;
			layout[27][1] = 202 - 45;
			layout[27][2] = 1;

			layout[28][0] = 2391;
			layout[28][1] = 202 - 35;
			layout[28][2] = 1;

			layout[29][0] = 2413;
			layout[29][1] = 202 - 35;
			layout[29][2] = 1;

			layout[30][0] = 2435;
			layout[30][1] = 202 - 35;
			layout[30][2] = 1;
			break;

		case 5:

			// Level 5 table: 26 rows, all of type 1.
			layout = new int[26][3];

			layout[0][0] = 191;
			layout[0][1] = 202 - 35;
			layout[0][2] = 1;

			layout[1][0] = 213;
			layout[1][1] = 202 - 35;
			layout[1][2] = 1;

			layout[2][0] = 235;
			layout[2][1] = 202 - 35;
			layout[2][2] = 1;

			layout[3][0] = 304;
			layout[3][1] = 70;
			layout[3][2] = 1;

			layout[4][0] = 254;
			layout[4][1] = 110;
			layout[4][2] = 1;

			layout[5][0] = 314;
			layout[5][1] = 130;
			layout[5][2] = 1;

			layout[6][0] = 362;
			layout[6][1] = 202 - 45;
			layout[6][2] = 1;

			layout[7][0] = 656;
			layout[7][1] = 60;
			layout[7][2] = 1;

			layout[8][0] = 606;
			layout[8][1] = 100;
			layout[8][2] = 1;

			layout[9][0] = 719;
			layout[9][1] = 202 - 35;
			layout[9][2] = 1;

			layout[10][0] = 741;
			layout[10][1] = 202 - 35;
			layout[10][2] = 1;

			layout[11][0] = 763;
			layout[11][1] = 202 - 35;
			layout[11][2] = 1;

			layout[12][0] = 880;
			layout[12][1] = 202 - 65 + 15;
			layout[12][2] = 1;

			layout[13][0] = 968;
			layout[13][1] = 202 - 65 + 30;
			layout[13][2] = 1;

			layout[14][0] = 1144;
			// Rows 14 to 18 step x by 24 with y going 182, 167, 152, 137 and back to 152.
			layout[14][1] = 202 - 65 + 45;
			layout[14][2] = 1;

			layout[15][0] = 1168;
			layout[15][1] = 202 - 65 + 30;
			layout[15][2] = 1;

			layout[16][0] = 1192;
			layout[16][1] = 202 - 65 + 15;
			layout[16][2] = 1;

			layout[17][0] = 1216;
			layout[17][1] = 202 - 65;
			layout[17][2] = 1;

			layout[18][0] = 1240;
			layout[18][1] = 202 - 65 + 15;
			layout[18][2] = 1;

			layout[19][0] = 1418;
			layout[19][1] = 202 - 45;
			layout[19][2] = 1;

			layout[20][0] = 1511;
			layout[20][1] = 202 - 35;
			layout[20][2] = 1;

			layout[21][0] = 1533;
			layout[21][1] = 202 - 35;
			layout[21][2] = 1;

			layout[22][0] = 1555;
			layout[22][1] = 202 - 35;
			layout[22][2] = 1;

			layout[23][0] = 1599;
			layout[23][1] = 202 - 35;
			layout[23][2] = 1;

			layout[24][0] = 1621;
			layout[24][1] = 202 - 35;
			layout[24][2] = 1;

			layout[25][0] = 1643;
			layout[25][1] = 202 - 35;
			layout[25][2] = 1;
			break;
		}

		// create objects from the layout
		if (layout != null) {
			// When fixedLayout is true no sprites are created, so the list stays empty even though
			// a table was built.
			if (!game.fixedLayout) {
				for (int i = 0; i < layout.length; i++) {
					// Every row in all five tables has type 1, so every sprite built here gets its
					// type from GameUtil.randomRange(1, 3). The table is a fresh local array on
					// each call, so overwriting layout[i][2] has no effect on later calls.
					if (layout[i][2] == 1) {
						// a type of 1 is replaced by a random type
						layout[i][2] = GameUtil.randomRange(1, 3);
					}
					// Appends to objects directly instead of through addObject, which has the same
					// effect.
					Sprite sprite = new Sprite(layout[i][0], layout[i][1], layout[i][2]);
					objects.addElement(sprite);
				}
			}
		}
	}

	/**
	 * Draws each active sprite in list order and removes inactive ones in the same pass, so
	 * calling it changes the list. After a removal, later elements shift down one place, and i--
	 * makes the loop look at the shifted element next. For [A, B, C] with B inactive at i = 1: B
	 * is removed, C moves to index 1, i drops to 0 and then increments to 1, so C is still drawn.
	 * Without the decrement C would be skipped for that frame.
	 */
	public final void paintObjects(Graphics g) {
		for (int i = 0; i < objects.size(); i++) {
			Sprite sprite = (Sprite) objects.elementAt(i);
			if (sprite.active) {
				sprite.render(g);
			} else {
				objects.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * Appends at the end, so the new sprite is drawn after and saved after every existing sprite.
	 * load uses it for each sprite it reads.
	 */
	public final void addObject(Sprite object) { // add an object to display
		objects.addElement(object);
	}

}
