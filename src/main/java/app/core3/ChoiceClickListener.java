/*
 * Handles a tap in a list dialog by cancelling the dialog first and then reporting the tapped
 * index and its label from items to the owner; with a null owner it only closes the dialog.
 */
package app.core3;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener{
    public final String[] items;
    public final ItemSelectionCallback owner;

    public ChoiceClickListener(ItemSelectionCallback owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dlg, int sumwhich) {
        dlg.cancel();
        if (owner != null) owner.onItemSelected(sumwhich, items[sumwhich]);
    }
}
