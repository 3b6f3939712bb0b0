/*
 * Dialog button handler that asks its ExitCallback owner to exit and then cancels the dialog,
 * whichever button was pressed.
 */
package app.core3;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final ExitCallback owner;

    public CancelClickListener(ExitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onExit();
        dialog.cancel();
    }
}
