/*
 * Adapts a dialog item click to ItemSelectionCallback: the clicked position indexes values, an
 * array of string resource ids, and the callback receives the position and that string resolved
 * through context.
 */
package app.core3;

import android.content.Context;
import android.content.DialogInterface;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final ItemSelectionCallback callback;
    public final Context context;
    public final int[] values;

    public ItemClickListener(ItemSelectionCallback callback, Context context, int[] values) {
        this.callback = callback;
        this.context = context;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        callback.onItemSelected(which, context.getString(values[which]));
    }
}
