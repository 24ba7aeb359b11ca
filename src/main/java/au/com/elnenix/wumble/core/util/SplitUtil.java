package au.com.elnenix.wumble.core.util;

import java.util.ArrayList;

/*
 * Splits a word into 4 contiguous chunks, as equal as possible, the longer ones first. */
public class SplitUtil {
	
	public static ArrayList split(String word) {
		ArrayList chunks = new ArrayList();
		int start = 0;
		for (int i = 0; i < 4; i++) {
			int end = start + word.length() / 4 + (i < word.length() % 4 ? 1 : 0);
			chunks.add(word.substring(start, end));
			start = end;
		}
		return chunks;
	}
}
