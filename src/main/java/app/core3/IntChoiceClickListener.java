/*
 * Dialog list listener that maps the clicked row to an int from a parallel array and reports it.
 */
package app.core3;

import android.content.DialogInterface;

public final class IntChoiceClickListener implements DialogInterface.OnClickListener {

    public final ChoiceCallback callback;
    /**
     * Indexed by the clicked row, so it needs at least one entry for each row the dialog shows.
     */
    public final int[] values;

    public IntChoiceClickListener(ChoiceCallback callback, int[] values) {
        this.callback = callback;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The array value is reported, not the row. For example, with values {10, 20, 30},
        // clicking row 1 gives onChoice(20).
        callback.onChoice(values[which]);
    }
}
