/*
 * Checked exception that only wraps another throwable as its cause.
 */
package au.com.elnenix.wumble.app.exception;

public class WumbleException extends Exception {
	public WumbleException(Throwable cause) {
		super(cause);
	}
}
