/*
 * Prepares one game before play starts. On creation it reads the saved difficulty and shows it. On
 * the first post-resume without a failure, one background thread derives two data keys from the
 * app key source and picks one clue resource and one resource from each of two word sets at
 * random. It then builds the game data and stores it in SessionService. After a fixed pause it
 * switches to the UI thread, where it either opens the game screen or shows the error view. The
 * resource ID lists are static and built lazily, so every instance shares them.
 */
package au.com.elnenix.wumble.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.widget.TextView;

import au.com.elnenix.wumble.app.model.GameData;
import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.service.SessionService;
import au.com.elnenix.wumble.app.service.SettingsService;
import au.com.elnenix.wumble.app.util.AppUtil;
import au.com.elnenix.wumble.app.util.ReportHelper;
import au.com.elnenix.wumble.app.util.UiHelper;
import au.com.elnenix.wumble.core.exception.CoreException;
import au.com.elnenix.wumble.core.model.GameRawData;
import au.com.elnenix.wumble.core.model.GameType;
import au.com.elnenix.wumble.core.service.ClueDataServiceProxy;
import au.com.elnenix.wumble.core.service.GameRawDataService;
import au.com.elnenix.wumble.core.service.GameTypeService;
import au.com.elnenix.wumble.core.service.RandomService;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadActivity extends BaseActivity
{
    /**
     * Each list holds Integer raw resource IDs, which run() casts back. Each list is created on
     * the first call to its getter and then reused.
     */
    public static ArrayList clueIds;
    public static ArrayList wordSetAIds;
    public static ArrayList wordSetBIds;
    /**
     * Set when onCreate throws or the background load fails. Either way onPostResume starts no
     * load afterwards.
     */
    public boolean loadFailed;
    /**
     * Set when onPostResume starts the load, so that a later resume starts no second one.
     */
    public boolean loadStarted;
    /**
     * Parsed from the saved preference and passed both to buildGame and to the GameData stored in
     * the session.
     */
    public GameType gameType;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Cleared before the try, so only an exception below can mark this instance as failed
        // before its first resume.
        loadFailed = false;
        try
        {
            super.onCreate(savedInstanceState);
            // Any exception in this block, including one from parsing the saved difficulty or from
            // using a missing result, switches to the error layout.
            gameType = GameTypeService.parseGameType(SettingsService.getString("pref_last_game_type"));
            setContentView(R.layout.activity_load);
            UiHelper.initActivity(this);
            UiHelper.initLayout(this);
            TextView tv = findViewById(R.id.txtLoadInfo);
            tv.setText(Html.fromHtml("<b>Difficulty:</b> " + gameType.name()));
        }
        catch (Exception e)
        {
            // The error layout is set directly, and loadFailed keeps onPostResume from submitting
            // a load.
            setContentView(R.layout.activity_error);
            loadFailed = true;
            ReportHelper.logError(e, "LA_oC");
        }
    }

    @Override
    public final void onPostResume()
    {
        super.onPostResume();
        if(!loadFailed && !loadStarted)
        {
            // Loading and decoding the files runs off the UI thread. Only the first resume without
            // a failure submits a load.
            loadStarted = true;
            // Each submitted load gets its own single-thread executor, so at most one worker
            // exists per screen instance.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    // This becomes true only after the session holds the new game data. Any
                    // exception on the way leaves it false.
                    boolean loaded = false;
                    try
                    {
                        Resources resources = WumbleApplication.instance.getResources();
                        // Both data keys are cut from the app key source
                        String key = AppUtil.getKeySource(WumbleApplication.instance);
                        int l = key.length();
                        // The unwrap key joins characters 16 to 31, the 8 characters starting 24
                        // from the end, and the last 8, then Base64-encodes them without line
                        // breaks. For a 64-character source that is 16..31, 40..47 and 56..63. A
                        // source shorter than 32 characters makes substring throw, and the outer
                        // catch reports that as a failed load.
                        GameRawDataService.unwrapKey = Base64.encode((key.substring(16, 32) + key.subSequence(l - 24, l - 16) + key.subSequence(l - 8, l)).getBytes(), Base64.NO_WRAP);
                        // The source is read again for the word key, which is the first 16 plus
                        // the last 16 characters. For a 64-character source that is 0..15 and
                        // 48..63.
                        key = AppUtil.getKeySource(WumbleApplication.instance);
                        l = key.length();
                        GameRawDataService.wordKey = Base64.encode((key.substring(0, 16) + key.subSequence(l - 16, l)).getBytes(), Base64.NO_WRAP);
                        // The clue file and each word-set file are picked independently. The list
                        // size is passed as the bound to RandomService.nextIndex, and an index
                        // outside the list would throw into the outer catch.
                        int clueId = (Integer) getClueIds().get(RandomService.nextIndex(getClueIds().size()));
                        int wordIdB = (Integer) getWordSetBIds().get(RandomService.nextIndex(getWordSetBIds().size()));
                        int wordIdA = (Integer) getWordSetAIds().get(RandomService.nextIndex(getWordSetAIds().size()));
                        InputStream clueFile = resources.openRawResource(clueId);
                        InputStream wordFileB = resources.openRawResource(wordIdB);
                        InputStream wordFileA = resources.openRawResource(wordIdA);
                        GameRawData gd;
                        try
                        {
                            // Word set B's bytes are passed before set A's. The clue stream is
                            // decoded with both keys before buildGame receives it.
                            gd = GameRawDataService.buildGame(IOUtils.toByteArray(wordFileB), IOUtils.toByteArray(wordFileA), ClueDataServiceProxy.loadClueData(clueFile, GameRawDataService.wordKey, GameRawDataService.unwrapKey), gameType);
                            // A null game is turned into an exception so that it takes the same
                            // failure path as a thrown error.
                            if (gd == null)
                            {
                                throw new CoreException("Unable to create game data!");
                            }
                        }
                        catch (Exception e)
                        {
                            // Any read, decode or build error is wrapped as a CoreException, so
                            // the outer catch logs every failure with the same tag.
                            throw new CoreException(e);
                        }
                        // The previous result is cleared so that a result from an earlier game
                        // does not carry over to the next result screen.
                        SessionService.gameData = new GameData(gd, gameType);
                        SessionService.result = null;
                        loaded = true;
                    }
                    catch (Exception e)
                    {
                        ReportHelper.logError(e, "LA_oPR");
                    }
                    // A final copy is needed because the UI-thread Runnable below captures it.
                    final Boolean success = loaded;
                    try
                    {
                        // The pause of 1400 ms runs after both success and failure, so the loading
                        // screen stays up for at least that long after the work ends. An interrupt
                        // only shortens the pause.
                        Thread.sleep(1400);
                    }
                    catch (InterruptedException ignored)
                    {
                    }
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A screen destroyed meanwhile, as on rotation, leaves the game to the
                            // load of the screen that replaced it.
                            if (isDestroyed())
                            {
                                return;
                            }
                            if (success)
                            {
                                // Finishing after starting the game removes the loading screen
                                // from the back stack, so back from the game does not return here.
                                startActivity(new Intent(LoadActivity.this, WumbleActivity.class));
                                finish();
                            }
                            else
                            {
                                // Marks this instance as failed before the error view replaces the
                                // loading content.
                                loadFailed = true;
                                showErrorView();
                            }
                        }
                    });
                }
            });
            // The worker thread ends once the load is done.
            executor.shutdown();
        }
    }

    /**
     * Each getter fills its list on the first call and afterwards returns the same list. The order
     * of the adds fixes which resource each random index selects. Word sets A and B hold five
     * resources each, and the clue list holds thirty.
     */
    public static List getWordSetAIds()
    {
        if(wordSetAIds == null)
        {
            wordSetAIds = new ArrayList();
            wordSetAIds.add(R.raw.word_set_a_01);
            wordSetAIds.add(R.raw.word_set_a_02);
            wordSetAIds.add(R.raw.word_set_a_03);
            wordSetAIds.add(R.raw.word_set_a_04);
            wordSetAIds.add(R.raw.word_set_a_05);
        }
        return wordSetAIds;
    }

    public static List getWordSetBIds()
    {
        if(wordSetBIds == null)
        {
            wordSetBIds = new ArrayList();
            wordSetBIds.add(R.raw.word_set_b_01);
            wordSetBIds.add(R.raw.word_set_b_02);
            wordSetBIds.add(R.raw.word_set_b_03);
            wordSetBIds.add(R.raw.word_set_b_04);
            wordSetBIds.add(R.raw.word_set_b_05);
        }
        return wordSetBIds;
    }

    public static List getClueIds()
    {
        if (clueIds == null)
        {
            clueIds = new ArrayList();
            clueIds.add(R.raw.clue_01);
            clueIds.add(R.raw.clue_02);
            clueIds.add(R.raw.clue_03);
            clueIds.add(R.raw.clue_04);
            clueIds.add(R.raw.clue_05);
            clueIds.add(R.raw.clue_06);
            clueIds.add(R.raw.clue_07);
            clueIds.add(R.raw.clue_08);
            clueIds.add(R.raw.clue_09);
            clueIds.add(R.raw.clue_10);
            clueIds.add(R.raw.clue_11);
            clueIds.add(R.raw.clue_12);
            clueIds.add(R.raw.clue_13);
            clueIds.add(R.raw.clue_14);
            clueIds.add(R.raw.clue_15);
            clueIds.add(R.raw.clue_16);
            clueIds.add(R.raw.clue_17);
            clueIds.add(R.raw.clue_18);
            clueIds.add(R.raw.clue_19);
            clueIds.add(R.raw.clue_20);
            clueIds.add(R.raw.clue_21);
            clueIds.add(R.raw.clue_22);
            clueIds.add(R.raw.clue_23);
            clueIds.add(R.raw.clue_24);
            clueIds.add(R.raw.clue_25);
            clueIds.add(R.raw.clue_26);
            clueIds.add(R.raw.clue_27);
            clueIds.add(R.raw.clue_28);
            clueIds.add(R.raw.clue_29);
            clueIds.add(R.raw.clue_30);
        }
        return clueIds;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false shows no options menu on the loading screen.
        return false;
    }

    @Override
    public final void onBackPressed()
    {
        AudioService.playFeedback();
        // After the feedback sound, the default back handling runs.
        super.onBackPressed();
    }
}
