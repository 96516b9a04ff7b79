/*
 * On the MIDlet's own canvas, a key press at the splash, screenState 1, opens the main menu, 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheSplashAndAKeyOpensTheMainMenu() throws Exception {
		GameCanvas c = Phone.midletCanvas();
		assertEquals(1, Phone.menu(c, "screenState"));
		Phone.press(c, Phone.DOWN);
		assertEquals(2, Phone.menu(c, "screenState"));
	}
}
