/*
 * Dialog button listener that only cancels the dialog and notifies no callback.
 */
package app.core3;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
