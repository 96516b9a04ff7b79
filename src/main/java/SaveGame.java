/*
 * Keeps the game in the "save" record store as one byte record, which save fills through
 * GameCanvas.saveState. Resuming takes two steps: load reads only the header before the stage is
 * built, and restore later passes the whole record to loadState. readRecord and writeRecord are
 * shared with ScoreGenerator; each call opens a store, uses it and closes it, always at record 1.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved game: one record holding what GameCanvas.saveState writes.
 */
public class SaveGame {
	private static final String STORE = "save";

	public boolean hasSaveData() {
		try {
			// Any failure, including a store that doesn't exist yet, counts as no save.
			readRecord(STORE);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Replaces any earlier save.
	 */
	public void save(GameCanvas canvas) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		canvas.saveState(new DataOutputStream(bytes));
		writeRecord(STORE, bytes.toByteArray());
	}

	/**
	 * Runs before the game objects exist: reads only the header that saveState writes first, so
	 * the saved stage is the one built.
	 */
	public void load(GameCanvas canvas) {
		try {
			DataInputStream in = readRecord(STORE);
			// These four reads must follow the order in which saveState writes its header: stage,
			// lives, high score, mode.
			canvas.stage = in.readInt();
			canvas.lives = in.readInt();
			canvas.highScore = in.readInt();
			canvas.advancedMode = in.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the whole record to loadState once the game objects are built.
	 */
	public void restore(GameCanvas canvas) {
		try {
			canvas.loadState(readRecord(STORE));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The one record of a store; RecordStoreNotFoundException when there is none.
	 */
	static DataInputStream readRecord(String name) throws Exception {
		RecordStore store = RecordStore.openRecordStore(name, false);
		byte[] data = store.getRecord(1);
		store.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	/**
	 * Stores data as the one record of a store, replacing the earlier one.
	 */
	static void writeRecord(String name, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				// In a new store the first added record gets ID 1, which is the ID readRecord asks
				// for.
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
