/*
 * Turns an encrypted clue stream into a list of ClueData. IOServiceProxy.readSampledLines decrypts
 * the stream with blobKey and returns up to 10 sampled lines. Each line holds a wrapped word and
 * wrapped clues separated by '%'. Both parts are unwrapped with textKey, and the clues are then
 * split on '@'.
 */
package au.com.elnenix.wumble.core.service;

import au.com.elnenix.wumble.core.exception.CoreException;
import au.com.elnenix.wumble.core.model.ClueData;
import au.com.elnenix.wumble.core.util.DataUnwrapUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/*
 * Deals with clues data */
public class ClueDataServiceProxy {
	
	/*
	 * Attempts to read the ClueData */
	public static ArrayList loadClueData(InputStream rawStream, byte[] blobKey, byte[] textKey) throws CoreException {
		
		ArrayList sampledData = IOServiceProxy.readSampledLines(rawStream, blobKey);
		ArrayList unwrappedClueData = new ArrayList();
		
		if (sampledData.size() >  0) {
			for (Iterator iterator =  sampledData.iterator(); iterator.hasNext();) {
				String clueBlobDataStr =  (String) iterator.next();
				
				if (clueBlobDataStr != null && clueBlobDataStr.length() > 0) {
					ClueData clueData = new ClueData();
					// Only the first two '%' parts are read, and a line with no '%' makes
					// splitBlobDataStr[1] throw ArrayIndexOutOfBoundsException.
					String[] splitBlobDataStr = clueBlobDataStr.split("\\%");
					
					clueData.word = DataUnwrapUtil.unwrap (splitBlobDataStr[0], textKey);
					String cluesStr = DataUnwrapUtil.unwrap (splitBlobDataStr[1], textKey);
					ArrayList clues = new ArrayList();
					// Example: "a@b@" yields ["a", "b"], because String.split drops trailing empty
					// strings.
					String[] splitCluesStrings = cluesStr.split("\\@");
					
					for (int i = 0; i < splitCluesStrings.length; i++) {
						clues.add(splitCluesStrings[i]);
					}
					clueData.clues.addAll(clues);
					unwrappedClueData.add(clueData);
				} else {
					// A single empty sampled line fails the whole load, and ClueData already built
					// is discarded.
					throw new CoreException("Invalid clueBlobDataStr : " + clueBlobDataStr);
				}
			}
		} else {
			throw new CoreException("No clueData retrieved from data stream!");
		}
		
		return unwrappedClueData;
	}
}
