package au.com.elnenix.wumble.core.model;

import java.util.ArrayList;

/*
 * Data representing an instance of a 'Wumble' game */
public class GameRawData {
	
	public String word; // the clue data's word
	public String clue; // one of the word's clues, picked at random
	/**
	 * answers and originals are filled in step, so index i pairs an answer with its chunk.
	 */
	public final ArrayList answers = new ArrayList(); // words containing the letters of each chunk of 'word'
	public final ArrayList originals = new ArrayList(); // the chunk of 'word' each answer was found for
	
	public GameRawData() {
	}
}
