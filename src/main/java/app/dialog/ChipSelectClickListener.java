/*
 * Treats a clicked chip as a choice from a list. If the chip's text is not empty, the dialog is
 * dismissed and the text goes to the listener's onSelect. An empty chip leaves the dialog open.
 */
package app.dialog;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.chip.Chip;

public final class ChipSelectClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final TextSelectionListener callback;

    public ChipSelectClickListener(AlertDialog dialog, TextSelectionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        String item = ((Chip) view).getText().toString();
        if (!TextUtils.isEmpty(item)) {
            dialog.dismiss();
            callback.onSelect(item);
        }
    }
}
