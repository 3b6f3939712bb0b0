package player.ui;

import android.content.DialogInterface;

/**
 * Handles the aspect dialog's cancel button. It tells the listener first, then cancels the dialog,
 * so the listener must not be null.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final BasePlayer.AspectDialogListener listener;

    public CancelClickListener(BasePlayer.AspectDialogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        listener.onCancel();
        dialog.cancel();
    }
}
