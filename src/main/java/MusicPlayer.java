/*
 * Wraps a single Player: load replaces it, play, pause and setLoopCount act on it, and stop closes
 * and drops it. Every method checks for null, so calls before a successful load or after stop do
 * nothing, and media errors are printed rather than thrown.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Plays one MIDI resource at a time on the MIDP media API.
 */
public class MusicPlayer {
	private Player player;

	/**
	 * Closes any earlier player, then makes one for the resource, realized and prefetched.
	 */
	public void load(String path) {
		stop();
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
			player.realize();
			player.prefetch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		return player != null && player.getState() == Player.STARTED;
	}

	public void setLoopCount(int count) {
		if (player != null) {
			player.setLoopCount(count);
		}
	}

	public void play() {
		try {
			if (player != null) {
				player.start();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	/** Stops where it is. */
	public void pause() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (player != null) {
			player.close();
			// Set to null after close, since a closed Player can't be started again; isPlaying
			// then returns false.
			player = null;
		}
	}
}
