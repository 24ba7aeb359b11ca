/*
 * Holds one character together with its current slot position.
 */
package au.com.elnenix.wumble.app.model;

public class Letter {
	public char character;
	public int index;
}
