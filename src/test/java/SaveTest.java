/*
 * Plays until a save exists and checks that it loads into a second canvas, then checks that
 * finished games go into their mode's score table. The record stores are the emulator's in-memory
 * RMS, shared by every canvas in the JVM, so both games here add to one table.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveTest {
	@Test
	public void aSavedGameLoadsBackFromTheMainMenu() throws Exception {
		GameCanvas c = Phone.newGame(false, false);
		c.insects.add(new GameObject(c.player.x, c.player.y, 2));
		Phone.paint(c, 2);
		// the scroll pushes him off the flower, and he is back where he last stood
		Phone.press(c, Phone.LEFT_SOFT);
		Phone.paintUntil(c, () -> c.state == Phone.NEXT_ROUND);
		Phone.paintUntil(c, () -> c.state == Phone.GAME && c.player.alive);
		// # brings up the save dialog and KEY_6 closes it; the load below shows that the record
		// was written.
		Phone.press(c, Phone.KEY_POUND);
		assertEquals(Boolean.TRUE, Phone.get(c, "dialogVisible"));
		Phone.press(c, Phone.KEY_6);
		assertEquals(Boolean.FALSE, Phone.get(c, "dialogVisible"));

		GameCanvas loaded = Phone.canvas();
		// splash, then down to the load item and confirm
		Phone.press(loaded, Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
		Phone.paint(loaded, 11);
		assertEquals(Phone.GAME, loaded.state);
		assertEquals(1, loaded.stage);
		// One life was lost before saving, and the fly's 20 points were kept.
		assertEquals(1, loaded.lives);
		assertEquals(20, loaded.highScore);
		assertEquals(c.player.x, loaded.player.x);
		assertEquals(c.player.y, loaded.player.y);
		assertEquals(c.level.scrollX, loaded.level.scrollX);
	}

	@Test
	public void aFinishedGameEntersItsModesScoreTable() throws Exception {
		GameCanvas c = Phone.newGame(false, false);
		c.insects.add(new GameObject(c.player.x, c.player.y, 1));
		Phone.paint(c, 2);
		Phone.gameOver(c);
		// a second game, normal mode
		Phone.press(c, Phone.LEFT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
		Phone.paint(c, 11);
		c.insects.add(new GameObject(c.player.x, c.player.y, 2));
		Phone.paint(c, 2);
		Phone.gameOver(c);

		// up to the scores item, normal mode
		Phone.press(c, Phone.UP, Phone.UP, Phone.UP, Phone.LEFT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
		assertEquals(6, Phone.menu(c, "screenState"));
		// Both games were normal mode, scoring 10 and then 20, and they are stored highest first.
		assertArrayEquals(new int[] { 20, 10, 0, 0, 0 }, (int[]) Phone.menu(c, "scores"));
		// back, then the advanced table
		Phone.press(c, Phone.RIGHT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT);
		// The advanced table was never written, so it reads as five zeros.
		assertArrayEquals(new int[5], (int[]) Phone.menu(c, "scores"));
	}
}
