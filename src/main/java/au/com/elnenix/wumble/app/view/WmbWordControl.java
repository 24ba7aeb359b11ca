/*
 * Connects one word's game state, a LetterGroup inside GameData, to two views: a header with
 * status icon, lock image and up to three reveal cells, and a panel with five pick cells, five
 * answer cells, hint markers and a toolbar. The constructor sizes the cells, wires the listeners
 * and sets the starting visibility. Each panel action changes the LetterGroup and then calls
 * refreshView, which redraws both rows and decides the full, solved and locked state. Text changes
 * in answer cells reach ToTxtWatcher, which copies the picked letters at answer positions into the
 * header's reveal cells.
 */
package au.com.elnenix.wumble.app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.elnenix.wumble.app.R;
import au.com.elnenix.wumble.app.model.GameData;
import au.com.elnenix.wumble.app.model.LetterGroup;
import au.com.elnenix.wumble.app.module.WumbleApplication;
import au.com.elnenix.wumble.app.service.AudioService;
import au.com.elnenix.wumble.app.service.Callback;
import au.com.elnenix.wumble.app.util.AudioUtil;
import au.com.elnenix.wumble.app.util.UiHelper;

import java.util.Arrays;
import java.util.List;

public class WmbWordControl
{
    @NonNull
    public final View groupView;
    @NonNull
    public final View childView;
    public final int wordIndex;
    public final GameData gameData;
    /**
     * Set only by refreshView once the word is full and solved; true only if no reset was used
     * first.
     */
    public boolean isCorrect;
    /**
     * Set once the word is solved and not cleared anywhere here; every click handler returns early
     * while it is true, and it picks the lock image.
     */
    public boolean locked;
    /**
     * Set by the reset button; after that, a solve is tinted violet and counted as not correct.
     */
    public boolean hintUsed;

    public final Callback callback;

    /**
     * 1.2 times the status icon's natural size, so a 40px icon gives 48px cells and 33px reveal
     * cells (48 × 0.7 = 33.6, truncated).
     */
    public final int cellWidth;
    public final int cellHeight;

