/*
 * Checks a new game's opening state and basic play by painting frame by frame and reading canvas,
 * hero and level fields. As used here, the hero starts at x 20 on the first flower with y 153 and
 * walks 7 px a frame, and his state is 2 during a jump and 4 standing on a flower. The stage is
 * 2464 px, which advanced mode cuts into 88 px slices.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayTest {
	@Test
	public void newNormalGameShowsTheTipThenPlaysStageOne() throws Exception {
		GameCanvas c = Phone.newGame(false, false);
		assertEquals(Phone.GAME, c.state);
		assertEquals(Boolean.TRUE, Phone.get(c, "dialogVisible"));
		Phone.press(c, Phone.LEFT_SOFT);
		assertEquals(Boolean.FALSE, Phone.get(c, "dialogVisible"));
		assertEquals(1, c.stage);
		assertEquals(2, c.lives);
		assertEquals(9, c.player.health);
		Phone.paint(c, 1);
		// on the first flower
		assertEquals(4, c.player.state);
		assertEquals(153, c.player.y);
	}

	@Test
	public void newAdvancedGameHasOneLifeAndAGeneratedStage() throws Exception {
		GameCanvas c = Phone.newGame(true, true);
		assertTrue(c.advancedMode);
		assertEquals(1, c.lives);
		int[][] rows = c.level.platforms;
		assertEquals(2464 / 88, rows.length);
		assertEquals(3, rows[0][2]);
		assertEquals(11, rows[rows.length - 1][2]);
		// an enemy on each slice but the first two and the last
		assertEquals(2464 / 88 - 3, c.enemyManager.enemies.size());
	}

	@Test
	public void progressIconMovesAlongItsTrackOverTheWholeStage() throws Exception {
		GameCanvas c = Phone.newGame(false, true);
		int[] icon = new int[1], seen = new int[1];
		Image.createImage("/icon.png").getRGB(icon, 0, 1, 0, 0, 1, 1);
		Image screen = Image.createImage(176, 204);
		// half of the 2464 px stage: half of the 120 px track that starts at x 25
		c.level.scrollX = 1232;
		c.paint(screen.getGraphics());
		screen.getRGB(seen, 0, 1, 25 + 60 + 6, 196 + 8 - 22 + 2, 1, 1);
		assertEquals(icon[0], seen[0]);
	}

	@Test
	public void heroWalksJumpsLandsAndFallsIntoTheRiver() throws Exception {
		GameCanvas c = Phone.newGame(false, true);
		c.keyPressed(Phone.KEY_6);
		Phone.paint(c, 3);
		c.keyReleased(Phone.KEY_6);
		// Three frames at 7 px each from x 20 give 41.
		assertEquals(20 + 3 * 7, c.player.x);

		c.keyPressed(Phone.KEY_2);
		int top = c.player.y;
		// Paints until the jump state ends, at most 40 frames, keeping the smallest y; y shrinks
		// as the hero rises.
		for (int i = 0; i < 40 && c.player.state == 2; i++) {
			Phone.paint(c, 1);
			top = Math.min(top, c.player.y);
		}
		// Peak more than 60 px above the flower, then back on it at 153.
		assertTrue(top < 153 - 60);
		assertEquals(4, c.player.state);
		assertEquals(153, c.player.y);

		// the scroll pushes him off the flower's end
		Phone.paintUntil(c, () -> c.state == Phone.NEXT_ROUND);
		assertEquals(1, c.lives);
		assertTrue(c.player.y - 34 >= 204);
	}
}
