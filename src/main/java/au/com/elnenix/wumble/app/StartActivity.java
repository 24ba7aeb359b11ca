/*
 * The launcher screen wires each of its two buttons to open another screen, after the shared tap
 * feedback and with the common button colours.
 */
package au.com.elnenix.wumble.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.util.UiHelper;

/**
 * The launcher screen: Play opens OptionsActivity, Scores opens ScoresActivity.
 */
public class StartActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        UiHelper.initActivity(this);
        UiHelper.initLayout(this);
        open(R.id.btnPlay, OptionsActivity.class);
        open(R.id.btnScores, ScoresActivity.class);
    }

    /**
     * Binds a click on the given button to the tap feedback and a start of the given screen; the
     * button must already be in the layout, so this is only called after setContentView.
     */
    public final void open(int buttonId, final Class screen)
    {
        View button = findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AudioService.playFeedback();
                startActivity(new Intent(StartActivity.this, screen));
            }
        });
        UiHelper.setButtonColor(button, R.color.color_button_pressed);
    }
}
