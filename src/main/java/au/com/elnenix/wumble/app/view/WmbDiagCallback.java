package au.com.elnenix.wumble.app.view;

/**
 * Callback for Wumble dialog
 */
public interface WmbDiagCallback {

    /**
     * Call the callback (left to implementation details of the callback)
     */
    public void call();

}
