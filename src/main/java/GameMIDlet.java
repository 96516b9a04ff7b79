/*
 * startApp builds the canvas only once, since the null check guards it, so a second startApp
 * reuses the running canvas and loop thread. The static midlet field lets other code reach this
 * instance.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows one GameCanvas and runs its loop on a thread of its own. The MIDlet ends when
 * the loop returns true, once exit is chosen in a menu.
 */
public class GameMIDlet extends MIDlet implements Runnable {
	public static GameMIDlet midlet;
	private GameCanvas canvas;

	public GameMIDlet() {
		midlet = this;
	}

	protected void startApp() {
		if (canvas == null) {
			canvas = new GameCanvas();
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(this).start();
		}
	}

	public void run() {
		if (canvas.runLoop()) {
			notifyDestroyed();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
