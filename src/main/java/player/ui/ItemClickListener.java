/*
 * Handles a pick in the aspect dialog. It closes the dialog, then passes the listener the chosen
 * index and its label, looked up in the same items array the dialog shows.
 */
package player.ui;

import android.content.DialogInterface;

public final class ItemClickListener implements DialogInterface.OnClickListener {

    public final BasePlayer.AspectDialogListener listener;
    public final String[] items;

    public ItemClickListener(BasePlayer.AspectDialogListener listener, String[] items)
    {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        listener.onSelect(which, items[which]);
    }
}
