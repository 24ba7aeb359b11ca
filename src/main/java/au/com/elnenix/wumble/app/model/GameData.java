/*
 * Builds the puzzle state for one game from raw data. Each answer gets a shuffled LetterGroup and
 * an index table, stored in parallel lists. The current group starts empty and takes the raw word
 * as its name. getIndexes reads an answer's table by its position.
 */
package au.com.elnenix.wumble.app.model;

import au.com.elnenix.wumble.core.model.GameRawData;
import au.com.elnenix.wumble.core.model.GameType;

import java.util.ArrayList;

public class GameData {
	public final GameRawData rawData;
	public final GameType gameType;
	public final ArrayList<LetterGroup> letterGroups;
	public final ArrayList letterIndexes;
	public final MutableLetterGroup currentGroup;

	public GameData(GameRawData rawData, GameType gameType) {
		super();
		this.rawData = rawData;
		this.gameType = gameType;
		this.letterGroups = new ArrayList<>();
		this.letterIndexes = new ArrayList<>();

		String[] answers = (String[]) rawData.answers.toArray(new String[rawData.answers.size()]);
		int c = 0;
		for (String answer : answers) {
			letterGroups.add(new LetterGroup(answer));

			String[] originals = (String[]) rawData.originals.toArray(new String[rawData.originals.size()]);
			// originals is read in step with answers through the counter c, so it needs at least
			// as many entries as answers.
			String original = originals[c];
			Integer[] letterIdxs = new Integer[original.length()];
			StringBuilder sb = new StringBuilder(answer);

			// Map each letter of the original to its position in the answer, consuming matches
			for (int i = 0; i < original.length(); i++) {
				// Every letter of the original must still be present in the answer at this point
				// for indexOf to find a slot.
				int idx = sb.indexOf(original.charAt(i) + "");
				letterIdxs[i] = idx;
				// Overwriting each match with '$' stops repeated letters mapping to the same slot:
				// answer TEE with original ETE gives [1, 0, 2].
				sb.setCharAt(idx, '$');
			}

			letterIndexes.add(letterIdxs);
			c++;
		}

		MutableLetterGroup currentGroup = new MutableLetterGroup();
		currentGroup.name = rawData.word;
		currentGroup.group = new LetterGroup("");
		this.currentGroup = currentGroup;
	}

	public final Integer[] getIndexes(int index) {
		return (Integer[]) letterIndexes.get(index);
	}
}
