/*
 * Closes a dialog when an icon row is picked. Only clicks on IconItem rows count: the item's tag
 * goes to the ResultCallback, then the dialog is dismissed. Other items and all other item events
 * are ignored.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

import model.IconItem;

import app.callback.ResultCallback;

import ui.recycler.ItemEventListener;

public final class DialogItemClickListener implements ItemEventListener {

    public final ResultCallback callback;
    public final AlertDialog dialog;

    public DialogItemClickListener(ResultCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(Object item, View itemView) {
        if (item instanceof IconItem) {
            // The callback runs before dismiss, so it is called while the dialog is still showing.
            callback.onResult(((IconItem) item).tag);
            dialog.dismiss();
        }
    }

    @Override
    public void onItemLongClick(Object item, View itemView) {
    }

    @Override
    public void onItemBind(Object item, View itemView) {
    }

    @Override
    public void onItemFocusChange(Object item, View itemView, boolean isFocused, int adapterPosition) {
    }

    @Override
    public void onItemMenuClick(Object item, View itemView) {
    }
}
