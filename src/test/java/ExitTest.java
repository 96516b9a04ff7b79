/*
 * Runs on the MIDlet's own canvas: it exits from the main menu, then polls up to 100 times at 50
 * ms until MicroEmulator's current MIDlet is no longer this game's.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitInTheMainMenuEndsTheMidlet() throws Exception {
		GameCanvas c = Phone.midletCanvas();
		// splash, then up from the first item wraps to exit, then confirm
		Phone.press(c, Phone.DOWN, Phone.UP, Phone.LEFT_SOFT);
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == GameMIDlet.midlet; i++) {
			Thread.sleep(50);
		}
		assertNotSame(GameMIDlet.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
