/*
 * Lists the five states a game can be in, from error to finished.
 */
package au.com.elnenix.wumble.app.model;

public enum GameState {
	IN_ERROR,
	IN_PROGRESS,
	PAUSED,
    STARTED,
	FINISHED
}
