package au.com.elnenix.wumble.app.view;

import android.view.View;
import android.widget.TextView;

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

/**
 * Wumble clue control
 */
public class WmbClueControl {
    public final int slotWidth;
    public final int slotHeight;
    public final View rootView;
    public final View anchorView;
    public final GameData gameData;
    public final Callback callback;

    /**
     * isCorrect is true only after a solve without a hint. locked starts true, and every click
     * handler returns early while it is set.
     */
    public boolean isCorrect;
    public boolean locked;
    public boolean hintUsed;

    public WmbClueControl(View anchorView, View rootView, GameData gameData, Callback callback) {
        // Setup control
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.gameData = gameData;
        this.callback = callback;
        this.isCorrect = false;
        this.locked = true;
        hintUsed = false;

        // Resize slots
        View sample = rootView.findViewById(R.id.cardShuffle);
        sample.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Slots are 60% of the shuffle card's measured size, so a 100x50 card gives 60x30 slots.
        slotWidth = (int)(sample.getMeasuredWidth() * 0.6);
        slotHeight = (int)(sample.getMeasuredHeight() * 0.6);

        //layout controls
        List<Integer> slotIds = getLetterSlotIds();
        String clue = gameData.rawData.word;
        // Only the first clue.length() of the eight slots get a click listener and the empty
        // marker, so clue letters past eight have no slot.
        for (int i = 0; i < slotIds.size(); i++) {
            int id = slotIds.get(i);
            TextView tv = rootView.findViewById(id);
            tv.setWidth(slotWidth);
            tv.setHeight(slotHeight);
            if (i < clue.length()) {
                tv.setVisibility(View.VISIBLE);
                // The listener keeps slot index i, which becomes the index passed to pick.
                tv.setOnClickListener(new FrmOnClickListener(i));
                // The bullet marks an empty slot, the same mark showCharacters uses for a null
                // letter.
                tv.setText("" + '\u2022');    //clear
            }
            else {  // empty slot
                tv.setVisibility(View.GONE);
            }
        }

        // Set undo listener
        rootView.findViewById(R.id.cardUndo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WmbClueControl.this.locked) return;
                AudioService.playFeedback();
                gameData.currentGroup.group.undo();    //undo last selection
                refresh();
            }
        });
        // Set shuffle listener
        rootView.findViewById(R.id.cardShuffle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WmbClueControl.this.locked) return;
                AudioService.playFeedback();
                // The view is redrawn only when shuffle reports a change.
                if (gameData.currentGroup.group.shuffle()) refresh(); //shuffle clue and refresh
            }
        });
        // Set reset listener
        rootView.findViewById(R.id.cardReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WmbClueControl.this.locked) return;
                AudioService.playFeedback();
                LetterGroup letterGroup = gameData.currentGroup.group;
                // The loop ends only if each undo removes one entry from pickedLetters.
                while (letterGroup.pickedLetters.size() > 0)
                    letterGroup.undo();  //undo last selection until all are unselected
                refresh();
            }
        });
        // Set hint listener
        rootView.findViewById(R.id.cardHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WmbClueControl.this.locked) return;
                AudioService.playFeedback();
                // Setting hintUsed here makes any later solve end with isCorrect false, pink slots
                // and the guess sound.
                gameData.currentGroup.group.reset();
                hintUsed = true;
                refresh();
            }
        });
        UiHelper.styleCard(rootView.findViewById(R.id.cardHint), R.dimen.card_elevation);
        UiHelper.styleCard(rootView.findViewById(R.id.cardReset), R.dimen.card_elevation);
        UiHelper.styleCard(rootView.findViewById(R.id.cardShuffle), R.dimen.card_elevation);
        UiHelper.styleCard(rootView.findViewById(R.id.cardUndo), R.dimen.card_elevation);

        // Show empty slots for answer
        // Resize slots
        slotIds = getAnswerSlotIds();
        for (int i = 0; i < slotIds.size(); i++) {
            int id = slotIds.get(i);
            TextView tv = rootView.findViewById(id);
            tv.setWidth(slotWidth);
            tv.setHeight(slotHeight);
            if (i < clue.length()) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("" + '\u2022');    //clear
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        ((TextView)rootView.findViewById(R.id.pnlAnswer)).setText(gameData.rawData.clue);

        rootView.postInvalidate();
    }

    public static List<Integer> getLetterSlotIds() {
        return Arrays.asList(new Integer[] {
                R.id.wuClueLetter1, R.id.wuClueLetter2, R.id.wuClueLetter3,
                R.id.wuClueLetter4, R.id.wuClueLetter5, R.id.wuClueLetter6,
                R.id.wuClueLetter7, R.id.wuClueLetter8
        });
    }

    public static List<Integer> getAnswerSlotIds() {
        return Arrays.asList(new Integer[] {
                R.id.wuAnsLetter1, R.id.wuAnsLetter2, R.id.wuAnsLetter3,
                R.id.wuAnsLetter4, R.id.wuAnsLetter5, R.id.wuAnsLetter6,
                R.id.wuAnsLetter7, R.id.wuAnsLetter8
        });
    }

    /**
     * Set background colour of answer slots
     * @param colour colour resource id
     */
    public final void setSlotColor(int colour) {
        for (int id : getAnswerSlotIds())
            rootView.findViewById(id).setBackgroundColor(WumbleApplication.instance
                    .getResources().getColor(colour));
    }

    /**
     * Show characters in their correct slots
     * @param characters    to show
     * @param idsSlot       to show in
     */
    public final void showCharacters(Character[] characters, List<Integer> idsSlot) {
        // i walks idsSlot in step with characters, so more characters than slot ids throws
        // IndexOutOfBoundsException.
        int i = 0;
        for (Character c : characters) {
            // Show empty slot character if necessary
            c = (c == null) ? '\u2022' : c;
            int id = idsSlot.get(i);
            TextView tv = rootView.findViewById(id);
            // Hidden slots keep their text and only visible slots are updated.
            if (tv.getVisibility() == View.VISIBLE)
                tv.setText("" + c);
            i++;
        }
    }

    /**
     * Refresh control state
     */
    public final void refresh() {
        // Redisplay all slots
        showCharacters(gameData.currentGroup.group.getLetters(), getLetterSlotIds());
        showCharacters(gameData.currentGroup.group.getPickedLetters(), getAnswerSlotIds());

        // Check for solution
        if (gameData.currentGroup.group.isFull()) {
            if (gameData.currentGroup.group.isFull() &&
                    gameData.currentGroup.group.isSolved()) {
                // A solve without a hint gives beige slots, isCorrect true and the shaker sound. A
                // solve with a hint gives pink slots and isCorrect false.
                if (!hintUsed) {
                    setSlotColor(R.color.wmb_light_beige_68);
                    isCorrect = true;
                    if (AudioService.soundEnabled) AudioUtil.playSound(R.raw.sng_shaker_rev1);
                }
                else {
                    setSlotColor(R.color.wmb_pink_A4);
                    isCorrect = false;
                    if (AudioService.soundEnabled) AudioUtil.playSound(R.raw.wu_guess_rev2);
                }

                // Locking after a solution makes all later letter and card clicks do nothing. The
                // callback is then told the result with -1.
                locked = true;
                if (callback != null) callback.onResult(-1);
            }
            else setSlotColor(R.color.wmb_pink_A4);
        } else {
            setSlotColor(R.color.wmb_light_beige_97);
        }
        rootView.invalidate();
    }

    /**
     * On click event listener for letters
     */
    public class FrmOnClickListener implements View.OnClickListener {

        /** Letter index */
        public final int letterIndex;

        /**
         * Class constructor
         * @param idx letter index
         */
        public FrmOnClickListener(int idx) {
            letterIndex = idx;
        }

        /**
         * On letter click event
         * @param v clicked view
         */
        @Override
        public void onClick(View v) {
            // This uses the same lock as the card buttons, so picks are ignored once the clue is
            // solved.
            if (WmbClueControl.this.locked) return;
            AudioService.playFeedback();
            gameData.currentGroup.group.pick(letterIndex);  //select letter
            refresh();
        }
    }
}
