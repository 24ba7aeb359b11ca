/*
 * Plays whole games on a Robolectric WumbleActivity built from one fixed four-word game, driving
 * it by taps and list expansions. Time moves only through the main looper's clock, which the
 * activity's elapsed-time reads follow, so the asserted seconds are exact. Each test starts from
 * the game prepared in startGame and reads outcomes back from SessionService, the started-activity
 * record and the dialog fragments.
 */
package au.com.elnenix.wumble.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import au.com.elnenix.wumble.app.model.GameData;
import au.com.elnenix.wumble.app.model.Result;
import au.com.elnenix.wumble.app.service.SessionService;
import au.com.elnenix.wumble.app.view.WmbClueControl;
import au.com.elnenix.wumble.app.view.WmbWordControl;
import au.com.elnenix.wumble.core.model.GameRawData;
import au.com.elnenix.wumble.core.model.GameType;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
    private ActivityController<WumbleActivity> controller;
    private WumbleActivity game;

    @Before
    public void startGame()
    {
        GameRawData raw = new GameRawData();
        raw.word = "LAMP";
        raw.clue = "Bedside light";
        raw.answers.addAll(Arrays.asList("HELLO", "BRAVE", "CLIMB", "SPORT"));
        // Each answer holds its word's original letter, HELLO the L, BRAVE the A, CLIMB the M and
        // SPORT the P, and these spell the clue's answer LAMP.
        raw.originals.addAll(Arrays.asList("L", "A", "M", "P"));
        SessionService.gameData = new GameData(raw, GameType.STANDARD);
        // setup runs the activity through create, start and resume, so game time starts counting
        // here.
        controller = Robolectric.buildActivity(WumbleActivity.class).setup();
        game = controller.get();
    }

    private static void pass(int seconds)
    {
        // Advances the looper clock without real waiting; this time only counts toward the game
        // while the activity is resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the cells in the order that spells the word, reading each cell's letter. */
    private static void tap(View board, List<Integer> cellIds, String word)
    {
        // A letter that no cell shows is skipped silently, so a wrong board only shows up in the
        // later assertions.
        for (char letter : word.toCharArray())
        {
            for (int id : cellIds)
            {
                TextView cell = board.findViewById(id);
                if (cell.getText().toString().equals("" + letter))
                {
                    cell.performClick();
                    break;
                }
            }
        }
    }

    private WmbWordControl word(int index)
    {
        ((ExpandableListView) game.findViewById(R.id.lstWords)).expandGroup(index);
        return (WmbWordControl) game.adapter.words.get(index);
    }

    private View dialogView(String tag)
    {
        // Idling first lets a pending show or dismiss commit; a missing fragment gives null, which
        // is how dismissal is checked.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void aWholeGamePlayedByTapsEndsOnTheResultScreen()
    {
        pass(30);
        WmbWordControl hello = word(0);
        tap(hello.childView, WmbWordControl.getLetterIds(), "HELLO");
        assertTrue(hello.isCorrect);
        assertEquals("L", ((TextView) hello.groupView.findViewById(R.id.revealTxt0)).getText().toString());
        assertEquals(View.VISIBLE, hello.childView.findViewById(R.id.hintTxt2).getVisibility());
        assertEquals(View.INVISIBLE, hello.childView.findViewById(R.id.hintTxt0).getVisibility());

        // Time stands still while the game is paused.
        controller.pause();
        // These 100 seconds must not count: the final 60 seconds played is only 30 + 10 + 20.
        pass(100);
        controller.resume();

        WmbWordControl brave = word(1);
        // Giving up BRAVE locks it without a correct answer and marks its hint, which adds 600
        // seconds to the word time.
        brave.childView.findViewById(R.id.resetBtn).performClick();
        assertTrue(brave.locked);
        assertFalse(brave.isCorrect);
        pass(10);
        tap(word(2).childView, WmbWordControl.getLetterIds(), "CLIMB");
        WmbClueControl clue = game.adapter.theClueControl;
        // The clue stays locked until the last word is done.
        assertTrue(clue.locked);
        tap(word(3).childView, WmbWordControl.getLetterIds(), "SPORT");
        assertFalse(clue.locked);
        assertEquals(View.VISIBLE, clue.rootView.findViewById(R.id.wuClueLetter4).getVisibility());
        assertEquals(View.GONE, clue.rootView.findViewById(R.id.wuClueLetter5).getVisibility());
        assertEquals(View.GONE, clue.rootView.findViewById(R.id.wuAnsLetter5).getVisibility());

        pass(20);
        ((ExpandableListView) game.findViewById(R.id.lstWords)).expandGroup(4);
        tap(clue.rootView, WmbClueControl.getLetterSlotIds(), "LAMP");
        Result result = SessionService.result;
        // The words were all done at 30 + 10 = 40 seconds, plus 600 for BRAVE; the clue took 60 -
        // 40 = 20; the five moves are the five group expansions.
        assertEquals(40 + 600, result.score.moves);
        assertEquals(20, result.score.points);
        assertEquals(60, result.seconds);
        assertEquals(5, result.moves);
        assertEquals(GameType.STANDARD, result.score.gameType);

        // This is the result dialog's button; it opens the result screen and finishes the game.
        dialogView("result").findViewById(R.id.cardCallCancelOk).performClick();
        assertEquals(ResultActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksFirstAndCancelPlaysOn()
    {
        game.onBackPressed();
        // Cancel dismisses the dialog, keeps the game running and starts nothing.
        dialogView("leave").findViewById(R.id.cardCallCancelReset).performClick();
        assertNull(dialogView("leave"));
        assertFalse(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());

        game.onBackPressed();
        dialogView("leave").findViewById(R.id.cardCallOk).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
