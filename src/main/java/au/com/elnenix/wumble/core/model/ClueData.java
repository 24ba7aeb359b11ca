package au.com.elnenix.wumble.core.model;

import java.util.ArrayList;

/*
 * A word and the clues for it. */
public class ClueData {
	
	public String word;
	/**
	 * A raw list of String clues; the reference is final but the contents can still change.
	 */
	public final ArrayList clues = new ArrayList();
}
