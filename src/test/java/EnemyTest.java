/*
 * Checks contact damage and shots through the game's own paint, driven by the Phone helpers. Each
 * test starts a normal game, waits out the hero's blink so he can be hurt, and places Enemy
 * objects on him or near him. Health starts at 9 and a hit costs 5, so one hit leaves 4 and the
 * next costs a life.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnemyTest {
	/** An enemy patrolling a few pixels around the hero, touching him. */
	private static void enemyOnHero(GameCanvas c) {
		c.enemyManager.enemies.addElement(new Enemy(c.player.y, 1, c.player.x, c.player.x + 1));
	}

	@Test
	public void touchingAnEnemyCostsFiveHealthUnlessCrouching() throws Exception {
		GameCanvas c = Phone.newGame(false, false);
		Phone.waitBlink(c);
		Phone.press(c, Phone.LEFT_SOFT);
		// Key 8 is held down rather than pressed and released, so the crouch lasts through the
		// paints and health stays 9; the release lets the next paint hurt him.
		c.keyPressed(Phone.KEY_8);
		enemyOnHero(c);
		Phone.paint(c, 2);
		assertEquals(9, c.player.health);
		c.keyReleased(Phone.KEY_8);
		Phone.paint(c, 1);
		assertEquals(4, c.player.health);
	}

	@Test
	public void aShotFallsAndHurtsTheHero() throws Exception {
		GameCanvas c = Phone.newGame(false, false);
		Phone.waitBlink(c);
		c.enemyManager.enemies.addElement(new Enemy(30, 3, c.player.x - 12, c.player.x - 4));
		// the stage's own type-3 enemies shoot too, far to the right
		Phone.paintUntil(c, () -> c.enemies.effects.size() > 0
				&& ((EffectSprite) c.enemies.effects.lastElement()).x < 100);
		EffectSprite shot = (EffectSprite) c.enemies.effects.lastElement();
		assertEquals(2, shot.state);
		int y = shot.y;
		Phone.paint(c, 1);
		// A falling shot moves 8 px down each frame.
		assertEquals(y + 8, shot.y);
		Phone.paintUntil(c, () -> c.player.health < 9);
		assertEquals(4, c.player.health);
		assertFalse(shot.alive);
	}

	@Test
	public void lastHealthLostCostsALifeAndNoLivesEndTheGame() throws Exception {
		GameCanvas c = Phone.newGame(false, false);
		Phone.waitBlink(c);
		enemyOnHero(c);
		Phone.paint(c, 1);
		assertEquals(4, c.player.health);
		Phone.waitBlink(c);
		// The tip that newGame left up is dismissed only now, so play resumes.
		Phone.press(c, Phone.LEFT_SOFT);
		Phone.paintUntil(c, () -> c.state == Phone.NEXT_ROUND);
		assertEquals(1, c.lives);
		assertFalse(c.player.alive);
		assertTrue(c.items.effects.size() > 0);
		// 21 frames, one more than the 20 that Hero.render's dead branch waits before putting the
		// hero back.
		Phone.paint(c, 21);
		assertEquals(Phone.GAME, c.state);
		Phone.paintUntil(c, () -> c.player.alive);
		// He comes back at x 20 on the first flower, with full health.
		assertEquals(20, c.player.x);
		assertEquals(153, c.player.y);
		assertEquals(9, c.player.health);

		// no enemy where the scroll takes him, until he falls into the river
		Phone.paintUntil(c, () -> PaymentScreen.getInstance().isFinished());
		// With no lives left the extra-life offer "07" appears. RIGHT_SOFT declines it, the game
		// goes to END, and then it returns to the main menu, screenState 2.
		assertEquals(0, c.lives);
		assertEquals("07", PaymentScreen.getInstance().getScreen());
		Phone.press(c, Phone.RIGHT_SOFT);
		assertEquals(Phone.END, c.state);
		Phone.paintUntil(c, () -> c.state == Phone.MENU);
		assertEquals(2, Phone.menu(c, "screenState"));
	}
}
