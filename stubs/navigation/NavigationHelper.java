// Stand-in for the navigation helper library that the first commit imports and that can't be
// had: goes up to the manifest's parent activity through androidx NavUtils.
package navigation;

import android.app.Activity;

import androidx.core.app.NavUtils;

public class NavigationHelper {
	public static void navigateUp(Activity activity) {
		NavUtils.navigateUpFromSameTask(activity);
	}
}
