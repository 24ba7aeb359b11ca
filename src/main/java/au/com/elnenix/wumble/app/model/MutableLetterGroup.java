/*
 * Pairs a letter group with a display name that can be reassigned.
 */
package au.com.elnenix.wumble.app.model;

public class MutableLetterGroup {
	public LetterGroup group;
	public String name;
}
