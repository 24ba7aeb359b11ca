/*
 * Drives the options, result, scores and error screens and the tap feedback under Robolectric,
 * with preferences written straight into the default store before each screen is built. Screens
 * are checked through their visible texts, the saved preferences, AudioService's flags and the
 * next started activity. The Up button is checked through ShadowUpNavigation, which records where
 * Up navigation was sent.
 */
package au.com.elnenix.wumble.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import au.com.elnenix.wumble.app.model.Result;
import au.com.elnenix.wumble.app.model.Score;
import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.service.SessionService;
import au.com.elnenix.wumble.app.util.AudioUtil;
import au.com.elnenix.wumble.core.model.GameType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUpNavigation.class)
public class ScreensTest
{
    private SharedPreferences prefs;

    @Before
    public void preferences()
    {
        // The screens read and write this default store, so the tests seed it before building a
        // screen and read it back afterwards.
        prefs = PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String next(Activity activity)
    {
        // Throws a NullPointerException when no activity was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertUpGoesToStart(Activity activity)
    {
        // Cleared first, so a destination left by an earlier call cannot pass the check.
        ShadowUpNavigation.destination = null;
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(StartActivity.class.getName(), ShadowUpNavigation.destination.getComponent().getClassName());
    }

    @Test
    public void optionsShowTheSavedSettingsAndOkaySavesThemAndOpensLoad()
    {
        prefs.edit().putString("pref_last_game_type", "CHALLENGE").putBoolean("pref_last_game_sound", false).putBoolean("pref_last_game_vib", true).commit();
        OptionsActivity options = Robolectric.setupActivity(OptionsActivity.class);
        SeekBar slider = options.findViewById(R.id.skbDifficulty);
        // CHALLENGE sits at slider position 2, counting from EASY at 0.
        assertEquals(2, slider.getProgress());
        assertTrue(text(options, R.id.txtDiff).startsWith("Game difficulty set to CHALLENGE (C). Game consists of mostly rare words"));
        assertFalse(((CheckBox) options.findViewById(R.id.cbxSound)).isChecked());
        assertTrue(((CheckBox) options.findViewById(R.id.cbxVibrate)).isChecked());
        assertTrue(text(options, R.id.txtOptPlayHow).startsWith("G A M E"));
        assertTrue(text(options, R.id.txtOptScoring).startsWith("S C O R E S"));

        slider.setProgress(0);
        assertTrue(text(options, R.id.txtDiff).startsWith("Game difficulty set to EASY (E)."));
        // Each click flips its saved box, so sound turns on and vibration turns off.
        options.findViewById(R.id.cbxSound).performClick();
        options.findViewById(R.id.cbxVibrate).performClick();
        // Okay writes the three settings, updates AudioService's flags and opens the load screen,
        // finishing the options screen.
        options.findViewById(R.id.btnOkay).performClick();
        assertEquals("EASY", prefs.getString("pref_last_game_type", null));
        assertTrue(prefs.getBoolean("pref_last_game_sound", false));
        assertFalse(prefs.getBoolean("pref_last_game_vib", true));
        assertTrue(AudioService.soundEnabled);
        assertFalse(AudioService.vibrationEnabled);
        assertEquals(LoadActivity.class.getName(), next(options));
        assertTrue(options.isFinishing());
    }

    @Test
    public void optionsBackButtonBackKeyAndUpReturnToTheStartScreen()
    {
        OptionsActivity options = Robolectric.setupActivity(OptionsActivity.class);
        options.findViewById(R.id.btnBack).performClick();
        assertEquals(StartActivity.class.getName(), next(options));

        options = Robolectric.setupActivity(OptionsActivity.class);
        assertUpGoesToStart(options);

        options = Robolectric.setupActivity(OptionsActivity.class);
        options.onBackPressed();
        assertTrue(options.isFinishing());
    }

    @Test
    public void resultShowsTheGameAndAddsItsScore()
    {
        // A stored list that already holds one EASY record; the new score must be appended after
        // it.
        prefs.edit().putString("pref_score_data", "101*3@100@5@EASY").commit();
        Result result = new Result();
        result.seconds = 75;
        result.moves = 9;
        result.gameType = GameType.CHALLENGE;
        result.score = new Score();
        result.score.timestamp = 5000;
        // 3630 seconds of word time and 20 of clue time give a total of 3650, shown as 1h 00m 50s;
        // the 15m 07s average is 907 seconds, which is 3630 / 4 rounded down.
        result.score.moves = 3630;
        result.score.points = 20;
        result.score.gameType = GameType.CHALLENGE;
        SessionService.result = result;
        // Resumed again and recreated as on rotation, the screen stores the score once.
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class).setup();
        controller.pause().resume();
        ResultActivity screen = controller.recreate().get();
        assertEquals("1h 00m 50s", text(screen, R.id.txtResultTotal));
        assertEquals("1h 00m 30s", text(screen, R.id.txtResultScore));
        assertEquals("0m 20s", text(screen, R.id.txtResultPoints));
        assertEquals("9", text(screen, R.id.txtResultMoves));
        // Raw seconds and moves are shown as plain numbers.
        assertEquals("75", text(screen, R.id.txtResultTime));
        assertEquals("15m 07s", text(screen, R.id.txtResultAverage));
        assertEquals("Challenge", text(screen, R.id.txtResultGameType));
        // The new record holds word time, timestamp, clue time and game type in that order, and it
        // appears only once despite the pause, resume and recreate.
        assertEquals("101*3@100@5@EASY%3630@5000@20@CHALLENGE%", prefs.getString("pref_score_data", null));

        screen.findViewById(R.id.btnResultBackToHome).performClick();
        assertEquals(StartActivity.class.getName(), next(screen));

        SessionService.result = null;
        // Without a result, the screen opens the error screen instead.
        assertEquals(ErrorActivity.class.getName(), next(Robolectric.setupActivity(ResultActivity.class)));
    }

    @Test
    public void scoresListsSavedScoresRankedOrSaysThereAreNone()
    {
        // Two stored records, each giving word time, timestamp, clue time and game type.
        prefs.edit().putString("pref_score_data", "101*3630@5000@20@CHALLENGE%100@7000@50@EASY%").commit();
        ScoresActivity scores = Robolectric.setupActivity(ScoresActivity.class);
        TableLayout table = scores.findViewById(R.id.tblRank);
        // Two leading rows come before the two score rows, which is why row r + 2 is read.
        assertEquals(4, table.getChildCount());
        // Ranked by total, lowest first: EASY at 100 + 50 = 150 seconds, shown as 2:30, comes
        // before CHALLENGE at 3630 + 20 = 3650, shown as 60:50; the short format keeps whole
        // minutes, so 3630 becomes 60:30.
        String[][] expected = {{"#1", "Easy", "1:40", "0:50", "2:30"}, {"#2", "Challenge", "60:30", "0:20", "60:50"}};
        for (int r = 0; r < 2; r++)
        {
            TableRow row = (TableRow) table.getChildAt(r + 2);
            assertEquals(expected[r][0], ((TextView) row.getChildAt(0)).getText().toString());
            // Cell 1 is skipped; cells 2 to 5 hold game type, word time, clue time and total.
            for (int c = 1; c < 5; c++)
                assertEquals(expected[r][c], ((TextView) row.getChildAt(c + 1)).getText().toString());
        }
        assertEquals(View.GONE, scores.findViewById(R.id.txtNoScores).getVisibility());
        assertUpGoesToStart(scores);
        scores.onBackPressed();
        assertTrue(scores.isFinishing());

        // With no stored data, the empty message replaces the list.
        prefs.edit().remove("pref_score_data").commit();
        scores = Robolectric.setupActivity(ScoresActivity.class);
        assertEquals(View.VISIBLE, scores.findViewById(R.id.txtNoScores).getVisibility());
        assertEquals(View.GONE, scores.findViewById(R.id.scrollScores).getVisibility());
    }

    @Test
    public void errorScreenShowsAMessageAndBackClosesTheTask()
    {
        ErrorActivity error = Robolectric.setupActivity(ErrorActivity.class);
        ViewTexts texts = new ViewTexts();
        // Collects text from every view under the content root, so the check does not depend on
        // which view shows the message.
        texts.collect(error.findViewById(android.R.id.content));
        assertTrue(texts.all.toString().contains("something went wrong"));
        error.onBackPressed();
        assertTrue(error.isFinishing());
    }

    @Test
    public void feedbackPlaysTheTapSoundAndVibratesAsSet()
    {
        // The host has no media decoder: it is told the sounds are playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Releasing first drops any players made before the provider was set, so the next feedback
        // builds new ones.
        AudioUtil.releasePlayers();
        // With no saved settings in this test, both flags read as on.
        AudioService.loadSettings();
        assertTrue(AudioService.soundEnabled && AudioService.vibrationEnabled);
        AudioService.playFeedback();
        assertTrue(AudioUtil.players.get(R.raw.three_tns).isPlaying());
        // The feedback vibration lasts 125 ms.
        assertEquals(125, shadowOf((Vibrator) WumbleApplication.instance.getSystemService("vibrator")).getMilliseconds());

        // Terminating the application releases all players and leaves the map null.
        WumbleApplication.instance.onTerminate();
        assertNull(AudioUtil.players);
    }

    /**
     * Gathers the text of every TextView, depth first, joined with no separator.
     */
    private static class ViewTexts
    {
        final StringBuilder all = new StringBuilder();

        void collect(View view)
        {
            if (view instanceof TextView)
                all.append(((TextView) view).getText());
            // Recurses into every child of a group; a view that is not a group ends the walk on
            // that branch.
            if (view instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                    collect(((android.view.ViewGroup) view).getChildAt(i));
        }
    }
}
