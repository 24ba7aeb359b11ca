package au.com.elnenix.wumble.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import au.com.elnenix.wumble.app.module.WumbleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void startWritesDefaultsAndMigratesUnversionedScores()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance);
        prefs.edit().clear().putString("pref_score_data", "3@100@5%4@200@6").commit();
        WumbleApplication.instance.onCreate();
        assertEquals("STANDARD", prefs.getString("pref_last_game_type", null));
        assertEquals("101*3@100@5@STANDARD%4@200@6@STANDARD%", prefs.getString("pref_score_data", null));
    }

    @Test
    public void playOpensOptionsAndScoresOpensScores()
    {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btnPlay).performClick();
        assertEquals(OptionsActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnScores).performClick();
        assertEquals(ScoresActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
