/*
 * Finds a word containing every letter of a chunk, counting repeated letters, from one encrypted
 * word file. On each of up to 20 attempts it samples lines through IOServiceProxy and unwraps each
 * one with encKey. It splits the results on '%' into a set of distinct words and keeps those that
 * cover the chunk. It then returns one candidate picked by RandomService. GameRawDataService calls
 * it once per chunk.
 */
package au.com.elnenix.wumble.core.service;

import au.com.elnenix.wumble.core.exception.CoreException;
import au.com.elnenix.wumble.core.model.WordData;
import au.com.elnenix.wumble.core.util.DataUnwrapUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/*
 * Deals with word data */
public class WordDataServiceProxy {
	
	/*
	 * Attempts to find a word from the sampled word data that contains every letter of 'chunk'.
	 * Tries up to 20 samples; returns null if none matched. */
	public static String findWordWithLetters(String chunk, byte[] wordFile, byte[] key, byte[] encKey) throws CoreException {
		
		String selectedWord = null;
		
		// Each attempt decrypts and inflates the whole byte array again and draws a new random
		// sample.
		for (int j = 0; j < 20; j++) {
			// Recreated on each attempt, so candidates come only from that attempt's sample.
			HashSet wordList = new HashSet();
			// 'wordFile' holds the encrypted word file, decrypted with 'key'; each line is then
			// unwrapped with 'encKey'.
			ArrayList sampledData = IOServiceProxy.readSampledLines(new ByteArrayInputStream(wordFile), key);
			
			for (Iterator iterator =  sampledData.iterator(); iterator.hasNext();) {
				String wordDataStr =  (String) iterator.next();
				
				if (wordDataStr != null && wordDataStr.length() > 0) {
					String concatWordsStr = DataUnwrapUtil.unwrap (wordDataStr, encKey);
					WordData wordData = new WordData();
					
					String[] splitWordStrings = concatWordsStr.split("\\%");
					for (int i = 0; i < splitWordStrings.length; i++) {
						wordData.words.add(splitWordStrings[i]);
					}
					
					wordList.addAll(wordData.words);
				} else {
					// One empty sampled line aborts the search rather than being skipped.
					throw new CoreException("Invalid wordDataStr : " + wordDataStr);
				}
			}
			
			ArrayList candidates = new ArrayList();
			for (Iterator iterator = wordList.iterator(); iterator.hasNext();) {
				String nextWord = (String) iterator.next();
				
				ArrayList resultIndexes = new ArrayList();
				// Each matched letter is deleted from the copy, so a repeated chunk letter needs a
				// repeat in the word. Example: chunk "ll" against "ale" finds 'l' at index 1,
				// which leaves "ae"; the second 'l' is not found, so the word is rejected.
				StringBuilder tmpWordbuilder = new StringBuilder(nextWord);
				for (int i = 0; i < chunk.length(); i++) {
					int foundIndex = tmpWordbuilder.indexOf("" + chunk.charAt(i));
					if (foundIndex > -1) {
						tmpWordbuilder.deleteCharAt(foundIndex);
					}
					resultIndexes.add(foundIndex);
				}
				
				// With an empty chunk, resultIndexes stays empty and every word counts as a full
				// match.
				boolean fullMatch = true;
				for (Iterator iterator2 = resultIndexes.iterator(); iterator2.hasNext();) {
					Integer nextIndex = (Integer) iterator2.next();
					fullMatch &= nextIndex > -1;
				}
				
				if (fullMatch) {
					candidates.add(nextWord);
				}
			}
			
			int candidateCount = candidates.size();
			if (candidateCount > 0) {
				selectedWord = (String) candidates.get(RandomService.nextIndex(candidateCount));
				break;
			}
		}
		
		// Null only when all 20 attempts gave no candidate.
		return selectedWord;
	}
}
