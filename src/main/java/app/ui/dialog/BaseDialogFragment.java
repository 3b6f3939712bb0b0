package app.ui.dialog;

import fragment.AppDialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class BaseDialogFragment extends AppDialogFragment {
    /**
     * Dialog returned from onCreateDialog; when null no dialog is shown
     */
    public Dialog dialog=null;

    /**
     * Listener notified when the dialog is cancelled
     */
    public DialogInterface.OnCancelListener cancelListener=null;

    /**
     * onCreateDialog implementation
     */
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        if (dialog == null) showsDialog = false;
        return dialog;
    }

    /**
     * onCancel implementation
     */
    @Override
    public void onCancel( DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) cancelListener.onCancel(dialogInterface);
    }
}
