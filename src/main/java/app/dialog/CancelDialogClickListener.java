/*
 * Click listener that dismisses the AlertDialog it holds, whichever view was clicked.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class CancelDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CancelDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