    public WmbWordControl(@NonNull View groupView, @NonNull View childView, int wordIndex, GameData gameData, Callback callback)
    {
        isCorrect = false;
        locked = false;
        hintUsed = false;

        this.groupView = groupView;
        this.childView = childView;
        this.wordIndex = wordIndex;
        this.gameData = gameData;
        this.callback = callback;

        // Letter cells are sized relative to the status icon
        ImageView imageView = groupView.findViewById(R.id.imgStatus);
        // Measured sizes are zero before a layout pass, so the icon is measured here with
        // UNSPECIFIED to get its natural size.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cellWidth = (int)(imageView.getMeasuredWidth() * 1.2);
        cellHeight = (int)(imageView.getMeasuredHeight() * 1.2);

        for (int i = 0; i < getLetterIds().size(); i++)
        {
            int id = getLetterIds().get(i);
            TextView textView = childView.findViewById(id);
            textView.setWidth(cellWidth);
            textView.setHeight(cellHeight);
            // Each listener carries the cell's position i, which becomes the index passed to
            // LetterGroup.pick.
            textView.setOnClickListener(new FrmOnClickListener(wordIndex, i));
        }

        // The number of answer positions decides how many of the three reveal cells show; two
        // positions show revealTxt0 and revealTxt1 and hide revealTxt2.
        Integer[] ansIndexes = gameData.getIndexes(wordIndex);
        int totalAnswers = ansIndexes.length;
        List<Integer> revealIds = Arrays.asList(R.id.revealTxt0, R.id.revealTxt1, R.id.revealTxt2);
        for (int i = 0; i < revealIds.size(); i++)
        {
            TextView textView = groupView.findViewById(revealIds.get(i));
            textView.setWidth((int)(cellWidth*0.7));
            textView.setHeight((int)(cellHeight*0.7));

            if (i < totalAnswers)
                textView.setVisibility(View.VISIBLE);
            else
                textView.setVisibility(View.GONE);
        }

        childView.findViewById(R.id.redoBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (locked == true)
                    return;

                AudioService.playFeedback();
                // One undo per press; the erase button below repeats undo until nothing is picked.
                gameData.letterGroups.get(wordIndex).undo();
                refreshView();
            }
        });

        childView.findViewById(R.id.shuffleBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (locked == true)
                    return;

                AudioService.playFeedback();
                // Redraws only when shuffle reports true.
                if (gameData.letterGroups.get(wordIndex).shuffle())
                    refreshView();
            }
        });

        childView.findViewById(R.id.eraseBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (locked == true)
                    return;

                AudioService.playFeedback();
                LetterGroup letterGroup = gameData.letterGroups.get(wordIndex);
                // The loop ends only because each undo removes an entry from pickedLetters.
                while (letterGroup.pickedLetters.size() > 0)
                    letterGroup.undo();
                refreshView();
            }
        });

        childView.findViewById(R.id.resetBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (locked == true)
                    return;

                AudioService.playFeedback();
                gameData.letterGroups.get(wordIndex).reset();
                // Marks the hint before redrawing so a solve reached from here counts as wrong;
                // the reveal cells are refreshed explicitly as well.
                hintUsed = true;
                refreshView();
                refreshRevealedLetters();
            }
        });

        UiHelper.applyDimension(childView.findViewById(R.id.resetBtn), R.dimen.captured);
        UiHelper.applyDimension(childView.findViewById(R.id.eraseBtn), R.dimen.captured);
        UiHelper.applyDimension(childView.findViewById(R.id.shuffleBtn), R.dimen.captured);
        UiHelper.applyDimension(childView.findViewById(R.id.redoBtn), R.dimen.captured);

        List<Integer> ansIndexList = Arrays.asList(ansIndexes);
        List<Integer> ansIds = getAnswerIds();
        List<Integer> hintIds = Arrays.asList(R.id.hintTxt0, R.id.hintTxt1, R.id.hintTxt2, R.id.hintTxt3, R.id.hintTxt4);
        for (int i = 0; i < ansIds.size(); i++)
        {
            int id = ansIds.get(i);
            TextView textView = childView.findViewById(id);
            textView.setWidth(cellWidth);
            textView.setHeight(cellHeight);

            // Answer cell i is an answer slot if i is among the answer positions; only those get a
            // visible hint marker and a watcher that refreshes the reveal cells.
            boolean is_answer = ansIndexList.contains(i);
            textView.addTextChangedListener(new ToTxtWatcher(is_answer, textView));

            // hintIds is paired by position with ansIds; INVISIBLE, unlike GONE, keeps the
            // marker's space so the cells stay aligned.
            id = hintIds.get(i);
            textView = childView.findViewById(id);
            if (is_answer == true)
                textView.setVisibility(View.VISIBLE);
            else
                textView.setVisibility(View.INVISIBLE);
        }

        TextView textView = groupView.findViewById(R.id.clue_no);
        textView.setText("Word #" + (wordIndex + 1));
        // Starting state: icon hidden, toolbar shown and the done view hidden; refreshView swaps
        // toolbar and done once the word is solved.
        groupView.findViewById(R.id.imgStatus).setVisibility(View.INVISIBLE);
        childView.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        childView.findViewById(R.id.done).setVisibility(View.GONE);

        childView.postInvalidate();
    }

    public static List<Integer> getLetterIds()
    {
        return Arrays.asList(R.id.pickTxt0, R.id.pickTxt1, R.id.pickTxt2, R.id.pickTxt3, R.id.pickTxt4);
    }

    public static List<Integer> getAnswerIds()
    {
        return Arrays.asList(R.id.answerTxt0, R.id.answerTxt1, R.id.answerTxt2, R.id.answerTxt3, R.id.answerTxt4);
    }

    /**
     * null hides the icon, true shows the success image and false the fail image.
     */
    public final void updateStatusIcon(@Nullable Boolean correct)
    {
        ImageView statusIcon = groupView.findViewById(R.id.imgStatus);
        if (correct == null)
        {
            statusIcon.setVisibility(View.INVISIBLE);
        }
        else if (correct == true)
        {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.success);
        }
        else
        {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.fail);
        }
        groupView.postInvalidate();
    }

    public final void tintAnswers(int resourceId)
    {
        for (int id : getAnswerIds())
        {
            View view = childView.findViewById(id);
            view.setBackgroundColor(WumbleApplication.instance.getResources().getColor(resourceId));
        }
    }

    /**
     * Writes letters[k] into the cell letterIds[k] in order, showing a null entry as the bullet
     * placeholder.
     */
    public final void showLetters(@NonNull Character[] letters, @NonNull List<Integer> letterIds)
    {
        // Placeholder shown for an empty slot
        Character EMPTY_LETTER = '\u2022';

        int pos = 0;
        for (Character letter : letters)
        {
            if (letter == null)
                letter = EMPTY_LETTER;

            TextView textView = childView.findViewById(letterIds.get(pos++));
            textView.setText(letter + "");
        }
    }

    /**
     * Clears the visible reveal cells to the bullet, then fills them in order with the picked
     * letters that sit at answer positions and are not null. With answer positions [1, 3] and
     * picks [A, B, null, D, null], revealTxt0 gets B and revealTxt1 gets D; if position 1 were
     * null, D would go into revealTxt0.
     */
    public final void refreshRevealedLetters()
    {
        Character EMPTY_LETTER = '\u2022';
        List<Integer> revealIds = Arrays.asList(R.id.revealTxt0, R.id.revealTxt1, R.id.revealTxt2);
        for (int id : revealIds)
        {
            TextView textView = groupView.findViewById(id);
            if (textView.getVisibility() == View.VISIBLE)
                textView.setText(EMPTY_LETTER + "");
        }

        LetterGroup letterGroup = gameData.letterGroups.get(wordIndex);
        Character[] letters = letterGroup.getPickedLetters();
        Integer[] indexes = gameData.getIndexes(wordIndex);
        List<Integer> list = Arrays.asList(indexes);

        // Copy the picked letters at the answer positions into the reveal slots
        int pos = 0;
        for (int i = 0; i < letters.length; i++)
        {
            if (list.contains(i) && letters[i] != null)
            {
                TextView textView = groupView.findViewById(revealIds.get(pos++));
                textView.setText(letters[i] + "");
            }
        }

        groupView.invalidate();
    }

    /**
     * Redraws the pick and answer rows from the LetterGroup, then: full and solved tints, locks,
     * swaps toolbar for done and reports through the callback; full but wrong tints violet, shows
     * the fail icon and stays unlocked so the player can undo; not full tints white and hides the
     * icon.
     */
    public final void refreshView()
    {
        showLetters(gameData.letterGroups.get(wordIndex).getLetters(), getLetterIds());
        showLetters(gameData.letterGroups.get(wordIndex).getPickedLetters(), getAnswerIds());
        if (gameData.letterGroups.get(wordIndex).isFull() == true)
        {
            if (gameData.letterGroups.get(wordIndex).isSolved() == true)
            {
                // A word solved after a reset does not count as correct
                if (hintUsed == false)
                {
                    tintAnswers(R.color.appCelticBlue);
                    isCorrect = true;
                    if (AudioService.soundEnabled)
                        AudioUtil.playSound(R.raw.win);
                }
                else
                {
                    tintAnswers(R.color.appVeryDarkViolet);
                    isCorrect = false;
                    if (AudioService.soundEnabled)
                        AudioUtil.playSound(R.raw.lose);
                }

                updateStatusIcon(isCorrect);
                // Locking here stops all later clicks, so the solved branch runs no more than once
                // from user actions.
                locked = true;
                childView.findViewById(R.id.toolbar).setVisibility(View.GONE);
                childView.findViewById(R.id.done).setVisibility(View.VISIBLE);

                // The callback receives only the word index; the caller reads isCorrect for the
                // outcome.
                if (this.callback != null)
                    this.callback.onResult(wordIndex);
            }
            else
            {
                tintAnswers(R.color.appVeryDarkViolet);
                updateStatusIcon(false);
                if (AudioService.soundEnabled)
                    AudioUtil.playSound(R.raw.lose);
            }
        }
        else
        {
            tintAnswers(R.color.appWhite);
            updateStatusIcon(null);
        }

        int resourceId = locked ? R.drawable.flat1 : R.drawable.flat4;
        ((ImageView) groupView.findViewById(R.id.lockImg)).setImageResource(resourceId);
        groupView.invalidate();
        childView.invalidate();
    }

    /**
     * An inner class so each click reads the enclosing control's current locked flag and state.
     */
    public class FrmOnClickListener implements View.OnClickListener
    {
        public final int wordIndex;
        public final int letterIndex;

        public FrmOnClickListener(int wordIndex, int letterIndex)
        {
            this.wordIndex = wordIndex;
            this.letterIndex = letterIndex;
        }

        @Override
        public void onClick(View view)
        {
            if (WmbWordControl.this.locked == true)
                return;

            AudioService.playFeedback();
            WmbWordControl.this.gameData.letterGroups.get(this.wordIndex).pick(this.letterIndex);
            WmbWordControl.this.refreshView();
        }
    }

    /**
     * Compares answer-cell text length before and after each change, with bullets removed, so a
     * bullet turning into a letter or back triggers a reveal refresh while swapping one letter for
     * another does not. For example "•" to "A" goes from length 0 to 1 and refreshes; "A" to "B"
     * does not.
     */
    public class ToTxtWatcher implements TextWatcher
    {
        public final boolean isAnswerSlot;
        public final TextView textView;
        public String previousText;

        public ToTxtWatcher(boolean isAnswerSlot, TextView textView)
        {
            this.isAnswerSlot = isAnswerSlot;
            this.textView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
            // Reads the watched TextView directly rather than the callback arguments, and strips
            // the bullet so an empty slot counts as length 0.
            CharSequence text = this.textView.getText();
            if (text != null)
                this.previousText = text.toString().replace(Character.valueOf('\u2022') + "", "");
            else
                this.previousText = "";
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            CharSequence cs = this.textView.getText();
            String value = null;
            if (cs != null)
                value = cs.toString().replace(Character.valueOf('\u2022') + "", "");
            else
                value = "";
            if (value.length() != this.previousText.length())
            {
                // Only cells marked as answer slots refresh the reveal cells; other answer cells
                // ignore changes.
                if (this.isAnswerSlot)
                    WmbWordControl.this.refreshRevealedLetters();
            }
        }
    }
}
