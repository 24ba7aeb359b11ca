/*
 * Lists the stored scores in a table that is rebuilt on every resume from the serialized score
 * preference. Scores are sorted by their natural order and shown as rank, date, game type, moves,
 * points and total. When the list is empty, a "no scores" message replaces the scrolling table.
 * Both up and back navigation play the feedback sound first.
 */
package au.com.elnenix.wumble.app;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import au.com.elnenix.wumble.app.model.Score;
import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.service.ScoreService;
import au.com.elnenix.wumble.app.service.SettingsService;
import au.com.elnenix.wumble.app.util.UiHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class ScoresActivity extends BaseActivity 
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);
        UiHelper.initActivity(this);
        final ActionBar abr = getSupportActionBar();
        if (abr != null)
            abr.setDisplayHomeAsUpEnabled(true);
        UiHelper.initLayout(this);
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
            // Up navigation goes to the parent activity declared for this screen.
            NavUtils.navigateUpFromSameTask(ScoresActivity.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostResume() 
    {
        super.onPostResume();

        String scoreData = SettingsService.getString("pref_score_data");

        ArrayList scores = ScoreService.parse(scoreData);
        TableLayout table = findViewById(R.id.tblRank);
        // Clearing first stops repeated resumes from adding the same rows again.
        table.removeAllViews();
        if (scores.size() > 0)
        {
            // The order comes from Score's compareTo, which decides the rank numbers below.
            Collections.sort(scores);
            findViewById(R.id.scrollScores).setVisibility(View.VISIBLE);
            findViewById(R.id.txtNoScores).setVisibility(View.GONE);
            // Two inflated rows sit above the data rows, so score rows start as the table's third
            // child.
            table.addView(getLayoutInflater().inflate(R.layout.row_mostwordsh, null));
            table.addView(getLayoutInflater().inflate(R.layout.input_score_tablerow, null));
            for (int index = 0; index < scores.size(); index++)
            {
                Score score = (Score) scores.get(index);
                // Each timestamp is formatted as day, short month name and two-digit year, then
                // 24-hour time, in the device's current time zone.
                DateFormat df = new SimpleDateFormat("dd/MMM/yy HH:mm");
                df.setTimeZone(TimeZone.getDefault());
                // Weight 0 adds no extra width.
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 0);
                TableRow row = new TableRow(ScoresActivity.this);
                row.setLayoutParams(params);
                // Ranks are 1-based positions after sorting, so the first row reads "#1".
                row.addView(createCell("#" + (index + 1), -1));
                row.addView(createCell("" + df.format(new Date(score.timestamp)), -1));
                row.addView(createCell("<b>" + score.gameType.getDescription() + "</b>", R.color.score_good));
                row.addView(createCell(UiHelper.formatTimeShort(score.moves), R.color.score_good));
                row.addView(createCell(UiHelper.formatTimeShort(score.points), -1));
                // The total uses the same points-plus-moves sum as the result screen.
                row.addView(createCell("<b>" + UiHelper.formatTimeShort(score.points + score.moves) + "</b>", R.color.score_good));
                table.addView(row);
            }
        }
        else
        {
            findViewById(R.id.scrollScores).setVisibility(View.GONE);
            findViewById(R.id.txtNoScores).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The value is parsed as HTML so that b tags render as bold. A colour of -1 keeps the layout's
     * own text colour, and any other value is treated as a colour resource ID.
     */
    public final TextView createCell(String value, int color)
    {
        TextView cell = (TextView) getLayoutInflater().inflate(R.layout.input_score_celltext, null);
        cell.setText(Html.fromHtml(value));
        if (color != -1)
            cell.setTextColor(WumbleApplication.instance.getResources().getColor(color));
        return cell;
    }

    @Override
    public final void onBackPressed()
    {
        AudioService.playFeedback();
        // After the feedback sound, the default back handling runs.
        super.onBackPressed();
    }
}
