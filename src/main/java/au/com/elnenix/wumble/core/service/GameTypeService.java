/*
 * Maps a constant name to a GameType and rejects a null or empty string with CoreException.
 */
package au.com.elnenix.wumble.core.service;

import au.com.elnenix.wumble.core.exception.CoreException;
import au.com.elnenix.wumble.core.model.GameType;

/*
 * Deals with game type */
public class GameTypeService {
	
	public static GameType parseGameType(String gameTypeStr) throws CoreException {
		
		if (gameTypeStr == null || gameTypeStr.length() <=  0) {
			throw new CoreException("Invalid gameType str: " + gameTypeStr);
		}
		
		// Matching is case-sensitive on the constant name, so "EASY" works but "Easy" does not; an
		// unknown name throws IllegalArgumentException.
		return GameType.valueOf(gameTypeStr);
	}
}
