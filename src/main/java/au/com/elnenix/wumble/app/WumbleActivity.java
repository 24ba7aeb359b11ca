package au.com.elnenix.wumble.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;

import au.com.elnenix.wumble.app.model.GameData;
import au.com.elnenix.wumble.app.model.GameState;
import au.com.elnenix.wumble.app.model.LetterGroup;
import au.com.elnenix.wumble.app.model.Result;
import au.com.elnenix.wumble.app.model.Score;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.service.Callback;
import au.com.elnenix.wumble.app.service.SessionService;
import au.com.elnenix.wumble.app.util.AudioUtil;
import au.com.elnenix.wumble.app.util.UiHelper;
import au.com.elnenix.wumble.app.view.WmbClueControl;
import au.com.elnenix.wumble.app.view.WmbDiag;
import au.com.elnenix.wumble.app.view.WmbDiagCallback;
import au.com.elnenix.wumble.app.view.WmbDiagOk;
import au.com.elnenix.wumble.app.view.WmbWordControl;
import au.com.elnenix.wumble.app.view.WordListAdapter;

import java.util.ArrayList;

/**
 * The game: one list entry per word and one for the clue, which opens once all four words are
 * done. Time runs only while the screen is resumed; the clue's answer ends the game.
 */
public class WumbleActivity extends BaseActivity implements Callback
{
    public GameData gameData;
    public GameState gameState;
    public WordListAdapter adapter;
    /**
     * Milliseconds played before the current resume, and when the current resume began.
     */
    public long playedMillis;
    public long resumedAt;
    public int wordTime;
    public int clueOpenedAt;
    /**
     * How often the player opened a word or the clue in the list.
     */
    public int moves;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wumble);
        UiHelper.initActivity(this);
        UiHelper.initLayout(this);
        gameData = SessionService.gameData;
        if (gameData == null)
        {
            gameState = GameState.IN_ERROR;
            showErrorView();
            finish();
            return;
        }

        ExpandableListView list = findViewById(R.id.lstWords);
        LayoutInflater inflater = getLayoutInflater();
        adapter = new WordListAdapter();
        adapter.words = new ArrayList();
        for (int i = 0; i < gameData.letterGroups.size(); i++)
        {
            WmbWordControl word = new WmbWordControl(inflater.inflate(R.layout.wmb_word_header, list, false), inflater.inflate(R.layout.wmb_word_board, list, false), i, gameData, this);
            // Shows the word's shuffled letters on its board.
            word.refreshView();
            adapter.words.add(word);
        }
        adapter.theClueControl = new WmbClueControl(inflater.inflate(R.layout.wmb_clue_header, list, false), inflater.inflate(R.layout.wmb_clue_board, list, false), gameData, this);
        list.setAdapter(adapter);
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {
            @Override
            public void onGroupExpand(int groupPosition)
            {
                moves++;
            }
        });
        gameState = GameState.STARTED;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (gameState == GameState.STARTED || gameState == GameState.PAUSED)
        {
            resumedAt = SystemClock.elapsedRealtime();
            gameState = GameState.IN_PROGRESS;
        }
    }

    @Override
    public final void onPause()
    {
        if (gameState == GameState.IN_PROGRESS)
        {
            playedMillis = getPlayedMillis();
            gameState = GameState.PAUSED;
        }
        super.onPause();
    }

    public final long getPlayedMillis()
    {
        if (gameState == GameState.IN_PROGRESS)
            return playedMillis + SystemClock.elapsedRealtime() - resumedAt;
        return playedMillis;
    }

    /**
     * A word index when that word is done, -1 when the clue is answered.
     */
    @Override
    public final void onResult(int r)
    {
        int seconds = (int) (getPlayedMillis() / 1000);
        WmbClueControl clue = adapter.theClueControl;
        if (r >= 0)
        {
            for (Object word : adapter.words)
            {
                if (!((WmbWordControl) word).locked)
                    return;
            }
            // All words are done: the word time is fixed, 600 seconds added for each word given
            // up, and the clue opens with the answer's letters.
            wordTime = seconds;
            for (Object word : adapter.words)
            {
                if (((WmbWordControl) word).hintUsed)
                    wordTime += 600;
            }
            clueOpenedAt = seconds;
            gameData.currentGroup.group = new LetterGroup(gameData.currentGroup.name);
            clue.locked = false;
            clue.refresh();
            if (AudioService.soundEnabled)
                AudioUtil.playSound(R.raw.wu_clue_play);
        }
        else
        {
            playedMillis = getPlayedMillis();
            gameState = GameState.FINISHED;
            Score score = new Score();
            score.timestamp = System.currentTimeMillis();
            score.moves = wordTime;
            // The clue time has 900 seconds added when the clue was given up.
            score.points = seconds - clueOpenedAt + (clue.hintUsed ? 900 : 0);
            score.gameType = gameData.gameType;
            Result result = new Result();
            result.seconds = seconds;
            result.moves = moves;
            result.gameType = gameData.gameType;
            result.score = score;
            SessionService.result = result;

            WmbDiagOk diag = new WmbDiagOk();
            diag.titleText = clue.hintUsed ? "Clue given up" : "Clue solved!";
            diag.subtitleText = "Total time: " + UiHelper.formatTime(score.moves + score.points);
            diag.buttonText = "See result";
            diag.confirmCallback = new WmbDiagCallback()
            {
                @Override
                public void call()
                {
                    startActivity(new Intent(WumbleActivity.this, ResultActivity.class));
                    finish();
                }
            };
            diag.show(getSupportFragmentManager(), "result");
        }
    }

    @Override
    public final void onBackPressed()
    {
        AudioService.playFeedback();
        // Asks first: confirm leaves the game for the start screen, cancel plays on.
        WmbDiag diag = new WmbDiag();
        diag.confirmCallback = new WmbDiagCallback()
        {
            @Override
            public void call()
            {
                startActivity(new Intent(WumbleActivity.this, StartActivity.class));
                finish();
            }
        };
        diag.show(getSupportFragmentManager(), "leave");
    }
}
