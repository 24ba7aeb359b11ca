package au.com.elnenix.wumble.app.util;

import android.util.Log;

import au.com.elnenix.wumble.app.module.WumbleApplication;

/**
 * Application error report helper
 */
public class ReportHelper {

	/** Application tag */
	public static final String TAG = WumbleApplication.class.getName();

	/**
	 * Log application error
	 * @param error - error to log
	 * @param message - error message
	 */
	public static void logError(Exception error, String message) {
		// Logs at error level under the application class name, with the exception's stack trace.
		Log.e(TAG, message, error);
	}

}
