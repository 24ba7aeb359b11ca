package au.com.elnenix.wumble.core.model;

import java.util.ArrayList;

/*
 * Words unwrapped from one line of word data. */
public class WordData {
	
	/**
	 * A raw list of String words split from one unwrapped line.
	 */
	public final ArrayList words = new ArrayList();
	
	public WordData() {
	}
}
