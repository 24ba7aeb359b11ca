/*
 * Plain holder for a game's seconds, move count, game type and score.
 */
package au.com.elnenix.wumble.app.model;

import au.com.elnenix.wumble.core.model.GameType;

public class Result {
	public int seconds;
	public int moves;
	public GameType gameType;
	public Score score;
}
