import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemies that only has types, sprite, state, and movement
public class Enemy extends Entity {
	// Movement speed
	public static byte moveStep = 4;

	// Sprite sheets
	private static Image enemySprite1, enemySprite2, enemySprite3, enemySprite4, enemySprite5, enemySprite6;

	/**
	 * Shared by all enemies and reassigned before every draw, so it only holds the last sprite
	 * used.
	 */
	private static Image currentSprite;

	/**
	 * Each instance starts with a cooldown of 10 to 90 in steps of ten; only type 3 counts it
	 * down.
	 */
	private int minX, maxX, shootCooldown = GraphicsUtil.randomInt(1, 10) * 10;

	/**
	 * Hit counter; onKilled removes the enemy at 0 or below. The typed constructor always sets it
	 * to 1.
	 */
	public int hitPoints;

	/**
	 * Used only by type 4; once true it is never reset.
	 */
	private boolean chasing;

	/**
	 * 1 moves down and -1 moves up; only bobbing enemies read it.
	 */
	private byte direction;

	// Empty constructor, used when reading state from a stream
	public Enemy() {
	}

	// Enemy constructor with data
	public Enemy(int y, int type, int minX, int maxX) {
		// Make sure its visible
		activate();

		this.minX = minX; 
		this.maxX = maxX;
		this.y = y;

		// Reset timer
		resetFrame();

		// Type
		this.type = type;

		// Bobbing enemies start moving down.
		direction = 1;

		// Select behavior according to type
		switch (type) {
			// State 1 moves left and state 2 moves right. Types 3 and 4 start at fixed offsets
			// from the left edge, the rest at a random x in range.
			case 1: // Patrolling
				this.x = GraphicsUtil.randomInt(minX, maxX);
				this.width = 23;
				this.height = 16;
				this.state = 1;
				this.hitPoints = 1;
				break;
			case 2: // Patrolling
				x = GraphicsUtil.randomInt(minX, maxX);
				width = 35;
				height = 24;
				this.state = 1;
				this.hitPoints = 1;
				break;
			case 3: // Patrolling and shooting
				x = minX;
				width = 28;
				height = 22;
				this.state = 1;
				this.hitPoints = 1;
				break;
			case 4: // Diving
				x = minX + 4;
				width = 22;
				height = 22;
				this.state = 1;
				this.hitPoints = 1;
				chasing = false;
				break;
			case 5: // Bobbing up and Down
				x = GraphicsUtil.randomInt(minX, maxX);
				width = 25;
				height = 150;
				this.state = 1;
				this.hitPoints = 1;
				break;
			case 6: // Patrolling with rotated sprite
				x = GraphicsUtil.randomInt(minX, maxX);
				width = 25;
				height = 18;
				this.state = 1;
				this.hitPoints = 1;
				break;
			default:
				break;
		}

		hitPending = false;
	}

