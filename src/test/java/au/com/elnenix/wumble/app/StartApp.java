/*
 * Starts the app under Robolectric the way a launcher would: it asks the package manager for the
 * launch intent, loads that activity's class and drives it through its lifecycle, then walks the
 * view tree under the content frame and prints the text of each visible TextView, depth first.
 */
package au.com.elnenix.wumble.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the app the way Android does (the manifest's application,
 * then its launcher activity) and prints what the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class name is loaded from the test classpath, and asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Started " + app.getClass().getSimpleName() + ", then " + screen.getSimpleName() + " (" + activity.getTitle() + ") shows:");
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Only the view's own visibility is checked, so a visible TextView inside a hidden group is
     * still printed; buttons are TextViews and print their labels.
     */
    private static void print(View view)
    {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
