/*
 * Static access to the default shared preferences through the application instance, which must
 * already be set. Strings default to null and booleans to true, and putBoolean commits
 * synchronously.
 */
package au.com.elnenix.wumble.app.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import au.com.elnenix.wumble.app.module.WumbleApplication;

public class SettingsService {
	public static String getString(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance);

		String value = null;
		if (preferences != null) {
			value = preferences.getString(key, null);
		}
        return value;
	}

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

	public static Boolean getBoolean(String key) {
        return PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance).getBoolean(key, true);
	}
}
