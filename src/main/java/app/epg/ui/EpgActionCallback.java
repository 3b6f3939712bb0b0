/*
 * Passes the accept of a dialog or action for one EPG source entry back to the fragment, which
 * redraws that entry's row; a dismiss changes nothing.
 */
package app.epg.ui;

import app.db.entity.SourceEntry;

import app.callback.DualCallback;

public class EpgActionCallback implements DualCallback {
    public final TouchEpgsFragment fragment;
    public final SourceEntry item;

    public EpgActionCallback(TouchEpgsFragment fragment, SourceEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAccept() {
        fragment.updateItem(item);
    }

    @Override
    public void onDismiss() {

    }
}
