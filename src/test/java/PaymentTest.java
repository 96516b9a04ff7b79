/*
 * Exercises the purchase screens against the SMS stub, whose Connection refuses to open until
 * setPaid(true) is called. The flag is static, so @After resets it for later tests.
 * PaymentScreen.getInstance() supplies the screen IDs checked here: "01" for the next stage and
 * "07" for a life.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PaymentTest {
	@After
	public void unpaid() {
		Connection.setPaid(false);
	}

	@Test
	public void clearingAStageSellsTheNextOne() throws Exception {
		GameCanvas c = Phone.newGame(false, true);
		// onto the pass tile at the stage's end
		c.level.scrollX = 2514 - 40;
		c.player.x = 2514;
		c.player.y = 55;
		Phone.paint(c, 1);
		assertEquals(Phone.OVER, c.state);
		Phone.paintUntil(c, () -> PaymentScreen.getInstance().isFinished());
		assertEquals("01", PaymentScreen.getInstance().getScreen());

		Phone.press(c, Phone.LEFT_SOFT);
		// Unpaid, the SMS can't be sent: the screen closes, and the stage and state stay as they
		// were.
		assertFalse(PaymentScreen.getInstance().isFinished());
		assertEquals(1, c.stage);
		assertEquals(Phone.OVER, c.state);

		Phone.paintUntil(c, () -> PaymentScreen.getInstance().isFinished());
		Connection.setPaid(true);
		// Paid, the same confirm sends the message and moves on to stage 2.
		Phone.press(c, Phone.LEFT_SOFT);
		assertEquals(2, c.stage);
		assertEquals("sms://100000000", Connection.sentAddress);
		assertEquals("203010XX000000", Connection.sentText);
		Phone.paint(c, 11);
		assertEquals(Phone.GAME, c.state);
	}

	@Test
	public void sevenSellsALife() throws Exception {
		GameCanvas c = Phone.newGame(false, true);
		Phone.press(c, Phone.KEY_7);
		assertTrue(PaymentScreen.getInstance().isFinished());
		assertEquals("07", PaymentScreen.getInstance().getScreen());
		Phone.press(c, Phone.LEFT_SOFT);
		assertEquals(2, c.lives);

		Phone.press(c, Phone.KEY_7);
		Connection.setPaid(true);
		Phone.press(c, Phone.LEFT_SOFT);
		assertEquals(3, c.lives);
		assertFalse(PaymentScreen.getInstance().isFinished());
	}
}
