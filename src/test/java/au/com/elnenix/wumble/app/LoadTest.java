/*
 * Runs LoadActivity against the shipped data files. A saved difficulty leads to a built game and a
 * single start of the game screen, while a saved name that is no game type stops the load. The
 * first test also decodes every clue file with the service keys and builds a game from each one at
 * each game type.
 */
package au.com.elnenix.wumble.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import au.com.elnenix.wumble.app.model.Result;
import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.service.SessionService;
import au.com.elnenix.wumble.core.model.ClueData;
import au.com.elnenix.wumble.core.model.GameRawData;
import au.com.elnenix.wumble.core.model.GameType;
import au.com.elnenix.wumble.core.service.ClueDataServiceProxy;
import au.com.elnenix.wumble.core.service.GameRawDataService;
import au.com.elnenix.wumble.core.util.SplitUtil;

import org.apache.commons.io.IOUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadTest
{
    private static void saveDifficulty(String name)
    {
        // commit writes synchronously, so the value is in place before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance).edit().putString("pref_last_game_type", name).commit();
    }

    @Test
    public void loadBuildsAGameFromTheShippedFilesAndOpensPlay() throws Exception
    {
        saveDifficulty("CHALLENGE");
        // A leftover result, which a successful load must clear.
        SessionService.result = new Result();
        // Resumed again and recreated as on rotation while loading, the screen opens the game once.
        ActivityController<LoadActivity> controller = Robolectric.buildActivity(LoadActivity.class).setup();
        controller.pause().resume();
        LoadActivity load = controller.recreate().get();
        assertEquals("Difficulty: CHALLENGE", ((TextView) load.findViewById(R.id.txtLoadInfo)).getText().toString());

        Intent next = null;
        // The load does not finish at once, so the test polls up to 200 times at 100 ms, idling
        // the looper each time so that posted work runs.
        for (int i = 0; i < 200 && next == null; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(load).getNextStartedActivity();
        }
        assertEquals(WumbleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(load.isFinishing());
        // The 1.6 second wait and a further idle give any extra start the chance to run before the
        // null check.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(load).getNextStartedActivity());
        assertNull(SessionService.result);

        GameRawData game = SessionService.gameData.rawData;
        // The originals must be the word's four chunks; for example, a nine-letter word gives
        // chunks of 3, 2, 2 and 2 letters.
        assertEquals(SplitUtil.split(game.word), game.originals);
        for (int i = 0; i < 4; i++)
        {
            StringBuilder answer = new StringBuilder((String) game.answers.get(i));
            assertEquals(5, answer.length());
            for (char c : ((String) game.originals.get(i)).toCharArray())
                answer.deleteCharAt(answer.indexOf("" + c));
        }
        List<ClueData> shipped = new ArrayList<>();
        for (Object id : LoadActivity.getClueIds())
            shipped.addAll(ClueDataServiceProxy.loadClueData(load.getResources().openRawResource((Integer) id), GameRawDataService.wordKey, GameRawDataService.unwrapKey));
        boolean clueFound = false;
        // The game's word and clue must both come from a single entry of the shipped clue files.
        for (ClueData clue : shipped)
            clueFound |= clue.word.equals(game.word) && clue.clues.contains(game.clue);
        assertTrue(clueFound);

        // Every shipped clue file gives a game at every difficulty, with any word files.
        for (int f = 0; f < 30; f++)
        {
            for (GameType gameType : GameType.values())
            {
                // f % 5 and f / 6 both run over 0 to 4 across the 30 files; for example, f = 13
                // pairs clue file 13 with rare file 3 and common file 2.
                byte[] rare = IOUtils.toByteArray(load.getResources().openRawResource((Integer) LoadActivity.getWordSetBIds().get(f % 5)));
                byte[] common = IOUtils.toByteArray(load.getResources().openRawResource((Integer) LoadActivity.getWordSetAIds().get(f / 6)));
                ArrayList clues = ClueDataServiceProxy.loadClueData(load.getResources().openRawResource((Integer) LoadActivity.getClueIds().get(f)), GameRawDataService.wordKey, GameRawDataService.unwrapKey);
                // The message names the failing file counting from 1.
                assertNotNull("clue file " + (f + 1) + " at " + gameType, GameRawDataService.buildGame(rare, common, clues, gameType));
            }
        }
    }

    @Test
    public void aSavedDifficultyThatIsNoGameTypeShowsTheErrorScreenAndLoadsNothing() throws Exception
    {
        saveDifficulty("HARDEST");
        SessionService.gameData = null;
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // The failure is flagged during setup, and the info text never appears.
        assertTrue(load.loadFailed);
        assertNull(load.findViewById(R.id.txtLoadInfo));
        // After the same wait as above, no screen has been started and no game data has landed in
        // SessionService.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(load).getNextStartedActivity());
        assertNull(SessionService.gameData);
    }
}
