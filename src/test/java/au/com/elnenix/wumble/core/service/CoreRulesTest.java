/*
 * Tests loading a game from encrypted data files built by DataFiles. It covers sampling lines,
 * reading word and clue lines, building a game by difficulty from rare and common word sets, and
 * finding a word that holds given letters. Each file is deflated, encrypted text whose first line
 * is the line count, and every test sets the services' static keys first.
 */
package au.com.elnenix.wumble.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import au.com.elnenix.wumble.core.exception.CoreException;
import au.com.elnenix.wumble.core.model.ClueData;
import au.com.elnenix.wumble.core.model.GameRawData;
import au.com.elnenix.wumble.core.model.GameType;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that loading a game rests on: reading the data files and building a game.
 */
public class CoreRulesTest
{
    /**
     * The keys are static fields of GameRawDataService, so they are set before every test;
     * buildGame then reads the test files with the keys DataFiles encrypts them with.
     */
    @Before
    public void keys()
    {
        GameRawDataService.wordKey = DataFiles.WORD_KEY;
        GameRawDataService.unwrapKey = DataFiles.UNWRAP_KEY;
    }

    @Test
    public void readSampledLinesNeedsTenLinesAndReturnsTenDistinctOnes() throws Exception
    {
        String[] lines = new String[12];
        for (int i = 0; i < lines.length; i++)
            lines[i] = "line " + i;
        // Twelve lines with a header of 12 must yield ten distinct lines, all taken from the file.
        ArrayList sampled = IOServiceProxy.readSampledLines(new ByteArrayInputStream(DataFiles.file(12, lines)), DataFiles.WORD_KEY);
        assertEquals(10, new HashSet(sampled).size());
        assertTrue(Arrays.asList(lines).containsAll(sampled));

        try
        {
            // A header count of 9 is below the minimum of 10 and must throw CoreException.
            IOServiceProxy.readSampledLines(new ByteArrayInputStream(DataFiles.file(9, Arrays.copyOf(lines, 9))), DataFiles.WORD_KEY);
            fail("a header count under 10 must fail");
        }
        catch (CoreException expected)
        {
        }
    }

    @Test
    public void loadClueDataReadsWordsAndCluesAndAnEmptyLineFailsTheLoad() throws Exception
    {
        String[] lines = new String[10];
        // Each line is the wrapped word, a percent sign, then the wrapped clues joined by @.
        Arrays.fill(lines, DataFiles.wrap("LAMP") + "%" + DataFiles.wrap("Bedside light@Aladdin's treasure"));
        ClueData clue = (ClueData) ClueDataServiceProxy.loadClueData(new ByteArrayInputStream(DataFiles.file(10, lines)), DataFiles.WORD_KEY, DataFiles.UNWRAP_KEY).get(0);
        assertEquals("LAMP", clue.word);
        assertEquals(Arrays.asList("Bedside light", "Aladdin's treasure"), clue.clues);

        // One empty line among ten fails the whole load rather than being skipped.
        lines[3] = "";
        try
        {
            ClueDataServiceProxy.loadClueData(new ByteArrayInputStream(DataFiles.file(10, lines)), DataFiles.WORD_KEY, DataFiles.UNWRAP_KEY);
            fail("an empty line must fail the load");
        }
        catch (CoreException expected)
        {
        }
    }

    @Test
    public void buildGameTakesTheRareSetByDifficultyAndGivesNullWhenNoWordMatches() throws Exception
    {
        // Common words all hold an X, rare words a Z.
        byte[] common = DataFiles.words("BXXXX", "EXXXX", "AXXXX", "DXXXX");
        byte[] rare = DataFiles.words("BZZZZ", "EZZZZ", "AZZZZ", "DZZZZ");
        ArrayList clues = new ArrayList();
        ClueData bead = new ClueData();
        bead.word = "BEAD";
        bead.clues.add("Small ball on a string");
        clues.add(bead);

        // Indexed by getIndex: difficulty index 0 takes no rare answer, index 1 takes two and
        // index 2 takes three of the four answers.
        int[] rareCounts = {0, 2, 3};
        for (GameType gameType : GameType.values())
        {
            GameRawData game = GameRawDataService.buildGame(rare, common, clues, gameType);
            assertEquals(Arrays.asList("B", "E", "A", "D"), game.originals);
            assertEquals("Small ball on a string", game.clue);
            int rareCount = 0;
            for (int i = 0; i < 4; i++)
            {
                String answer = (String) game.answers.get(i);
                // Each answer starts with the matching letter of the clue word BEAD.
                assertEquals(game.originals.get(i), answer.substring(0, 1));
                if (answer.contains("Z"))
                    rareCount++;
            }
            assertEquals(gameType.name(), rareCounts[gameType.getIndex()], rareCount);
        }

        // Only the orderings that give the one common slot to D match every chunk.
        GameRawData game = GameRawDataService.buildGame(DataFiles.words("BZZZZ", "EZZZZ", "AZZZZ"), DataFiles.words("DXXXX"), clues, GameType.CHALLENGE);
        // The answers keep the order of the clue word's letters, whichever set each word came
        // from.
        assertEquals(Arrays.asList("BZZZZ", "EZZZZ", "AZZZZ", "DXXXX"), game.answers);

        bead.word = "BEAK";
        // No word begins with K, so no game can be built for BEAK and buildGame returns null.
        assertNull(GameRawDataService.buildGame(rare, common, clues, GameType.STANDARD));
    }

    @Test
    public void findWordWithLettersNeedsARepeatedLetterTwice() throws Exception
    {
        // BREAD and STEAM hold one E each, so neither matches; GEESE holds three E's and is
        // returned.
        assertNull(WordDataServiceProxy.findWordWithLetters("EE", DataFiles.words("BREAD", "STEAM"), DataFiles.WORD_KEY, DataFiles.UNWRAP_KEY));
        assertEquals("GEESE", WordDataServiceProxy.findWordWithLetters("EE", DataFiles.words("BREAD", "GEESE"), DataFiles.WORD_KEY, DataFiles.UNWRAP_KEY));
    }
}
