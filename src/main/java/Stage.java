import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Stage {

	private int tickCounter = 0; // animation counter
	private int animFrame = 0; // jump flower animation frame

	// Layout arrays: {worldX, worldY, objectType}
	// Types: 1=Cayman, 2=Bole, 3=Flower, 4=JumpFlower, 5=Kinoko1, 6=Kinoko2,
	// 7=Stub1, 8=Stub2, 9=Ha1, 10=Ha2, 11=Pass
	private final int[][] layout1 = { { 10, 200, 3 }, { 136, 200, 7 }, { 172, 200, 7 }, { 208, 200, 7 },
			{ 244, 200, 7 }, { 280, 200, 7 }, { 352, 200, 2 }, { 332, 120, 10 }, { 382, 140, 9 }, { 400, 200, 3 },
			{ 528, 200, 4 }, { 616, 200, 8 }, { 640, 200, 8 }, { 704, 200, 5 }, { 792, 200, 3 }, { 908, 200, 3 },
			{ 1056, 200, 4 }, { 1144, 200, 2 }, { 1164, 80, 9 }, { 1124, 120, 10 }, { 1174, 140, 9 }, { 1232, 200, 5 },
			{ 1320, 200, 1 }, { 1408, 200, 6 }, { 1496, 200, 3 }, { 1584, 200, 2 }, { 1614, 120, 9 }, { 1614, 160, 9 },
			{ 1564, 70, 10 }, { 1564, 140, 10 }, { 1672, 200, 8 }, { 1760, 200, 7 }, { 1848, 200, 8 },
			{ 1936, 200, 4 }, { 2024, 200, 5 }, { 2112, 200, 8 }, { 2200, 200, 7 }, { 2288, 200, 6 },
			{ 2376, 200, 3 }, { 2514, 80, 11 } };

	private final int[][] layout2 = { { 10, 200, 3 }, { 176, 200, 8 }, { 264, 200, 5 }, { 352, 200, 4 },
			{ 440, 200, 6 }, { 528, 200, 2 }, { 548, 80, 9 }, { 508, 120, 10 }, { 558, 140, 9 }, { 704, 200, 5 },
			{ 792, 200, 8 }, { 880, 200, 8 }, { 968, 200, 8 }, { 1016, 200, 3 }, { 1144, 200, 7 }, { 1232, 200, 5 },
			{ 1320, 200, 1 }, { 1408, 200, 6 }, { 1496, 200, 5 }, { 1584, 200, 2 }, { 1614, 120, 9 },
			{ 1564, 70, 10 }, { 1564, 140, 10 }, { 1760, 200, 3 }, { 1936, 200, 4 }, { 2024, 200, 7 },
			{ 2112, 200, 8 }, { 2200, 200, 7 }, { 2288, 200, 6 }, { 2376, 200, 2 }, { 2406, 120, 9 },
			{ 2396, 160, 9 }, { 2356, 70, 10 }, { 2356, 140, 10 }, { 2514, 80, 11 } };

	private final int[][] layout3 = { { 10, 200, 3 }, { 176, 200, 2 }, { 206, 120, 9 }, { 196, 160, 9 },
			{ 156, 70, 10 }, { 156, 140, 10 }, { 264, 200, 7 }, { 342, 200, 1 }, { 440, 200, 7 }, { 528, 200, 4 },
			{ 616, 200, 5 }, { 704, 200, 3 }, { 792, 200, 4 }, { 880, 200, 2 }, { 860, 80, 10 }, { 900, 110, 9 },
			{ 910, 160, 9 }, { 968, 200, 1 }, { 1056, 200, 4 }, { 1144, 200, 7 }, { 1232, 200, 8 }, { 1320, 200, 7 },
			{ 1408, 200, 8 }, { 1496, 200, 7 }, { 1584, 200, 6 }, { 1760, 200, 3 }, { 1936, 200, 7 },
			{ 2024, 200, 3 }, { 2112, 200, 1 }, { 2200, 200, 4 }, { 2288, 200, 6 }, { 2376, 200, 3 },
			{ 2514, 80, 11 } };

	private final int[][] layout4 = { { 20, 200, 3 }, { 176, 200, 8 }, { 264, 200, 7 }, { 352, 200, 8 },
			{ 440, 200, 7 }, { 528, 200, 2 }, { 548, 70, 9 }, { 508, 110, 10 }, { 558, 130, 9 }, { 616, 200, 1 },
			{ 704, 200, 5 }, { 792, 200, 4 }, { 880, 245, 8 }, { 904, 230, 8 }, { 928, 215, 8 }, { 952, 200, 8 },
			{ 1056, 200, 1 }, { 1144, 200, 3 }, { 1232, 200, 7 }, { 1320, 200, 3 }, { 1408, 200, 6 }, { 1496, 200, 1 },
			{ 1584, 200, 4 }, { 1672, 200, 2 }, { 1702, 130, 9 }, { 1652, 70, 10 }, { 1760, 200, 7 },
			{ 1936, 200, 4 }, { 2024, 200, 3 }, { 2112, 200, 8 }, { 2190, 200, 1 }, { 2288, 200, 6 },
			{ 2376, 200, 3 }, { 2514, 80, 11 } };

	private final int[][] layout5 = { { 20, 200, 3 }, { 176, 200, 3 }, { 264, 200, 2 }, { 284, 80, 9 },
			{ 244, 120, 10 }, { 294, 140, 9 }, { 352, 200, 6 }, { 440, 200, 1 }, { 528, 200, 4 }, { 616, 200, 2 },
			{ 636, 70, 9 }, { 596, 110, 10 }, { 704, 200, 3 }, { 792, 200, 1 }, { 880, 215, 8 }, { 968, 230, 8 },
			{ 1056, 200, 1 }, { 1144, 245, 8 }, { 1168, 230, 8 }, { 1192, 215, 8 }, { 1216, 200, 8 },
			{ 1240, 215, 8 }, { 1320, 200, 4 }, { 1408, 200, 6 }, { 1496, 200, 3 }, { 1584, 200, 3 },
			{ 1722, 80, 11 } };

	/** Obstacle layout defining all objects in the current level. */
	public int[][] activeLayout;

	private int[][] bgScenery;
	private Image background;
	private Image backTool;
	private Image cayman;
	private Image flower;
	private Image jumpFlower;
	private Image stub1;
	private Image stub2;
	private Image kinoko1;
	private Image kinoko2;
	private Image ha1;
	private Image ha2;
	private Image pass;
	private Image bole;
	private Image butter;
	private Image jb;
	private Image blood;
	private Image life;
	private Image icon;
	private static Image numberImage;
	private Game game;

	/** Top-left X position of the screen. */
	public int scrollX;
	/** Level width in pixels. */
	public int levelWidth;
	/** Scrolling speed in pixels/frame (gradually increases). */
	public byte scrollSpeed;

	private final int margin = 2;
	private final int groundY = 192;
	private final int hudX = 50;
	private final int hudY = 196;
	private final int viewHalfWidth = 144;

	private final int bottomY = 195;

	/**
	 * Initializes the stage with the given game reference. Sets itself as Entity.stage.
	 */
	public Stage(Game game) {
		this.game = game;
		// Static, so the last Stage constructed is the one every entity uses.
		Entity.stage = this;
	}

	/**
	 * Serializes the stage scroll state (scrollX and scrollSpeed) to a DataOutputStream.
	 * @param out the output stream to write to
	 */
	public final void writeState(DataOutputStream out) {
		try {
			// Must match the order in readState: a 4-byte int, then 1 byte. Errors are only
			// printed.
			out.writeInt(scrollX);
			out.writeByte(scrollSpeed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deserializes the stage scroll state (scrollX and scrollSpeed) from a DataInputStream.
	 * @param in the input stream to read from
	 */
	public final void readState(DataInputStream in) {
		try {
			// If reading fails after scrollX, the new scrollX is kept with the old scrollSpeed.
			scrollX = in.readInt();
			scrollSpeed = in.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts a world X coordinate to screen X by subtracting scrollX.
	 * @param worldX the world X coordinate
	 * @return the screen X coordinate
	 */
	public final int toScreenX(int worldX) {
		return worldX - scrollX;
	}

	/**
	 * Advances the scroll position by scrollSpeed. Increases scrollSpeed once scrollX
	 * passes 500 times the speed, capped at 12. Clamps player X if behind scrollX.
	 * @param player the player entity to adjust if behind scroll
	 */
	public final void advanceScroll(Player player) {
		scrollX += scrollSpeed;
		// Speed n rises once scrollX passes 500 * n: 2 becomes 3 past 1000, 3 becomes 4 past 1500.
		// At 12 the step past 6000 would give 13, so the clamp below holds it at 12.
		if (scrollX > scrollSpeed * 500) {
			scrollSpeed++;
		}

		if (scrollSpeed > 12) {
			scrollSpeed = 12;
		}
		// The player can never be behind the left edge of the screen.
		if (player.x < scrollX) {
			player.x = scrollX;
		}
	}

	/**
	 * Checks whether the given entity is within the visible screen range.
	 * @param entity the entity to check
	 * @return true if the entity is on screen
	 */
	public final boolean isVisible(Entity entity) {
		// True for any partial overlap; touching an edge exactly does not count.
		return entity.x + entity.width > scrollX && entity.x < scrollX + game.SCREEN_WIDTH;
	}

	/**
	 * Loads the images for the current level and builds its obstacle layout and
	 * background scenery.
	 */
	public final void loadLevel() {

		// For a level outside 1 to 5 the background stays null, and levelWidth, scrollSpeed and,
		// without a random level, activeLayout keep their previous values.
		background = null;

		switch (game.level) {
		case 1:
			levelWidth = 2464;
			scrollSpeed = 2;
			background = GameUtil.loadImage("/images/back1.png");
			break;
		case 2:
			levelWidth = 2464;
			scrollSpeed = 2;
			background = GameUtil.loadImage("/images/back2.png");
			break;
		case 3:
			levelWidth = 2464;
			scrollSpeed = 2;
			background = GameUtil.loadImage("/images/back3.png");
			break;
		case 4:
			levelWidth = 2464;
			scrollSpeed = 2;
			background = GameUtil.loadImage("/images/back4.png");
			break;
		case 5:
			levelWidth = 1672;
			scrollSpeed = 2;
			background = GameUtil.loadImage("/images/back4.png");
			break;
		}

		// Sprites are loaded only once and kept across levels; only the background is reloaded.
		// numberImage is static, so drawNumber needs one loadLevel to have run first.
		if (backTool == null) {
			backTool = GameUtil.loadImage("/images/backtool.png");
		}
		if (cayman == null) {
			cayman = GameUtil.loadImage("/images/cayman.png");
		}
		if (flower == null) {
			flower = GameUtil.loadImage("/images/flower.png");
		}
		if (jumpFlower == null) {
			jumpFlower = GameUtil.loadImage("/images/jumpflower.png");
		}
		if (stub1 == null) {
			stub1 = GameUtil.loadImage("/images/stub1.png");
		}
		if (stub2 == null) {
			stub2 = GameUtil.loadImage("/images/stub2.png");
		}
		if (kinoko1 == null) {
			kinoko1 = GameUtil.loadImage("/images/kinoko1.png");
		}
		if (kinoko2 == null) {
			kinoko2 = GameUtil.loadImage("/images/kinoko2.png");
		}
		if (ha1 == null) {
			ha1 = GameUtil.loadImage("/images/ha1.png");
		}
		if (ha2 == null) {
			ha2 = GameUtil.loadImage("/images/ha2.png");
		}
		if (pass == null) {
			pass = GameUtil.loadImage("/images/pass.png");
		}
		if (butter == null) {
			butter = GameUtil.loadImage("/images/butter.png");
		}
		if (jb == null) {
			jb = GameUtil.loadImage("/images/jb.png");
		}
		if (bole == null) {
			bole = GameUtil.loadImage("/images/bole.png");
		}
		if (blood == null) {
			blood = GameUtil.loadImage("/images/imgBlood.png");
		}
		if (numberImage == null) {
			numberImage = GameUtil.loadImage("/images/number.png");
		}
		if (life == null) {
			life = GameUtil.loadImage("/images/life.png");
		}

		if (icon == null) {
			icon = GameUtil.loadImage("/images/icon.png");
		}

		// Reset scroll position
		scrollX = 0;

		if (!game.randomLevel) {
			switch (game.level) {
			case 1:
				activeLayout = layout1;
				break;
			case 2:
				activeLayout = layout2;
				break;
			case 3:
				activeLayout = layout3;
				break;
			case 4:
				activeLayout = layout4;
				break;
			case 5:
				activeLayout = layout5;
				break;
			}
		} else {
			// generateRandomLayout reads levelWidth as the switch above set it (2464 / 88 = 28
			// entries, 1672 / 88 = 19).
			generateRandomLayout();
		}

		// Build background scenery items
		// With levelWidth 2464 this gives 2464 / 88 = 28, then 28 / 3 = 9 scenery items; integer
		// division drops the remainders.
		bgScenery = new int[levelWidth / 88 / 3][2];

		for (int i = 0; i < bgScenery.length; i++) {
			bgScenery[i][0] = 134 * i + GameUtil.randomBetween(4, 8) * 5;
			bgScenery[i][1] = GameUtil.randomBetween(0, 6);
		}
	}

	/**
	 * Fills activeLayout with one random obstacle per 88 pixels of levelWidth,
	 * starting with a flower and ending with the pass.
	 */
	private void generateRandomLayout() {
		activeLayout = new int[levelWidth / 88][3];
		for (int i = 0; i < activeLayout.length; i++) {
			activeLayout[i][0] = i * 88;
			activeLayout[i][1] = 200;
			activeLayout[i][2] = GameUtil.randomBetween(1, 9);

			if (i == 0) {
				// First tile always flower
				activeLayout[0][2] = 3;
			}

			if (i == activeLayout.length - 1) {
				// Last tile always pass
				activeLayout[i][2] = 11;
			}

			// A bole writes the two slots after it, so on the second-last slot it would index past
			// the end, and on the third-last it would overwrite the pass. Re-rolling from 3 upward
			// keeps type 2 out of those slots.
			if (i == activeLayout.length - 2 || i == activeLayout.length - 3) {
				if (activeLayout[i][2] == 2) {
					activeLayout[i][2] = GameUtil.randomBetween(3, 9);
				}
			}

			if (activeLayout[i][2] == 2) {
				// The bole moves 50 px right and its two leaves are placed relative to it. For i =
				// 5: bole at 490, ha1 at 510/80, ha2 at 470/120. The i += 2 makes the loop skip
				// the leaf slots so they are not re-rolled.
				activeLayout[i][0] = i * 88 + 50;
				activeLayout[i + 1][0] = i * 88 + 20 + 50;
				activeLayout[i + 1][1] = 80;
				activeLayout[i + 1][2] = 9;
				activeLayout[i + 2][0] = i * 88 - 20 + 50;
				activeLayout[i + 2][1] = 120;
				activeLayout[i + 2][2] = 10;
				i += 2;
			}

			// No two jump flowers side by side. At i = 0 the type is already 3, so the first test
			// fails and i - 1 is never read.
			if (activeLayout[i][2] == 4 && 4 == activeLayout[i - 1][2]) {
				activeLayout[i][2] = GameUtil.randomBetween(5, 9);
			}

			// Nor two jump flowers with one slot between them.
			if (i >= 2 && activeLayout[i][2] == 4 && 4 == activeLayout[i - 2][2]) {
				activeLayout[i][2] = GameUtil.randomBetween(5, 9);
			}
		}
	}

	/**
	 * Draws the background image, then draws scenery at 1/3 scroll speed,
	 * then draws obstacles.
	 * @param g the graphics context
	 */
	public void drawBackground(Graphics g) {
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

		// Draw scenery at slower parallax speed (1/3)
		for (int i = 0; i < bgScenery.length; i++) {
			// Scenery moves at a third of the scroll speed: scrollX 300 shifts it 100 px.
			int screenX = bgScenery[i][0] - (scrollX / 3);

			// The 144 px margin on each side keeps partly visible scenery drawn.
			if (screenX > -viewHalfWidth && screenX < game.SCREEN_WIDTH + viewHalfWidth) {
				
				g.drawImage(backTool, screenX, (game.SCREEN_HEIGHT - 73) - bgScenery[i][1] * 5, Graphics.TOP | Graphics.LEFT);
			}
		}

		drawObstacles(g);
	}

	private final void drawProgressBar(Graphics g) {
		g.drawImage(butter, 0, game.SCREEN_HEIGHT - 24, Graphics.TOP | Graphics.LEFT);

		if (game.randomLevel) {
			g.drawImage(icon, 25, game.SCREEN_HEIGHT - 22, Graphics.TOP | Graphics.LEFT);
		} else {

			// The icon travels 120 px over levelWidth. With levelWidth 2464 and scrollX 1232 it
			// sits at 25 + 60 = 85. Multiplying before dividing keeps the precision.
			g.drawImage(icon, 25 + scrollX * 120 / levelWidth, game.SCREEN_HEIGHT - 22, Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * Draws all visible obstacles from activeLayout based on their type. Each type has
	 * unique rendering, then advances animation.
	 * @param g the graphics context
	 */
	private final void drawObstacles(Graphics g) {
		for (int i = 0; i < activeLayout.length; i++) {
			int screenX = activeLayout[i][0] - scrollX;
			// Objects starting up to 89 px left of the screen are still drawn, so their visible
			// part shows.
			if (screenX <= -90 || screenX >= game.SCREEN_WIDTH)
				continue; // Cull off-screen

			switch (activeLayout[i][2]) {
			case 1: // Cayman (animated)
				drawCayman(g, activeLayout[i][0] - scrollX, activeLayout[i][1]);
				break;
			case 2: // Bole
				// The bole's top is drawn 201 px above its base.
				g.drawImage(bole, activeLayout[i][0] - scrollX, activeLayout[i][1] - 189 - 12,
						Graphics.TOP | Graphics.LEFT);
				break;
			case 3: // Static flower
				g.drawImage(flower, activeLayout[i][0] - scrollX, activeLayout[i][1] - 104, Graphics.TOP | Graphics.LEFT);
				break;
			case 4: // Jump flower (animated trigger)
				drawJumpFlower(g, activeLayout[i][0] - scrollX, activeLayout[i][1]);
				break;
			case 5: // Kinoko1
				g.drawImage(kinoko1, activeLayout[i][0] - scrollX, activeLayout[i][1] - 38, Graphics.TOP | Graphics.LEFT);
				break;
			case 6: // Kinoko2
				g.drawImage(kinoko2, activeLayout[i][0] - scrollX, activeLayout[i][1] - 49, Graphics.TOP | Graphics.LEFT);
				break;
			case 7: // Stub1
				g.drawImage(stub1, activeLayout[i][0] - scrollX, activeLayout[i][1] - 73, Graphics.TOP | Graphics.LEFT);
				break;
			case 8: // Stub2
				g.drawImage(stub2, activeLayout[i][0] - scrollX, activeLayout[i][1] - 65, Graphics.TOP | Graphics.LEFT);
				break;
			case 9: // Ha1
				g.drawImage(ha1, activeLayout[i][0] - scrollX, activeLayout[i][1] - 22, Graphics.TOP | Graphics.LEFT);
				break;
			case 10: // Ha2
				g.drawImage(ha2, activeLayout[i][0] - scrollX, activeLayout[i][1] - 22, Graphics.TOP | Graphics.LEFT);
				break;
			case 11: // Pass (level goal)
				g.drawImage(pass, activeLayout[i][0] - scrollX, activeLayout[i][1] - 30, Graphics.TOP | Graphics.LEFT);
				break;
			}
		}

		// Stays in 0 to 8 and advances once per drawObstacles call.
		tickCounter++;
		tickCounter %= 9;
	}

	private int caymanFrame = 0;

	/**
	 * Draws the animated Cayman enemy: frames 1-3 on the first three calls, then
	 * frame 0 until the counter passes 20 and the cycle restarts.
	 * @param g the graphics context
	 * @param x draw X position
	 * @param y draw Y position
	 */
	private final void drawCayman(Graphics g, int x, int y) {

		// One counter is shared by every cayman and advances once per cayman drawn, so two caymans
		// on screen run the cycle twice as fast. The cycle is frames 1, 2, 3, then frame 0 for
		// counts 4 to 21, then a reset to 0.
		caymanFrame++;

		if (caymanFrame < 4) {
			// The strip holds 82x48 cells; frame n starts at x = n * 82.
			GameUtil.drawRegion(g, cayman, x, y - 48, caymanFrame * 82, 0, 82, 48);
		} else {
			GameUtil.drawRegion(g, cayman, x, y - 48, 0 * 82, 0, 82, 48);
			if (caymanFrame > 20) {
				caymanFrame = 0;
			}

		}
	}

	/**
	 * Static, so one trigger animates every visible jump flower at once, and each one drawn
	 * advances animFrame.
	 */
	private static boolean jumpFlowerActive = false;
	private static boolean jumpFlowerPending = false;

	/**
	 * Draws the animated Jump Flower that launches the player upward when triggered.
	 * Plays a 3-frame animation, then sets the player into phase 2 and lifts it.
	 * @param g the graphics context
	 * @param x draw X position
	 * @param y draw Y position
	 */
	private final void drawJumpFlower(Graphics g, int x, int y) {
		if (jumpFlowerActive) {
			GameUtil.drawRegion(g, jumpFlower, x, y - 69, animFrame * 48, 0, 48, 69);

			// Any int % 1 is 0, so the frame advances on every call.
			if (tickCounter % 1 == 0) {
				animFrame++;

				if (animFrame == 1) {
					// Screen y grows downward, so the player is pressed down 10 and then 20 px.
					// The 60 px lift below gives a net rise of 30 px.
					game.player.y += 10;
				}
				if (animFrame == 2) {
					game.player.y += 20;
				}

				if (animFrame > 2) {
					jumpFlowerActive = false;
					animFrame = 0;
					jumpFlowerPending = true;
				}
			}

		} else {
			GameUtil.drawRegion(g, jumpFlower, x, y - 69, 0, 0, 48, 69);

			// The launch is applied on the next draw of any jump flower after the animation ends.
			// Phase 2 is the phase updatePlayer treats as rising.
			if (jumpFlowerPending) {

				game.player.phase = 2;
				jumpFlowerPending = false;
				game.player.y -= 60;

				// Keeps the launched player from falling behind the left screen edge as the screen
				// scrolls.
				if (game.player.x  -  scrollSpeed < scrollX) {
					game.player.x += scrollSpeed;
				}

			}

		}
	}

	/**
	 * Checks the player against the tops of all obstacles. When the player stands on one,
	 * snaps its y onto it and returns false. A cayman's open mouth bumps the player;
	 * the pass completes the level.
	 * @param player the player entity to check
	 * @return true if nothing is under the player
	 */
	public final boolean collidesWithPlatform(Player player) {

		// Each case accepts player.y inside a band a few pixels below the obstacle's top and snaps
		// it onto the surface. A fall that skips the whole band in one step is not caught. The
		// first matching entry wins, so layout order decides overlaps. Type 2 has no case: the
		// player stands on a bole's leaves, not on the bole itself.
		for (int i = 0; i < activeLayout.length; i++) {

			switch (activeLayout[i][2]) {
			case 1:

				int caymanX = activeLayout[i][0];
				int caymanY = activeLayout[i][1] - 17;

				if (player.x + 18 >= caymanX && player.x <= caymanX + 82 - 25 && player.y >= caymanY + 3
						&& player.y <= caymanY + 15) {
					player.y = caymanY + 3;

					// The bump only applies on the left 20 px and only while caymanFrame < 4, the
					// same window in which drawCayman shows frames 1 to 3.
					if (player.x <= caymanX + 20 && caymanFrame < 4) {
						player.bump();
					}

					return false;
				}
				break;
			case 3:

				int flowerX = activeLayout[i][0];
				int flowerY = activeLayout[i][1] - 34;

				if (player.x + 18 >= flowerX + 15 && player.x <= flowerX + 80 - 12 && player.y >= flowerY + 3
						&& player.y <= flowerY + 15) {
					player.y = flowerY + 3;
					return false;
				}
				break;
			case 4:

				int jumpFlowerX = activeLayout[i][0];
				int jumpFlowerY = activeLayout[i][1] - 69;

				if (player.x + 18 >= jumpFlowerX && player.x <= jumpFlowerX + 48 - 10 && player.y >= jumpFlowerY + 3
						&& player.y <= jumpFlowerY + 20) {
					player.y = jumpFlowerY + 3;
					// Only starts the animation; the launch itself happens in drawJumpFlower.
					jumpFlowerActive = true;
					return false;
				}
				break;
			case 5: // Kinoko1

				int kinoko1X = activeLayout[i][0];
				int kinoko1Y = activeLayout[i][1] - 38 + 3;

				if (player.x + 18 >= kinoko1X && player.x <= kinoko1X + 38 - 16 && player.y >= kinoko1Y + 3
						&& player.y <= kinoko1Y + 15) {
					player.y = kinoko1Y + 3;
					return false;
				}
				break;
			case 6: // Kinoko2

				int kinoko2X = activeLayout[i][0];
				int kinoko2Y = activeLayout[i][1] - 49 + 2;

				if (player.x + 18 >= kinoko2X && player.x <= kinoko2X + 48 - 12 && player.y >= kinoko2Y + 3
						&& player.y <= kinoko2Y + 15) {
					player.y = kinoko2Y + 3;
					return false;
				}
				break;
			case 7: // Stub1

				int stub1X = activeLayout[i][0];
				int stub1Y = activeLayout[i][1] - 73;

				if (player.x + 18 >= stub1X && player.x <= stub1X + 36 - 14 && player.y >= stub1Y + 3
						&& player.y <= stub1Y + 15) {
					
					// Stubs snap 5 px below their top, other obstacles 3 px.
					player.y = stub1Y + 5;
					
					return false;
				}
				break;
			case 8: // Stub2
				int stub2X = activeLayout[i][0];
				int stub2Y = activeLayout[i][1] - 65;

				if (player.x + 20 >= stub2X && player.x <= stub2X + 24 - 14 && player.y >= stub2Y + 3
						&& player.y <= stub2Y + 15) {
					player.y = stub2Y + 5;
					return false;
				}
				break;

			case 9: // ha1
				int ha1X = activeLayout[i][0];
				int ha1Y = activeLayout[i][1] - 22 + 5;

				if (player.x + 14 >= ha1X && player.x <= ha1X + 58 - 12
						&& player.y >= ha1Y + 3 && player.y <= ha1Y + 15) {
					player.y = ha1Y + 3;
					return false;
				}
				break;

			case 10: // ha2
				int ha2X = activeLayout[i][0];
				int ha2Y = activeLayout[i][1] - 22 + 5;

				if (player.x + 18 >= ha2X && player.x <= ha2X + 58 - 12
						&& player.y >= ha2Y + 3 && player.y <= ha2Y + 15) {
					player.y = ha2Y + 3;
					return false;
				}
				break;

			case 11: // pass
				int passX = activeLayout[i][0];
				int passY = activeLayout[i][1] - 30 + 18;

				if (player.x + 18 >= passX && player.x <= passX + 58 - 12
						&& player.y >= passY + 3 && player.y <= passY + 15) {
					player.y = passY + 3;
					// Called on every check while the player stays inside the pass's band.
					game.completeLevel();
					return false;
				}
				break;
			}
		}
		// True means nothing supports the player.
		return true;
	}

	/**
	 * Always returns false.
	 * @param player the player to check
	 * @return false always
	 */
	public final boolean blocksPlayer(Player player) {
		return false;
	}

	/**
	 * Always returns true.
	 * @param player the player to check
	 * @return true always
	 */
	public final boolean allowsPassage(Player player) {
		return true;
	}

	/**
	 * Applies phase-based collision handling to the player.
	 * Phases 1, 4 and 5: calls land() when collidesWithPlatform finds nothing under the player.
	 * Phase 2: once velocityY >= 0, calls fall() when the player stands on an obstacle.
	 * Phase 6: calls fall() when the player stands on an obstacle.
	 * @param player the player entity to update
	 */
	public final void updatePlayer(Player player) {

		switch (player.phase) {
		case 1:
		case 4:
		case 5:
			if (collidesWithPlatform(player)) {
				player.land();
				return;
			}
			break;
		case 2:
			// Skipping the check while rising lets the player jump up through an obstacle instead
			// of being snapped onto it.
			if (player.velocityY < 0) {
				// Still rising, don't check for collision
				return;
			}
			if (!collidesWithPlatform(player)) {
				player.fall();
				return;
			}
			break;
		case 6:
			if (!collidesWithPlatform(player)) {
				player.fall();
				return;
			}
			break;
		}
	}

	/**
	 * Draws the HUD: progress bar with player icon, score, lives (blood) and distance.
	 * Updates game.distance if random level.
	 * @param g the graphics context
	 */
	public void drawHud(Graphics g) {

		drawProgressBar(g);

		GameUtil.drawRegion(g, life, 2, groundY, 0, 0, 35, 19);
		drawNumber(g, game.score, 2, 32, bottomY);
		for (int i = 0; i < game.player.lives; i++) {

			// Blood icons are spaced by their width plus 1 px.
			g.drawImage(blood, hudX + i * blood.getWidth() + i, hudY, Graphics.TOP | Graphics.LEFT);
		}
		GameUtil.drawRegion(g, life, 118, groundY, 35, 0, 24, 19);
		drawNumber(g, game.distance, 4, 144, bottomY);

		if (game.randomLevel) {
			// Updated after drawing, so the displayed distance lags by one frame. scrollX 1000
			// gives 50.
			game.distance = scrollX / 20;
		}
	}

	/**
	 * Draws a single digit sprite at the given position from the number image strip.
	 * @param g the graphics context
	 * @param xPos the draw X position
	 * @param yPos the draw Y position
	 * @param digit the digit value 0-9
	 */
	private static final void drawDigit(Graphics g, int xPos, int yPos, int digit) {
		// Each digit is a 7x10 cell; digit 3 starts at x = 21.
		GameUtil.drawRegion(g, numberImage, xPos, yPos, digit * 7, 0, 7, 10);
	}

	/**
	 * Draws a numeric value with leading zeros using the number sprite strip.
	 * @param g the graphics context
	 * @param value the number to display
	 * @param length the number of digit positions
	 * @param xPos the starting X position
	 * @param yPos the Y position
	 */
	public static final void drawNumber(Graphics g, int value, int length, int xPos, int yPos) {
		int[] digits = new int[length];
		int temp = value;
		int idx = 0;

		for (int i = digits.length - 1; i >= 0; i--)
			digits[i] = 0;

		// Digits beyond length are dropped: 12345 in 4 places shows 2345. A value of 0 shows all
		// zeros.
		while (temp != 0 && idx < digits.length) {
			digits[idx++] = temp % 10;
			temp /= 10;
		}

		for (int i = digits.length - 1; i >= 0; i--) {
			// digits[0] is the least significant digit and is drawn rightmost.
			drawDigit(g, xPos + 7 * (digits.length - 1 - i), yPos, digits[i]);
		}
	}
}
