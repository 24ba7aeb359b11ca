/*
 * Checks app start-up and the start screen. Rerunning the application's onCreate against prepared
 * preferences must load the audio settings and sound players, write default values and migrate
 * unversioned score data. The start screen's two buttons must each launch their own screen.
 */
package au.com.elnenix.wumble.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.util.AudioUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void startWritesDefaultsLoadsAudioSettingsAndMigratesUnversionedScores()
    {
        // The host has no media decoder: it is told the sounds are playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Empties the shared player list first, so the count of 4 after onCreate reflects only
        // this start and not players left from an earlier one.
        AudioUtil.releasePlayers();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance);
        // commit writes synchronously, so onCreate reads these values; the score string is in the
        // unversioned form, two scores of three fields each.
        prefs.edit().clear().putString("pref_score_data", "3@100@5%4@200@6").putBoolean("pref_last_game_vib", false).commit();
        WumbleApplication.instance.onCreate();
        assertTrue(AudioService.soundEnabled);
        assertFalse(AudioService.vibrationEnabled);
        assertEquals(4, AudioUtil.players.size());
        assertEquals("STANDARD", prefs.getString("pref_last_game_type", null));
        // Migration prefixes version 101 and appends STANDARD to each score.
        assertEquals("101*3@100@5@STANDARD%4@200@6@STANDARD%", prefs.getString("pref_score_data", null));
    }

    @Test
    public void playOpensOptionsAndScoresOpensScores()
    {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btnPlay).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // Scores launch.
        assertEquals(OptionsActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnScores).performClick();
        assertEquals(ScoresActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
