/*
 * Shows a one-button message dialog from the wmb_diag_ok layout with no title bar. The caller must
 * set titleText, subtitleText and buttonText before the view is created, because onCreateView
 * copies them into the TextViews only once. confirmCallback is looked up on each event.
 * Cancelling, the button card and its text label all lead to the same confirmCallback.
 */
package au.com.elnenix.wumble.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import au.com.elnenix.wumble.app.R;
import au.com.elnenix.wumble.app.util.UiHelper;

public class WmbDiagOk extends DialogFragment {

    public WmbDiagCallback confirmCallback;
    public View view;
    public CharSequence titleText, subtitleText, buttonText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // Create dialog
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Unlike WmbDiag, cancelling counts as a confirmation and does not call dismiss() itself.
        if (confirmCallback != null) confirmCallback.call();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get dialog view
        view = inflater.inflate(R.layout.wmb_diag_ok, container, false);

        // Set button listener
        view.findViewById(R.id.cardCallCancelOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button handler dismisses the dialog, so closing it is left to the
                // callback.
                if (confirmCallback != null) confirmCallback.call();
            }
        });
        UiHelper.styleButton(view.findViewById(R.id.cardCallCancelOk));
        view.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) confirmCallback.call();
            }
        });
        ((TextView)view.findViewById(R.id.txtOk)).setText(buttonText);
        ((TextView)view.findViewById(R.id.txtCallDetails)).setText(subtitleText);
        ((TextView)view.findViewById(R.id.txtCallTitle)).setText(titleText);

        // Return dialog view
        return view;
    }
}
