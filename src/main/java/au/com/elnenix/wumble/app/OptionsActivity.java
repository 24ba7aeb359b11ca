/*
 * Lets the player pick a difficulty with a three-position seek bar and toggle sound and vibration,
 * and shows HTML help and scoring text. The screen is filled from stored settings. Each seek
 * change maps the position to a GameType through setDifficulty and refreshes the description. Okay
 * stores the difficulty and both flags, copies the flags into AudioService, and opens
 * LoadActivity, which reads the saved difficulty when it is created. Any exception while building
 * the screen or saving is logged and replaced by the error view.
 */
package au.com.elnenix.wumble.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.service.SettingsService;
import au.com.elnenix.wumble.app.util.ReportHelper;
import au.com.elnenix.wumble.app.util.UiHelper;
import au.com.elnenix.wumble.core.exception.CoreException;
import au.com.elnenix.wumble.core.model.GameType;
import au.com.elnenix.wumble.core.service.GameTypeService;

public class OptionsActivity extends BaseActivity
{
    /**
     * Holds the current selection. It starts from the saved preference, setDifficulty replaces it
     * on every seek change, and Okay reads it when saving.
     */
    public GameType gameType;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        UiHelper.initActivity(this);
        final ActionBar abr = getSupportActionBar();
        if (abr != null)
            abr.setDisplayHomeAsUpEnabled(true);
        UiHelper.initLayout(this);
        try
        {
            View btnOkay = findViewById(R.id.btnOkay);
            btnOkay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        String gtStr;
                        // A null gameType makes name() throw. The exception is rewrapped with the
                        // offending value in its message, and the outer catch logs it and shows
                        // the error view.
                        try
                        {
                            gtStr = gameType.name();
                        }
                        catch (Exception e)
                        {
                            throw new CoreException("Invalid gameType data: " + gameType, e);
                        }
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(WumbleApplication.instance).edit();
                        editor.putString("pref_last_game_type", gtStr);
                        // commit() writes before returning, so the difficulty is stored before
                        // LoadActivity is started below.
                        editor.commit();
                        boolean gameSound = ((CheckBox) findViewById(R.id.cbxSound)).isChecked();
                        boolean vibrate = ((CheckBox) findViewById(R.id.cbxVibrate)).isChecked();
                        SettingsService.putBoolean("pref_last_game_sound", gameSound);
                        SettingsService.putBoolean("pref_last_game_vib", vibrate);
                        // The new flags are applied to AudioService before playFeedback is called
                        // on the next line.
                        AudioService.soundEnabled = gameSound;
                        AudioService.vibrationEnabled = vibrate;
                        AudioService.playFeedback();
                        // Confirming options leads straight into loading a game with the new
                        // settings, and finishing removes this screen from the back stack.
                        startActivity(new Intent(OptionsActivity.this, LoadActivity.class));
                        finish();
                    }
                    catch (Exception e)
                    {
                        ReportHelper.logError(e, "OA_oO");
                        showErrorView();
                    }
                }
            });

            View btnBack = findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AudioService.playFeedback();
                    // This button always returns to StartActivity and closes this screen, while
                    // system back uses the default behaviour.
                    startActivity(new Intent(OptionsActivity.this, StartActivity.class));
                    finish();
                }
            });

            gameType = GameTypeService.parseGameType(SettingsService.getString("pref_last_game_type"));
			// The stored type's index is used directly as the seek position, so it must lie in
			// 0..2 to match setDifficulty's cases.
			int pos = gameType.getIndex();
            SeekBar seekBar = findViewById(R.id.skbDifficulty);
            // A maximum of 2 gives exactly three positions, 0, 1 and 2, one for each difficulty.
            seekBar.setMax(2);
            seekBar.setProgress(pos);
            // setProgress does not fire onProgressChanged when the value is unchanged, for example
            // position 0 on a fresh bar, so the text is set here directly.
            setDifficulty(pos);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b)
                {
                    // This runs for both user and programmatic changes, because the fromUser flag
                    // is ignored.
                    setDifficulty(i);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                }
            });

            // The checkboxes reflect the stored flags, and Okay reads them back when saving.
            boolean isSoundSet = SettingsService.getBoolean("pref_last_game_sound");
            boolean isVibrateSet = SettingsService.getBoolean("pref_last_game_vib");
            ((CheckBox) findViewById(R.id.cbxSound)).setChecked(isSoundSet);
            ((CheckBox) findViewById(R.id.cbxVibrate)).setChecked(isVibrateSet);

            TextView txtOptPlayHow = findViewById(R.id.txtOptPlayHow);

            // The help text is HTML for Html.fromHtml, and the &nbsp; entities indent each bullet.
            String info = "";
            info += "<b><u>G A M E</u></b>" + "<br/>";
            info += "&nbsp;&nbsp;&nbsp;"  + "<b>&bull;</b>" + " The game consists of " + "<b>4 words</b>" + " to unscramble and " + "<b>1 clue</b>" + " to solve. Each word has a select few letters marked as " + "<b>STARS</b>" + " which form the answer to the clue.<br/>";
            info += "<br/>";
            info += "&nbsp;&nbsp;&nbsp;"  + "<b>&bull;</b>" + " During the game scrambled letters may be " + "<b>Shuffled</b>" + " to help solve the jumble. The game is complete when all the words are unscrambled and the clue is solved.";
            txtOptPlayHow.setText(Html.fromHtml(info));

            // Same HTML pattern as the help text; the penalties described match no code on this
            // screen.
            TextView txtOptScoring = findViewById(R.id.txtOptScoring);
            info = "";
            info += "<b><u>S C O R E S</u></b>" + "<br/>";
            info += "&nbsp;&nbsp;&nbsp;"  + "<b>&bull;</b>" + " A timer starts at the begining of the game. The final score is the " + "<b>Total Time</b>" + " taken to finish the game (time taken for solving the words (" + "<b>Word Time</b>" + ") + time for solving the clue (" + "<b>Clue Time</b>" + ").<br/>";
            info += "<br/>";
            info += "&nbsp;&nbsp;&nbsp;"  + "<b>&bull;</b>" + " If a word is 'Given Up' " + "<b>10 minutes</b>" + " will be added to the total time as penalty. If a clue is 'Given Up' " + "<b>15 minutes</b>" + " will be added to the total time.";
            txtOptScoring.setText(Html.fromHtml(info));

            // Both buttons get the pressed colour from the shared UiHelper setup.
            UiHelper.setButtonColor(findViewById(R.id.btnBack), R.color.color_button_pressed);
            UiHelper.setButtonColor(findViewById(R.id.btnOkay), R.color.color_button_pressed);
        }
        catch (Exception e)
        {
            // Listeners attached before a failure stay active even though the error view is shown.
            ReportHelper.logError(e, "OA_iV");
            showErrorView();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true lets the menu be shown, but nothing is added to it, so only the up arrow
        // acts.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
        {
            AudioService.playFeedback();
            // Up navigation goes to the parent activity declared for this screen within the same
            // task.
            NavUtils.navigateUpFromSameTask(OptionsActivity.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps seek positions to GameType values: 0 is EASY, 1 is STANDARD and 2 is CHALLENGE. Any
     * other level leaves gameType null, and the text line below then throws a
     * NullPointerException.
     */
    public final void setDifficulty(int level)
    {
        gameType = null;
        switch (level)
        {
            case 0:
                gameType = GameType.EASY;
                break;

            case 1:
                gameType = GameType.STANDARD;
                break;

            case 2:
                gameType = GameType.CHALLENGE;
                break;
        }
        TextView txtDiff = findViewById(R.id.txtDiff);
        String txt = "";
        // For STANDARD this shows "STANDARD (S)", because the first letter of the enum name is
        // appended in brackets.
        txt += "Game difficulty set to <b>" + gameType.name() + " (" + gameType.name().charAt(0) + ")</b>. ";
        txt += "Game consists of <b>" + gameType.getLongDescription() + "</b> to unscramble.";
        txtDiff.setText(Html.fromHtml(txt));
    }

    @Override
    public final void onBackPressed()
    {
        AudioService.playFeedback();
        super.onBackPressed();
    }
}
