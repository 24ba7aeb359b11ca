/*
 * Holds one saved score. Scores are ordered by moves plus points, with ties broken by timestamp.
 * Equality and hashing use all four fields.
 */
package au.com.elnenix.wumble.app.model;

import au.com.elnenix.wumble.core.model.GameType;

public class Score implements Comparable {
	public long timestamp;
	public long moves;
	public long points;
	public GameType gameType;


	@Override
	public final int compareTo(Object o) {
		Score score = (Score) o;
		// Example: 5 moves with 10 points sums to 15, as do 3 with 12; that tie puts the smaller
		// timestamp first.
		Long a = moves + points;
		Long b = score.moves + score.points;
		int result = a.compareTo(b);
		if (result == 0) {
			a = timestamp;
			b = score.timestamp;
            result = a.compareTo(b);
		}
		return result;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof Score)) {
			return false;
		}

		Score score = (Score) o;

		if (timestamp != score.timestamp) {
			return false;
		}

		if (moves != score.moves) {
			return false;
		}

		if (points != score.points) {
			return false;
		}

		if (gameType != score.gameType) {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		// Folds each long into an int by XORing its high and low halves, then combines the parts
		// with the usual 31 multiplier.
		int result = (int) (timestamp ^ timestamp >>> 32);
		result = result * 31 + (int) (moves ^ moves >>> 32);
		result = result * 31 + (int) (points ^ points >>> 32);
		result = result * 31 + gameType.hashCode();
		return result;
	}
}
