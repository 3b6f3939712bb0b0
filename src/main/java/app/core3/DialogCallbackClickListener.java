/*
 * Dialog button listener that reports cancellation to a text-input callback and then cancels the
 * dialog.
 */
package app.core3;

import android.content.DialogInterface;

public final class DialogCallbackClickListener implements DialogInterface.OnClickListener {

    public final TextInputCallback callback;

    public DialogCallbackClickListener(TextInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback runs before the dialog is cancelled, so it is told before any cancel
        // listener on the dialog runs.
        callback.onCancel();
        dialog.cancel();
    }
}
