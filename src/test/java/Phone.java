/*
 * Test harness shared by every test class. midletCanvas starts the emulator, waits up to 5 s for
 * the MIDlet's display to show a canvas, and makes the 176x204 offscreen Graphics that paint draws
 * into. press sends a key down and then up, newGame and gameOver script the menus, and get and
 * menu read private fields by reflection.
 */
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts MicroEmulator headless with the game once per test JVM. Tests drive a GameCanvas of their
 * own from the test thread, painting it offscreen one frame at a time: no loop thread paints it.
 */
public class Phone {
	/**
	 * Key codes as the emulator sends them: negative for the arrow and soft keys, character codes
	 * for the digits and #.
	 */
	static final int UP = -1, DOWN = -2, LEFT_SOFT = -21, RIGHT_SOFT = -22;
	static final int KEY_2 = 50, KEY_4 = 52, KEY_6 = 54, KEY_7 = 55, KEY_8 = 56, KEY_POUND = 35;
	/**
	 * Compared with GameCanvas.state, so they must match the values that class uses.
	 */
	static final byte MENU = 0, LOADING = 1, GAME = 3, OVER = 5, NEXT_ROUND = 7, END = 9;
	private static Graphics graphics;

	/** The MIDlet's own canvas, which its loop thread paints. */
	static GameCanvas midletCanvas() throws Exception {
		// graphics also serves as the started flag: it is set only after startup has finished.
		if (graphics == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
			for (int i = 0; i < 200 && current() == null; i++) {
				Thread.sleep(25);
			}
			graphics = Image.createImage(176, 204).getGraphics();
		}
		return (GameCanvas) current();
	}

	private static Object current() {
		try {
			return Display.getDisplay(GameMIDlet.midlet).getCurrent();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A fresh canvas on the splash screen, for the test thread alone. */
	static GameCanvas canvas() throws Exception {
		midletCanvas();
		return new GameCanvas();
	}

	static void paint(GameCanvas c, int frames) {
		for (int i = 0; i < frames; i++) {
			c.paint(graphics);
		}
	}

	static void press(GameCanvas c, int... codes) {
		for (int code : codes) {
			c.keyPressed(code);
			c.keyReleased(code);
		}
	}

	/** From the splash through the main menu and the mode screen to play, tip dismissed or not. */
	static GameCanvas newGame(boolean advanced, boolean dismissTip) throws Exception {
		GameCanvas c = canvas();
		// LEFT_SOFT leaves the splash and LEFT_SOFT takes the first main-menu item. The mode
		// screen's cursor starts on advanced, so DOWN picks normal.
		press(c, LEFT_SOFT, LEFT_SOFT);
		if (!advanced) {
			press(c, DOWN);
		}
		press(c, LEFT_SOFT);
		// 11 frames carry the game through loading into play.
		paint(c, 11);
		if (dismissTip) {
			press(c, LEFT_SOFT);
		}
		return c;
	}

	/** Paints until done, failing after 2000 frames. */
	static void paintUntil(GameCanvas c, BooleanSupplier done) {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			paint(c, 1);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Paints until the hero may be hurt again. */
	static void waitBlink(GameCanvas c) {
		paintUntil(c, () -> c.player.blinkTimer == 0);
	}

	/**
	 * From play with the opening tip up: dismisses it and lets the scroll push the hero into the
	 * river until no lives are left, then back on the extra-life screen ends the game, which returns
	 * to the main menu.
	 */
	static void gameOver(GameCanvas c) {
		press(c, LEFT_SOFT);
		paintUntil(c, () -> PaymentScreen.getInstance().isFinished());
		press(c, RIGHT_SOFT);
		paintUntil(c, () -> c.state == MENU);
	}

	static Object get(Object o, String name) throws Exception {
		// getDeclaredField sees only the object's own class, so a field inherited from a
		// superclass can't be read this way.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static Object menu(GameCanvas c, String name) throws Exception {
		return get(get(c, "menu"), name);
	}
}
