/*
 * Tests the score service's versioned storage format and ranking, and how game type names are
 * parsed. Versions are read from a prefix before an asterisk. Scores serialize to the 101 form and
 * parse back equal. Unversioned data upgrades by tagging each score STANDARD, and sorting ranks
 * the scores.
 */
package au.com.elnenix.wumble.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import au.com.elnenix.wumble.app.model.Score;
import au.com.elnenix.wumble.core.exception.CoreException;
import au.com.elnenix.wumble.core.model.GameType;
import au.com.elnenix.wumble.core.service.GameTypeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the result and score screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest
{
    private static Score score(long moves, long timestamp, long points, GameType gameType)
    {
        Score score = new Score();
        score.moves = moves;
        score.timestamp = timestamp;
        score.points = points;
        score.gameType = gameType;
        return score;
    }

    @Test
    public void scoreDataVersionsRoundTripsAndUpgrades()
    {
        // Null or two-field data has no version; three fields without a prefix count as 100, as
        // does a prefix that is not a number.
        assertEquals(-1, ScoreService.getVersion(null));
        assertEquals(-1, ScoreService.getVersion("3@1"));
        assertEquals(100, ScoreService.getVersion("3@100@5"));
        assertEquals(100, ScoreService.getVersion("abc*1@2@3"));
        assertEquals(101, ScoreService.getVersion("101*3@100@5@EASY"));
        // Unversioned data parses to no scores, so it must be upgraded before it is parsed.
        assertEquals(0, ScoreService.parse("3@100@5%4@200@6").size());

        ArrayList scores = new ArrayList(Arrays.asList(score(3, 100, 5, GameType.EASY), score(40, 200, 60, GameType.CHALLENGE), score(7, 300, 8, GameType.STANDARD)));
        String data = ScoreService.serialize(scores);
        assertEquals("101*3@100@5@EASY%40@200@60@CHALLENGE%7@300@8@STANDARD%", data);
        assertEquals(scores, ScoreService.parse(data));
        // A lone score is written without the trailing separator that ends each score in the
        // longer list.
        assertEquals("101*3@100@5@EASY", ScoreService.serialize(new ArrayList(scores.subList(0, 1))));

        assertEquals("", ScoreService.upgrade(null));
        assertEquals("101*9@100@1@STANDARD", ScoreService.upgrade("9@100@1"));
    }

    @Test
    public void scoresRankByTotalTimeThenByDate()
    {
        // Read as moves plus points, the totals are 200, 60 and 60: the two fast scores tie, and
        // timestamp 2 ranks ahead of 9.
        Score slow = score(100, 1, 100, GameType.EASY);
        Score fastLater = score(50, 9, 10, GameType.EASY);
        Score fastEarlier = score(10, 2, 50, GameType.CHALLENGE);
        ArrayList scores = new ArrayList(Arrays.asList(slow, fastLater, fastEarlier));
        Collections.sort(scores);
        assertEquals(Arrays.asList(fastEarlier, fastLater, slow), scores);
    }

    @Test
    public void parseGameTypeTakesOnlyExactNames() throws Exception
    {
        assertEquals(GameType.CHALLENGE, GameTypeService.parseGameType("CHALLENGE"));
        try
        {
            GameTypeService.parseGameType("");
            fail("an empty name must fail");
        }
        catch (CoreException expected)
        {
        }
        try
        {
            // Names match case-sensitively; a wrong-case name fails with IllegalArgumentException,
            // unlike the CoreException thrown for an empty one.
            GameTypeService.parseGameType("Challenge");
            fail("an unknown name must fail");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
