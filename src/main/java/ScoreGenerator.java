/*
 * Keeps the top-five tables in record stores named "scores" plus the table number, using
 * SaveGame's record helpers. writeScores sorts the caller's array in place and stores its first
 * five; readScores and generate read them back. A store that doesn't exist yet reads as five
 * zeros.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The score tables, five scores each: table 1 for normal mode, 2 for advanced. Each is one record
 * of five ints, highest first.
 */
public class ScoreGenerator {
	private static final int SIZE = 5;

	/**
	 * Zeros when the table holds nothing yet.
	 */
	public int[] readScores(int table) {
		int[] scores = new int[SIZE];
		try {
			DataInputStream in = SaveGame.readRecord("scores" + table);
			for (int i = 0; i < SIZE; i++) {
				scores[i] = in.readInt();
			}
		} catch (RecordStoreNotFoundException e) {
			// no table yet
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scores;
	}

	/**
	 * Sorts the scores highest first, then stores them.
	 */
	public void writeScores(int[] scores, int table) {
		// Insertion sort, descending: each score moves left while it is larger than its neighbour,
		// so {10, 30, 20} becomes {30, 20, 10}.
		for (int i = 1; i < scores.length; i++) {
			for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
				int higher = scores[j];
				scores[j] = scores[j - 1];
				scores[j - 1] = higher;
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// The array needs at least five entries; entries from the sixth on, after sorting, are
			// dropped.
			for (int i = 0; i < SIZE; i++) {
				out.writeInt(scores[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SaveGame.writeRecord("scores" + table, bytes.toByteArray());
	}

	/**
	 * The five for the scores screen, highest first, as writeScores stored them.
	 */
	public int[] generate(int table) {
		return readScores(table);
	}
}
