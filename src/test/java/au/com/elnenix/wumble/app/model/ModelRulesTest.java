/*
 * Tests the letter and game models behind the word and clue controls. It covers a letter group's
 * pick, undo, shuffle, reset and solve rules, and how game data maps the letters of an original
 * onto its answer.
 */
package au.com.elnenix.wumble.app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.com.elnenix.wumble.core.model.GameRawData;
import au.com.elnenix.wumble.core.model.GameType;

import java.util.Arrays;

import org.junit.Test;

/**
 * The rules the word and clue controls rest on.
 */
public class ModelRulesTest
{
    private static int slotOf(LetterGroup group, char letter)
    {
        // A picked slot holds null, so a picked letter is not found and indexOf gives -1; the
        // tests look slots up instead of assuming the order of CAT.
        return Arrays.asList(group.getLetters()).indexOf(letter);
    }

    @Test
    public void letterGroupPicksUndoesShufflesResetsAndSolves()
    {
        LetterGroup group = new LetterGroup("CAT");
        int a = slotOf(group, 'A');
        group.pick(a);
        assertNull(group.getLetters()[a]);
        assertEquals(Character.valueOf('A'), group.getPickedLetters()[0]);
        // Picking an emptied slot again adds nothing, and shuffle is refused while a letter is
        // picked.
        group.pick(a);
        assertEquals(1, group.pickedLetters.size());
        assertFalse(group.shuffle());

        group.undo();
        assertEquals(Character.valueOf('A'), group.getLetters()[a]);
        assertTrue(group.shuffle());

        // The shuffle may have moved the letters, so each slot is looked up again.
        group.pick(slotOf(group, 'A'));
        group.pick(slotOf(group, 'C'));
        group.pick(slotOf(group, 'T'));
        assertTrue(group.isFull());
        assertFalse(group.isSolved());

        group.reset();
        assertTrue(group.isSolved());
        assertArrayEquals(new Character[] {null, null, null}, group.getLetters());
    }

    @Test
    public void gameDataFindsRepeatedLettersAtSuccessivePlaces()
    {
        GameRawData raw = new GameRawData();
        raw.word = "BAAX";
        raw.answers.add("AAB");
        raw.originals.add("BAA");
        GameData data = new GameData(raw, GameType.EASY);
        // Each letter of the original BAA gets its place in the answer AAB: B at 2, the first A at
        // 0 and the second A at 1.
        assertArrayEquals(new Integer[] {2, 0, 1}, data.getIndexes(0));
        assertEquals("AAB", data.letterGroups.get(0).text);
        assertEquals("BAAX", data.currentGroup.name);
    }
}
