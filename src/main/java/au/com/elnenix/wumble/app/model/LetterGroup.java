/*
 * Models one scrambled word as a puzzle. slots hold the shuffled letters not yet picked, and a
 * stack records letters in pick order. pick moves a letter from its slot onto the stack, and undo
 * puts it back into the slot stored in its index. shuffle only works while nothing is picked.
 */
package au.com.elnenix.wumble.app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class LetterGroup {
    public final ArrayList originalLetters;
    public ArrayList slots;
    public final Stack pickedLetters;
    public final String text;

    public LetterGroup(String word) {
        this.text = word;
        this.originalLetters = new ArrayList();

        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            Letter letter = new Letter();
            letter.index = i;
            letter.character = c;
            originalLetters.add(letter);
        }

        this.pickedLetters = new Stack();
        this.slots = new ArrayList();
        // The ordered slot list built above is replaced here by a shuffled copy, so slots start
        // scrambled.
        shuffle();
    }


    public final void undo() {
        if (pickedLetters.size() > 0) {
            Letter letter = (Letter) pickedLetters.pop();
            // shuffle set letter.index to the slot the letter came from, so the letter returns to
            // that exact slot.
            slots.set(letter.index, letter);
        }
    }

    public final Character[] getLetters() {
        Letter currentLetter;
        Character[] letters = new Character[slots.size()];

        for (int i = 0; i < slots.size(); i++) {
            currentLetter = (Letter) slots.get(i);
            if (currentLetter == null) {
                letters[i] = null;
            } else {
                letters[i] = currentLetter.character;
            }
        }

        return letters;
    }

    /**
     * Returns an array as long as the slot list, with picked characters first in pick order and
     * null for the rest.
     */
    public final Character[] getPickedLetters() {
        Character[] letters = new Character[slots.size()];

        for (int count = 0; count < slots.size(); count++) {
            letters[count] = null;
        }

        for (int count = 0; count < pickedLetters.size(); count++) {
            letters[count] = ((Letter) pickedLetters.get(count)).character;
        }

        return letters;
    }

    public final void pick(int index) {
        // Indexes at or past the word length are ignored, and an empty slot leaves the stack
        // unchanged.
        if (index < text.length()) {
            Letter c = (Letter) slots.get(index);
            if (c != null) {
                pickedLetters.push(c);
                slots.set(index, null);
            }
        }
    }

    public final boolean isFull() {
        return pickedLetters.size() == originalLetters.size();
    }

    /**
     * Compares characters, not Letter objects, so duplicate letters picked in either order still
     * count as solved.
     */
    public final boolean isSolved() {
        boolean solved = pickedLetters.size() == originalLetters.size();
        if (solved) {
            for (int i = 0; i < originalLetters.size(); i++) {
                solved = solved & ((Letter) originalLetters.get(i)).character == ((Letter) pickedLetters.get(i)).character;
            }
        }
        return solved;
    }

    public final boolean shuffle() {
        // Reshuffling is refused once any letter is picked, because undo relies on the indexes
        // from the current order; returns whether it shuffled.
        boolean shuffled = pickedLetters.size() == 0;
        if (shuffled) {
            slots = new ArrayList(originalLetters);
            Collections.shuffle(slots);

            // These Letter objects are shared with originalLetters, so this renumbers them to
            // their new slot positions.
            for (int i = 0; i < slots.size(); i++) {
                ((Letter) slots.get(i)).index = i;
            }
        }

        return shuffled;
    }

    /**
     * Undoes every pick, then empties every slot and pushes the letters in original order, so
     * afterwards isFull and isSolved return true.
     */
    public final void reset() {
        while (pickedLetters.size() > 0) {
            undo();
        }

        for (int i = 0; i < slots.size(); i++) {
            slots.set(i, null);
            pickedLetters.push(originalLetters.get(i));
        }

    }
}
