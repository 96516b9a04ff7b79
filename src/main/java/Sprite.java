/*
 * Shared fields, small movement and animation helpers, and a fixed binary record for the game's
 * sprites. The statics canvas and level are shared by every sprite. They must be set, by setCanvas
 * and the Level constructor, before any draw, and the last value set replaces any earlier one.
 * save and load handle the ten fields in one order, which Enemies and the saved game rely on.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Base of the hero, the effects and the insects. y is the bottom edge: every draw is at y - height.
 * mode is the facing, 1 left and 2 right.
 */
public class Sprite {
	public int x;
	public int y;
	public int width;
	public int height;
	public int state;
	public int mode;
	public int frame;
	public boolean alive;
	public boolean flashing;
	public int flashTimer;

	public static GameCanvas canvas;

	/** The current Level, set by its constructor. */
	public static Level level;

	public static void setCanvas(GameCanvas gameCanvas) {
		canvas = gameCanvas;
	}

	/**
	 * load must read the fields in the order written here.
	 */
	public void save(DataOutputStream out) {
		try {
			// Eight ints and two booleans: DataOutputStream writes 34 bytes per sprite.
			out.writeInt(x);
			out.writeInt(y);
			out.writeInt(width);
			out.writeInt(height);
			out.writeInt(state);
			out.writeInt(mode);
			out.writeInt(frame);
			out.writeBoolean(alive);
			out.writeBoolean(flashing);
			out.writeInt(flashTimer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void load(DataInputStream in) {
		try {
			x = in.readInt();
			y = in.readInt();
			width = in.readInt();
			height = in.readInt();
			state = in.readInt();
			mode = in.readInt();
			frame = in.readInt();
			alive = in.readBoolean();
			flashing = in.readBoolean();
			flashTimer = in.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void moveX(int speed) {
		x += speed;
	}

	public void moveY(int speed) {
		y += speed;
	}

	public void move(int speed) {
		moveX(speed);
	}

	public void applyVelocity(int velocity) {
		moveY(velocity);
	}

	/** Sets the facing only; the walk itself happens in Hero.checkWalk. */
	public void moveLeft() {
		mode = 1;
	}

	public void moveRight() {
		mode = 2;
	}

	public void nextFrame() {
		frame++;
	}

	/** Counts frame 0..last, then wraps to 0. */
	public void step(int last) {
		// With last 3 the frame runs 0, 1, 2, 3 and then back to 0, where the else branch calls
		// setPose.
		if (frame < last) {
			nextFrame();
		} else {
			setPose();
		}
	}

	public void setAnimation(int last) {
		step(last);
	}

	public void setPose() {
		frame = 0;
	}

	public void setFallPose() {
		// Only adds one to the frame, as nextFrame does; it never resets it.
		nextFrame();
	}

	public void kill() {
		alive = false;
	}

	/** Hero.render's dead branch puts the hero back after 20 frames. */
	public void respawn() {
		kill();
	}
}
