package au.com.elnenix.wumble.core.service;

import au.com.elnenix.wumble.core.exception.CoreException;
import au.com.elnenix.wumble.core.model.ClueData;
import au.com.elnenix.wumble.core.model.GameRawData;
import au.com.elnenix.wumble.core.model.GameType;
import au.com.elnenix.wumble.core.model.StringPair;
import au.com.elnenix.wumble.core.util.PermutationHelper;
import au.com.elnenix.wumble.core.util.SplitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
 * Deals with game raw data building tasks */
public class GameRawDataService {
	
	/**
	 * Both must be set before buildGame runs; they are passed on as the key and encKey of
	 * findWordWithLetters.
	 */
	public static byte[] unwrapKey;
	public static byte[] wordKey;
	
	/********
	 * Attempts to select a random 'clue' & the involved words
	 * @throws CoreException *********/
	public static GameRawData buildGame(byte[] rareWordFile, byte[] commonWordFile, ArrayList clueData, GameType gameType) throws CoreException {
		
		GameRawData gameRawData = null;
		
		// takes the first ClueData whose chunks all have a matching word
		for (Iterator iterator = clueData.iterator(); iterator.hasNext();) {
			ClueData clueDataObj = (ClueData)iterator.next();
			
			String selectedWord = clueDataObj.word;
			List answerPairs;
			
			try {
				ArrayList wordChunks = SplitUtil.split(selectedWord);
				
				// Four word file slots, one per chunk, indexed in step with wordChunks.
				byte[][] chunkWordFiles = {null, null, null, null};
				// Arrays.asList gives a fixed-size view backed by chunkWordFiles: set and shuffle work, but
				// add would throw.
				List wordFileList = Arrays.asList(chunkWordFiles);
				
				// the game level decides how many of the 4 slots take the rare word file
				int rareChunkCount = 4 - gameType.getLevel();
				int index = 0;
				// For example, STANDARD (level 2) puts rareWordFile in slots 0-1, and commonWordFile
				// then fills slots 2-3.
				for (index = 0; index < rareChunkCount; index++) {
					wordFileList.set(index, rareWordFile);
				}
				
				for (index = 0; index < wordFileList.size(); index++) {
					if (wordFileList.get(index) == null) {
						wordFileList.set(index, commonWordFile);
					}
				}
				
				// Shuffling varies which chunk is looked up in which word file from game to game.
				Collections.shuffle(wordFileList);
				
				PermutationHelper permuter = new PermutationHelper((byte[][]) wordFileList.toArray(new byte[0][]));
				answerPairs = null;
				while (permuter.hasMore) {
					byte[][] nextList = (byte[][]) permuter.next();
					
					answerPairs = null;
					index = 0;
					for (Iterator iterator2 = wordChunks.iterator(); iterator2.hasNext();) {
						String nextChunk = (String) iterator2.next();
						// nextList[index] is the word file searched for this chunk, so the chunk
						// count must not exceed nextList's length.
						String chunkWord =  WordDataServiceProxy.findWordWithLetters(nextChunk, nextList[index], wordKey, unwrapKey);
						
						if (chunkWord == null) {
							answerPairs = null;
							break;
						}
						
						if (answerPairs == null) {
							answerPairs = new ArrayList();
						}
						StringPair stringPair = new StringPair();
						stringPair.first = chunkWord;
						stringPair.second = nextChunk;
						answerPairs.add(stringPair);
						index++;
					}
					// Only a full set of four answers ends the search early; otherwise the next
					// ordering is tried.
					if (answerPairs != null && answerPairs.size() == 4) {
						break;
					}
				}
			} catch (Exception e) {
				// Any failure, including a CoreException from below, is wrapped once more.
				throw new CoreException(e);
			}
			
			// An entry yields a game only if the last tried ordering matched every chunk;
			// otherwise the next entry is tried.
			if (answerPairs != null && !answerPairs.isEmpty()) {
				gameRawData = new GameRawData();
				gameRawData.word = clueDataObj.word;
				
				ArrayList selectedClues = clueDataObj.clues;
				gameRawData.clue = (String) selectedClues.get(RandomService.nextIndex(selectedClues.size()));
				
				for (Iterator pairIterator = answerPairs.iterator(); pairIterator.hasNext();) {
					StringPair answerPair = (StringPair) pairIterator.next();
					gameRawData.answers.add(answerPair.first);
					gameRawData.originals.add(answerPair.second);
				}
			}
			
			if (gameRawData != null) {
				break;
			}
		}
		
		// Null when no clue entry could be matched.
		return gameRawData;
	}
}
