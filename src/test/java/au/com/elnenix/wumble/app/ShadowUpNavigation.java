package au.com.elnenix.wumble.app;

import android.content.Intent;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test helper: Robolectric's host does not carry out Activity.navigateUpTo; this keeps the screen
 * that the system would go up to.
 */
@Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
public class ShadowUpNavigation
{
    public static Intent destination;

    @Implementation
    protected boolean navigateUpTo(IBinder token, Intent destIntent, String resolvedType, int resultCode, Intent resultData)
    {
        destination = destIntent;
        return true;
    }
}
