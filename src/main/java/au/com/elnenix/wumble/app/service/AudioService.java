/*
 * Loads the audio players and the sound and vibration switches from preferences, then uses those
 * switches to give feedback. loadSettings must run before playFeedback can see the stored values.
 */
package au.com.elnenix.wumble.app.service;

import android.content.Context;
import android.os.Vibrator;

import au.com.elnenix.wumble.app.R;
import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.util.AudioUtil;
import au.com.elnenix.wumble.app.util.ReportHelper;

public class AudioService {
	public static boolean soundEnabled;
	public static boolean vibrationEnabled;

	public static synchronized void loadSettings() {
		try {
			AudioUtil.loadPlayers();
			// getBoolean defaults to true, so both switches are on when nothing is stored.
			soundEnabled = SettingsService.getBoolean("pref_last_game_sound");
			vibrationEnabled = SettingsService.getBoolean("pref_last_game_vib");
		} catch (Exception e) {
            ReportHelper.logError(e, "AS_i");
		}
	}

	public static void playFeedback() {
        if (vibrationEnabled) {
            // Vibrates for 125 milliseconds through the system vibrator service.
            synchronized (AudioUtil.class) {
                ((Vibrator) WumbleApplication.instance.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(125L);
            }
        }

        if (soundEnabled) {
            AudioUtil.playSound(R.raw.three_tns);
        }
	}
}
