/*
 * Dialog button listener that reports cancellation to an exit callback before cancelling the
 * dialog.
 */
package app.core3;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {

    public final ExitCallback callback;

    public ExitClickListener(ExitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // onExit is never called from here, so this listener only ever ends in cancellation.
        callback.onCancel();
        dialog.cancel();
    }
}