	// Write out data to stream
	public final void writeState(DataOutputStream out) {
		// Entity fields come first; readState must read in exactly this order. chasing and
		// shootCooldown are not written.
		super.writeState(out);
		try {
			out.writeInt(hitPoints);
			out.writeInt(minX);
			out.writeInt(maxX);
			out.writeByte(direction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Read in data from stream
	public final void readState(DataInputStream in) {
		super.readState(in);
		try {
			hitPoints = in.readInt();
			minX = in.readInt();
			maxX = in.readInt();
			direction = in.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Load enemy sprites
	public static void loadSprites() {
		// Only load if nill
		if (enemySprite1 == null) {
			enemySprite1 = GraphicsUtil.loadImage("/images/enemy1.png");
		}

		if (enemySprite2 == null) {
			enemySprite2 = GraphicsUtil.loadImage("/images/enemy2.png");
		}

		if (enemySprite3 == null) {
			enemySprite3 = GraphicsUtil.loadImage("/images/enemy3.png");
		}

		if (enemySprite4 == null) {
			enemySprite4 = GraphicsUtil.loadImage("/images/enemy4.png");
		}

		if (enemySprite5 == null) {
			enemySprite5 = GraphicsUtil.loadImage("/images/enemy5.png");
		}

		if (enemySprite6 == null) {
			enemySprite6 = GraphicsUtil.loadImage("/images/enemy6.png");
		}
	}

	// Enemy update with movement
	public final void update() {
		// Player hit detection
		if (game.player.health > 0) {
			// Contact with the player is only tested while player.health is above 0.
			checkHit(game.player);
		}

		// Lane behavior
		switch (type) {
			case 1:
			case 6:
				patrolUpdate();
				tickTimer(1);
				break;
			case 2:
				patrolUpdate();
				tickTimer(2);
				break;
			case 4:
				diveUpdate();
				tickTimer(3);
				break;
			case 5:
				bobUpdate();
				tickTimer(1);
				break;
			case 3:
				patrolShootUpdate();
				tickTimer(1);
				break;
			default:
				break;
		}

		// Deleting if hit enough times
		onKilled();
	}

	// Diving down once the player is near
	private final void diveUpdate() {
		// Player near
		if (x < game.player.x + 80) {
			chasing = true;
		}
		
		// Fall down
		if (chasing) {
			// Falls 8 px per update while chasing.
			moveY(moveStep * 2);
		}
		
		// Remove once below the ground
		if (y > 220 + this.height) {
			this.deactivate();
		}
	}

	// Bobbing up and down
	private final void bobUpdate() {
		switch (direction) {
			case 1: 
				moveY(moveStep);
				break;
			case -1: 
				moveY(-moveStep);
				break;
			default: 
				break;
		}

		// Checked after the move, so y can overshoot 30 or 150 by up to moveStep before turning.
		if (y < 30) {
			direction = 1;
		} else if (y > 150) {
			direction = -1;
		}
	}

	// Patrolling left to right and vice versa
	private final void patrolUpdate() {
		switch (state) {
			case 1: 
					moveX(-moveStep);
					// x may pass minX or maxX by up to moveStep before the direction flips.
					if (x < minX) {
						state = 2;
					}
				break;
			case 2:
					moveX(moveStep);
					if (x > maxX) {
						state = 1;
					}
				break;
			default: break;
		}
	}

	// Patrolling and shooting
	private final void patrolShootUpdate() {
		// Checked before the decrement, so a fresh cooldown loses one in the same update.
		if (shootCooldown < 0) {
			fire(x + 12, y);
			shootCooldown = GraphicsUtil.randomInt(1, 10) * 10;
		}
		shootCooldown--;

		switch (state) {
			case 1: 
					moveX(-moveStep);
					if (x < minX) {
						state = 2;
					}
				break;
			case 2:
					moveX(moveStep);
					if (x > maxX) {
						state = 1;
					}
				break;
			default: 
				break;
		}
	}

	// Firing new bullets
	private final void fire(int xValue, int yValue) {
		EffectSprite newBullet = new EffectSprite();
		newBullet.x = xValue;
		newBullet.y = yValue;
		newBullet.width = 15;
		newBullet.height = 16;
		newBullet.state = 2;
		// The bullet takes the enemy's direction before this update's move can flip it.
		newBullet.mode = state;
		game.enemies.add(newBullet);
	}

	// Drawing enemies depending on sprite selected
	public final void render(Graphics g) {
		// Off screen, neither the sprite nor the damage flash countdown advances.
		if (level.isOnScreen(this)) {
			switch (type) {
				case 1:
					currentSprite = enemySprite1;
					switch (state) {
						case 1:
							// y is the bottom edge. The frame column is frame * width, and
							// left-moving enemies are drawn mirrored.
							GraphicsUtil.drawImageStrips(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
							break;
						case 2:
							GraphicsUtil.drawImageClip(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
							break;
						default:
							break;
					}
					break;
				case 2:
					currentSprite = enemySprite2;
					switch (state) {
						case 1:
							GraphicsUtil.drawImageStrips(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
							break;
						case 2:
							GraphicsUtil.drawImageClip(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
							break;
						default:
							break;
					}
					break;
				case 3:
					currentSprite = enemySprite3;
					switch (state) {
						case 1:
							GraphicsUtil.drawImageStrips(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
							break;
						case 2:
							GraphicsUtil.drawImageClip(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
							break;
						default:
							break;
					}
					break;
				case 4:
					currentSprite = enemySprite4;
					GraphicsUtil.drawImageClip(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
					break;
				case 5:
					currentSprite = enemySprite5;
					GraphicsUtil.drawImageClip(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
					break;
				case 6:
					currentSprite = enemySprite6;
					switch (state) {
						case 1:
							GraphicsUtil.drawImageStripsAlt(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
							break;
						case 2:
							GraphicsUtil.drawImageClip(g, currentSprite, level.toScreenX(x), y - this.height, frame * this.width, 0, this.width, this.height);
							break;
						default:
							break;
					}
					break;
				default: 
					break;
			}

			// Flashing for Damage
			if (hitPending) {
				// flashTimer is the flash countdown, decremented once per visible render.
				--flashTimer;
				if (flashTimer <= 0) {
					hitPending = false;
				}
			}
		}
	}

	// Deleting enemy after being killed and handling game score
	private final void onKilled() {
		if (hitPoints <= 0) {
			deactivate();
			// Add to score
			game.highScore += 10;
			game.items.spawnAt(x, y);
		}
	}

	// Enemy Collision with player
	public final void checkHit(Hero player) {
		// No contact while the player's blink timer runs, a hit is pending, or the player is in
		// state 1 (crouching).
		if (player.blinkTimer > 0 || hitPending || player.state == 1) {
			return;
		}

		// Player check vertical and horizontal
		if (x + 10 < player.x + player.width && x + this.width > player.x + 10) {
			// Type 5 is 150 tall, but only its bottom 18 px can touch the player.
			if (type == 5) {
				if (y > player.y - player.height && y - 18 < player.y) {
					player.hurt();
				}
			} else {
				if (y > player.y - player.height && y - this.height < player.y) {
					player.hurt();
				}
			}
		} 
	}
}
