/*
 * Shows the error layout with the app's standard setup; pressing back plays the feedback sound,
 * then finishAffinity closes this screen and the activities beneath it in the task instead of
 * returning to them.
 */
package au.com.elnenix.wumble.app;

import android.os.Bundle;

import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.util.UiHelper;

public class ErrorActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        UiHelper.initActivity(this);
        UiHelper.initLayout(this);
    }

    @Override
    public final void onBackPressed()
    {
        AudioService.playFeedback();
        finishAffinity();
    }
}
