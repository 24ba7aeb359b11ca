/*
 * Application class that stores itself in a static field, which the settings and audio services
 * use to reach preferences. On start it loads preference defaults and audio settings, migrates
 * stored scores and initialises UI helpers. A failure at any step is logged, not rethrown, and the
 * steps after it are skipped. onTerminate releases the audio players.
 */
package au.com.elnenix.wumble.app.module;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import au.com.elnenix.wumble.app.R;
import au.com.elnenix.wumble.app.exception.WumbleException;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.service.ScoreService;
import au.com.elnenix.wumble.app.service.SettingsService;
import au.com.elnenix.wumble.app.util.AudioUtil;
import au.com.elnenix.wumble.app.util.ReportHelper;
import au.com.elnenix.wumble.app.util.UiHelper;

public class WumbleApplication extends Application {
	public static WumbleApplication instance;

	@Override
	public final void onCreate() {
		super.onCreate();
		// Must be set before the service calls below, which read preferences through this field.
		instance = this;

		try {
			// The true flag re-reads the XML defaults on every start; values already stored are
			// kept.
			PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
			AudioService.loadSettings();
			// Migrate score data stored in the unversioned format
			try {
				String scoreData = SettingsService.getString("pref_score_data");
				// getVersion gives -1 for missing or short data and 100 for data without a header,
				// so both are rewritten; upgrading null yields an empty string.
				if (ScoreService.getVersion(scoreData) <= 100) {
					String upgraded = ScoreService.upgrade(scoreData);
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance).edit();
					editor.putString("pref_score_data", upgraded);
					editor.commit();
				}
			} catch (Exception e) {
				// Wrapping hands the failure to the outer handler, which logs it and skips
				// UiHelper.init.
				throw new WumbleException(e);
			}
			UiHelper.init();
		} catch (Exception ex) {
			Log.e(WumbleApplication.class.getName(), "onCreate", ex);
		}
	}

	@Override
	public final void onTerminate() {
		// Takes the same lock as the static synchronized loadSettings, so releasing cannot overlap
		// loading the players.
		synchronized (AudioService.class) {
			try {
				AudioUtil.releasePlayers();
			} catch (Exception e) {
				ReportHelper.logError(e, "AS_d");
			}
		}
		super.onTerminate();
	}
}
