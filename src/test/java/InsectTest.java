/*
 * Puts insects on the hero and paints. The first paint's draw scores each insect and kills it, and
 * the next paint drops it from c.insects' private objects list, read by reflection. Scores add up:
 * 10, then 10 + 20 = 30.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.Test;

public class InsectTest {
	@Test
	public void eatingAMosquitoScoresTenAndAFlyTwenty() throws Exception {
		GameCanvas c = Phone.newGame(false, false);
		Vector insects = (Vector) Phone.get(c.insects, "objects");
		GameObject mosquito = new GameObject(c.player.x, c.player.y, 1);
		c.insects.add(mosquito);
		Phone.paint(c, 2);
		assertEquals(10, c.highScore);
		assertFalse(mosquito.alive);
		Phone.paint(c, 1);
		assertFalse(insects.contains(mosquito));

		c.insects.add(new GameObject(c.player.x, c.player.y, 2));
		Phone.paint(c, 2);
		assertEquals(30, c.highScore);
	}
}
