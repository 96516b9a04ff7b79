import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Base for positioned game objects; game and level are shared by all instances.
 */
public abstract class Entity {
	/** Entity X position in world coordinates. */
	public int x;
	/** Entity Y position in world coordinates. */
	public int y;
	/** Entity width in pixels. */
	public int width;
	/** Entity height in pixels. */
	public int height;
	/** Whether the entity is active. */
	public boolean active;
	/** Counter advanced by tickTimer. */
	public int frame;
	/** The enemy type, which picks its sprite and behaviour. */
	public int type;
	/** Current state index. */
	public int state;
	/**
	 * Neither hitPending nor flashTimer is written by writeState, so they do not survive a save and
	 * load.
	 */
	public boolean hitPending = false;
	public byte flashTimer;

	public static GameCanvas game;

	/** Shared reference to the current level, set by the Level constructor. */
	public static Level level;

	/**
	 * Sets the game for all entities.
	 */
	public static void setGame(GameCanvas game) {
		Entity.game = game;
	}

	/**
	 * Serializes the entity's state fields to a DataOutputStream.
	 * @param out the output stream to write to
	 */
	public void writeState(DataOutputStream out) {
		try {
			// Written as 1 boolean byte plus 7 four-byte ints, 29 bytes in all. readState must
			// read them in the same order.
			out.writeBoolean(active);
			out.writeInt(x);
			out.writeInt(y);
			out.writeInt(width);
			out.writeInt(height);
			out.writeInt(frame);
			out.writeInt(type);
			out.writeInt(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deserializes the entity's state fields from a DataInputStream.
	 * @param in the input stream to read from
	 */
	public void readState(DataInputStream in) {
		try {
			active = in.readBoolean();
			x = in.readInt();
			y = in.readInt();
			width = in.readInt();
			height = in.readInt();
			frame = in.readInt();
			type = in.readInt();
			state = in.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ticks the internal timer up to the given limit, then resets.
	 * @param limit the timer limit triggering a reset
	 */
	public final void tickTimer(int limit) {
		// Counts 0 up to limit and then resets, so one cycle takes limit + 1 calls: with limit 3
		// it goes 0, 1, 2, 3, 0.
		if (frame >= limit) {
			resetFrame();
		} else {
			nextFrame();
		}
	}

	/** Advances the animation frame by 1. */
	public void nextFrame() {
		frame++;
	}

	/** Resets the animation frame to 0. */
	public final void resetFrame() {
		frame = 0;
	}

	/** Sets the entity state to 2. */
	public final void setStateTwo() {
		state = 2;
	}

	/** Sets the entity state to 1. */
	public final void setStateOne() {
		state = 1;
	}

	/** Moves the entity horizontally by the given speed. */
	public void moveX(int speed) {
		x += speed;
	}

	/** Moves the entity vertically by the given speed. */
	public void moveY(int speed) {
		y += speed;
	}

	/** Marks this entity as active. */
	public void activate() {
		active = true;
	}

	/** Marks this entity as inactive. */
	public void deactivate() {
		active = false;
	}


}
