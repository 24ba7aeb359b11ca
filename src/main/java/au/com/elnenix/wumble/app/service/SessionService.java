/*
 * Static holders for the current game data and its result, shared process-wide.
 */
package au.com.elnenix.wumble.app.service;

import au.com.elnenix.wumble.app.model.GameData;
import au.com.elnenix.wumble.app.model.Result;

public class SessionService {
	public static GameData gameData;
	public static Result result;
}
