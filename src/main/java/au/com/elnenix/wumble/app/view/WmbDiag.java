/*
 * Shows a two-button dialog from the wmb_diag layout with the window title bar removed. Callers
 * assign cancelCallback and confirmCallback directly on the public fields. Both are read only when
 * an event fires, so they can be set after the view exists, and a null callback is skipped.
 */
package au.com.elnenix.wumble.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import au.com.elnenix.wumble.app.R;
import au.com.elnenix.wumble.app.util.UiHelper;

/**
 * The back key, an outside touch and the cancel button all run cancelCallback and then
 * dismiss(). Confirm only runs confirmCallback.
 */
public class WmbDiag extends DialogFragment {

    public WmbDiagCallback cancelCallback, confirmCallback;
    public View view;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // Create dialog
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This is requested before the dialog's content is set, which Window.requestWindowFeature
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelCallback != null) cancelCallback.call();
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get dialog view
        view = inflater.inflate(R.layout.wmb_diag, container, false);

        // Set cancel button listener
        view.findViewById(R.id.cardCallCancelReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same order as onCancel: the callback runs while the fragment is
                // still attached, and then the fragment is dismissed.
                if (cancelCallback != null) cancelCallback.call();
                dismiss();
            }
        });
        // Set confirm button listener
        view.findViewById(R.id.cardCallOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves the dialog showing, so the callback has to dismiss it if the
                // dialog should close.
                if (confirmCallback != null) confirmCallback.call();
            }
        });
        UiHelper.styleButton(view.findViewById(R.id.cardCallOk));
        UiHelper.styleButton(view.findViewById(R.id.cardCallCancelReset));

        // Return dialog view
        return view;
    }
}
