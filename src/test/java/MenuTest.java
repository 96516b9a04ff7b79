/*
 * Drives a fresh canvas through the menus by key codes and reads the menu object's private fields
 * by reflection. As these tests use them, screenState 1 is the splash, 2 the main menu, 4 the help
 * list, 5 the game menu, 6 scores and 7 about; cursor is the highlighted main-menu item.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {
	/**
	 * True while the canvas's MusicPlayer is in the STARTED state; PauseTest uses this too.
	 */
	static boolean playing(GameCanvas c) throws Exception {
		return ((MusicPlayer) Phone.get(c, "music")).isPlaying();
	}

	@Test
	public void withNoSaveTheCursorSkipsTheLoadItem() throws Exception {
		GameCanvas c = Phone.canvas();
		// The first DOWN leaves the splash. The second would reach the load item, 1, but with no
		// save the cursor lands on 2, and UP goes straight back to 0.
		Phone.press(c, Phone.DOWN, Phone.DOWN);
		assertEquals(2, Phone.menu(c, "cursor"));
		Phone.press(c, Phone.UP);
		assertEquals(0, Phone.menu(c, "cursor"));
	}

	@Test
	public void soundOffStopsTheMusicAndSoundOnPlaysIt() throws Exception {
		GameCanvas c = Phone.canvas();
		// Leaving the splash starts the music.
		Phone.press(c, Phone.DOWN);
		assertEquals(true, playing(c));
		// settings, sound off, confirm
		Phone.press(c, Phone.DOWN, Phone.LEFT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
		assertEquals(2, Phone.menu(c, "screenState"));
		assertEquals(false, playing(c));
		Phone.press(c, Phone.LEFT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
		assertEquals(true, playing(c));
	}

	@Test
	public void helpPagesOpenScrollAndClose() throws Exception {
		GameCanvas c = Phone.canvas();
		// help, then the rules page
		Phone.press(c, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
		assertEquals(1, Phone.menu(c, "helpPage"));
		assertEquals(true, Phone.menu(c, "helpOpen"));
		Phone.press(c, Phone.DOWN);
		Phone.paint(c, 1);
		assertEquals(1, Phone.menu(c, "subCursor"));
		// RIGHT_SOFT steps back one level each time: first the page closes to the help list, 4,
		// then the main menu, 2.
		Phone.press(c, Phone.RIGHT_SOFT);
		assertEquals(false, Phone.menu(c, "helpOpen"));
		assertEquals(4, Phone.menu(c, "screenState"));
		Phone.press(c, Phone.RIGHT_SOFT);
		assertEquals(2, Phone.menu(c, "screenState"));
	}

	@Test
	public void aboutOpensAndBackReturns() throws Exception {
		GameCanvas c = Phone.canvas();
		// DOWN leaves the splash, the first UP wraps to the last item, exit, and the second UP
		// lands on about.
		Phone.press(c, Phone.DOWN, Phone.UP, Phone.UP, Phone.LEFT_SOFT);
		assertEquals(7, Phone.menu(c, "screenState"));
		Phone.paint(c, 1);
		Phone.press(c, Phone.RIGHT_SOFT);
		assertEquals(2, Phone.menu(c, "screenState"));
	}

	@Test
	public void leftSoftKeyOpensTheGameMenuAndContinueResumes() throws Exception {
		GameCanvas c = Phone.newGame(false, true);
		Phone.paint(c, 5);
		int x = c.player.x;
		int scrollX = c.level.scrollX;
		Phone.press(c, Phone.LEFT_SOFT);
		assertEquals(Phone.MENU, c.state);
		assertEquals(5, Phone.menu(c, "screenState"));
		Phone.paint(c, 3);
		Phone.press(c, Phone.LEFT_SOFT);
		assertEquals(Phone.GAME, c.state);
		// Position and scroll are unchanged, so painting the game menu did not advance play.
		assertEquals(x, c.player.x);
		assertEquals(scrollX, c.level.scrollX);
	}
}
