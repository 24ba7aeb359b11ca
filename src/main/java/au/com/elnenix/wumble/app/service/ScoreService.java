/*
 * Converts score lists to and from a text form kept in preferences. Versioned text starts with a
 * three-digit version and '*', followed by entries of moves@timestamp@points@TYPE separated by
 * '%'. getVersion reads the header, and parse and serialize handle version 101. upgrade turns
 * headerless entries without a game type into version 101 text, tagging each as a standard game.
 */
package au.com.elnenix.wumble.app.service;

import au.com.elnenix.wumble.app.model.Score;
import au.com.elnenix.wumble.core.model.GameType;

import java.util.ArrayList;
import java.util.Iterator;

public class ScoreService{
	public static ArrayList parse(String s) {
		ArrayList scores = new ArrayList();

		if (s != null && s.length() > 0) {
			// Text without a valid header (version 100 or -1) yields an empty list.
			if (getVersion(s) >= 101) {
				// substring(4) drops the four-character header; split discards trailing empty
				// strings, so the '%' left after the last entry adds nothing.
				String[] scoreList = s.substring(4).split("\\%");
				Score score;
				
				for (int i = 0; i < scoreList.length; i++) {
					String entry = scoreList[i];

					if (entry != null) {
						String[] scoreData = entry.split("\\@");
						score = new Score();
						score.moves = Integer.parseInt(scoreData[0]);
						score.timestamp = Long.parseLong(scoreData[1]);
						score.points = Integer.parseInt(scoreData[2]);

						score.gameType = GameType.valueOf(scoreData[3]);
					} else {
						score = null;
					}
					scores.add(score);
				}
			}
		}

		return scores;
	}
	
	public static int getVersion(String s) {
		int version;
		
		// Example: "101*5@..." has '*' as its fourth character and gives 101; other fourth
		// characters or a non-numeric prefix give 100; null or under four characters gives -1.
		if (s != null && s.length() >= 4) {
			String vc = s.charAt(3) + "";
			if ("*".equals(vc)) {
				try {
					version = Integer.parseInt(s.substring(0, 3));
				} catch(Exception e) {
					version = 100;
				}
			} else {
				version = 100;
			}
		} else {
			version = -1;
		}
		
		return version;
	}

	public static String serialize(ArrayList sorted) {
		StringBuilder str = new StringBuilder("");

		// An empty list serializes to an empty string with no header.
		if (!sorted.isEmpty()) {
			str.append("101*");

			for (Iterator i = sorted.iterator(); i.hasNext();) {
                Score score = (Score) i.next();
                str.append(score == null ? "" : String.format("%d%s%d%s%d%s%s", score.moves, "@", score.timestamp, "@", score.points, "@", score.gameType.name()));
                // With two or more scores, '%' follows every entry including the last; a single
                // score gets none.
                if (sorted.size() - 1 > 0) {
                    str.append("%");
                }
            }
		}

        return str.toString();
	}

	public static String upgrade(String sd_100) {
        ArrayList scores = new ArrayList();

        if (sd_100 != null && sd_100.length() > 0) {
            // Legacy entries carry only moves, timestamp and points.
            String[] scoreList = sd_100.split("\\%");
            Score score;

            for (int i = 0; i < scoreList.length; i++) {
                String entry = scoreList[i];

                if (entry != null) {
                    String[] scoreData = entry.split("\\@");
                    score = new Score();
                    score.moves = Integer.parseInt(scoreData[0]);
                    score.timestamp = Long.parseLong(scoreData[1]);
                    score.points = Integer.parseInt(scoreData[2]);
                } else {
                    score = null;
                }
                scores.add(score);
            }
        }

        // Null entries are dropped, and each remaining score is tagged STANDARD before being
        // re-serialized in the 101 format.
        ArrayList _scores = new ArrayList();
        for(Iterator i = scores.iterator(); i.hasNext();) {
            Score score = (Score)i.next();

            if (score != null) {
                score.gameType = GameType.STANDARD;
                _scores.add(score);
            }
        }

        return serialize(_scores);
	}
}
