/*
 * Dialog fragment that shows a dialog injected through its public field and forwards cancellation
 * to an optional listener. The dialog field must be set before the framework calls onCreateDialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;


public class CancelableDialogFragment extends DialogFragment {
    /**
     * Dialog returned from onCreateDialog; when null no dialog is shown
     */
    public Dialog dialog=null;

    /**
     * Listener notified when the dialog is cancelled
     */
    public DialogInterface.OnCancelListener cancelListener=null;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) cancelListener.onCancel(dialogInterface);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        // With no dialog, dialog mode is switched off so the framework does not try to show a null
        // dialog.
        if (dialog == null) setShowsDialog(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
