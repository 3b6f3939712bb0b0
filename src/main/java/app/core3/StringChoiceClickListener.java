/*
 * Dialog list listener that reports the clicked row's position together with its label.
 */
package app.core3;

import android.content.DialogInterface;

public final class StringChoiceClickListener implements DialogInterface.OnClickListener {

    public final StringChoiceCallback callback;
    /**
     * Must match the rows the dialog shows, because each click is looked up here by row position.
     */
    public final String[] labels;

    public StringChoiceClickListener(StringChoiceCallback callback, String[] labels) {
        this.callback = callback;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // For example, with labels {"A", "B"}, clicking row 1 gives onChoice(1, "B").
        callback.onChoice(which, labels[which]);
    }
}
