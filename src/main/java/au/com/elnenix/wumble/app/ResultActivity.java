/*
 * Shows the finished game's result held in SessionService and adds its score to the stored score
 * list exactly once per result screen. onCreate captures the result and decides whether the score
 * counts as already saved. Each onPostResume fills the text fields, then stores the score by
 * reading the serialized list, appending to it, re-serializing and committing. A missing result
 * shows the error view instead.
 */
package au.com.elnenix.wumble.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;

import au.com.elnenix.wumble.app.model.Result;
import au.com.elnenix.wumble.app.model.Score;
import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.service.ScoreService;
import au.com.elnenix.wumble.app.service.SessionService;
import au.com.elnenix.wumble.app.service.SettingsService;
import au.com.elnenix.wumble.app.util.UiHelper;

import java.util.ArrayList;

public class ResultActivity extends BaseActivity 
{
    /**
     * Captured at creation, so later changes to SessionService.result do not affect this screen.
     */
    public Result result;
    /**
     * Set once the score is stored, so that a later resume or a recreated screen does not add it
     * again.
     */
    public boolean scoreSaved;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        UiHelper.initActivity(this);
        UiHelper.initLayout(this);

        View btnResultBackToHome = findViewById(R.id.btnResultBackToHome);
        btnResultBackToHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AudioService.playFeedback();
                startActivity(new Intent(ResultActivity.this, StartActivity.class));
                finish();
            }
        });
        UiHelper.setButtonColor(findViewById(R.id.btnResultBackToHome), R.color.color_button_pressed);
        result = SessionService.result;
        // Saved state is only present when the screen is being recreated, and the earlier instance
        // is then taken to have stored the score already.
        scoreSaved = savedInstanceState != null;
    }

    @Override
    public final void onPostResume()
    {
        super.onPostResume();
        if (result != null)
        {
            Score score = result.score;
            // The total is points plus moves. The Score field shows moves and the Points field
            // shows points; for example, moves 300 and points 600 give a total of 900, passed
            // through formatTime.
            long total = score.points + score.moves;
            UiHelper.setText(this, R.id.txtResultTotal, "" + UiHelper.formatTime(total));
            UiHelper.setText(this, R.id.txtResultScore, "" + UiHelper.formatTime(score.moves));
            UiHelper.setText(this, R.id.txtResultPoints, "" + UiHelper.formatTime(score.points));
            UiHelper.setText(this, R.id.txtResultMoves, "" + result.moves);
            UiHelper.setText(this, R.id.txtResultTime, "" + result.seconds);
            // Integer division by the 4 words in a game truncates the average, so 301 becomes 75.
            long avg = score.moves / 4L;
            UiHelper.setText(this, R.id.txtResultAverage, UiHelper.formatTime(avg));
            UiHelper.setText(this, R.id.txtResultGameType, "" + result.gameType.getDescription());
            // The fields are refreshed on every resume, but storage below runs only once.
            if (scoreSaved)
            {
                return;
            }
            // The whole list is rewritten, so a failed parse or serialize affects every stored
            // score, not just the new one.
            String previousScore = SettingsService.getString("pref_score_data");
            ArrayList scores = ScoreService.parse(previousScore);
            scores.add(result.score);
            String newScore = ScoreService.serialize(scores);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance).edit();
            editor.putString("pref_score_data", newScore);
            // The flag is set only after commit, so an exception above leaves the score unsaved
            // and it is retried on the next resume.
            editor.commit();
            scoreSaved = true;
        }
        else
        {
            // Without a result there is nothing to show or save, for example when the session was
            // cleared.
            showErrorView();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public final void onBackPressed()
    {
        AudioService.playFeedback();
        super.onBackPressed();
    }
}
