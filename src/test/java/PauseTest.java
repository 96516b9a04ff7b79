/*
 * Relies on the loop thread's timing, so waitFor polls a condition every 50 ms for up to 5 s
 * instead of painting. hideNotify must move a running game to the game menu and stop the music,
 * and showNotify must restart the music, with play going on after continue.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

/**
 * The MIDlet's own canvas, painted by its loop thread. A class of its own: no other GameCanvas may
 * be made in this JVM, since the sprites keep the last one made.
 */
public class PauseTest {
	private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}

	@Test
	public void hiddenThenShownTheGamePausesAndPlaysOn() throws Exception {
		GameCanvas c = Phone.midletCanvas();
		// LEFT_SOFT leaves the splash, LEFT_SOFT picks new game, DOWN selects normal mode and
		// LEFT_SOFT starts it; the LEFT_SOFT after that dismisses the tip.
		Phone.press(c, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
		assertTrue(waitFor(() -> c.state == Phone.GAME));
		Phone.press(c, Phone.LEFT_SOFT);
		assertTrue(waitFor(() -> c.level.scrollX > 0));
		c.hideNotify();
		assertEquals(Phone.MENU, c.state);
		assertEquals(5, Phone.menu(c, "screenState"));
		assertEquals(false, MenuTest.playing(c));
		Thread.sleep(1000);
		c.showNotify();
		assertEquals(true, MenuTest.playing(c));
		Phone.press(c, Phone.LEFT_SOFT);
		assertEquals(Phone.GAME, c.state);
		int scrollX = c.level.scrollX;
		assertTrue(waitFor(() -> c.level.scrollX > scrollX));
	}
}
