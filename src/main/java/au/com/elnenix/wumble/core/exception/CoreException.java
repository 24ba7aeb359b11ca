/*
 * Checked exception the core services throw, carrying a message, an underlying cause, or both.
 */
package au.com.elnenix.wumble.core.exception;

/*
 * Exceptions thrown from the core. */
@SuppressWarnings("serial")
public class CoreException extends Exception {

    public CoreException(String msg) {
        super(msg);
    }

    public CoreException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public CoreException(Throwable cause) {
        super(cause);
    }
}
