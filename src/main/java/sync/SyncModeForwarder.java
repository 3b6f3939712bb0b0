/*
 * Wraps another selection callback so that choosing an item also saves the matching SyncMode name
 * under "sync_mode" before the same index and name are passed on.
 */
package sync;

import app.settings.AppPreferences;

import app.core3.ItemSelectionCallback;

public final class SyncModeForwarder implements ItemSelectionCallback {

    public final ItemSelectionCallback delegate;

    public SyncModeForwarder(ItemSelectionCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemSelected(int index, String name) {
        SyncModeUtils.SyncMode mode;
        try {
            // An index outside 0 to 2 throws and falls back to hand, so index 5 saves "hand" while
            // the delegate still receives 5.
            mode = SyncModeUtils.SyncMode.values()[index];
        } catch (Exception e) {
            e.printStackTrace();
            mode = SyncModeUtils.SyncMode.hand;
        }
        AppPreferences.putString2("sync_mode", mode.name());
        delegate.onItemSelected(index, name);
    }
}
