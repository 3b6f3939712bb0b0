/*
 * Dialog button handler that reports a cancel to its ChoiceCallback owner before cancelling the
 * dialog; which button fired is not checked.
 */
package app.core3;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ChoiceCallback owner;

    public ConfirmClickListener(ChoiceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onCancel();
        dialog.cancel();
    }
}
