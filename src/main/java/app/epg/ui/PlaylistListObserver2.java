/*
 * Observer that puts each emitted List into its TouchNotificationsFragment: it stores the list as
 * items, shows it from position 0, then calls refreshItems.
 */
package app.epg.ui;

import java.util.List;

import androidx.lifecycle.Observer;

public class PlaylistListObserver2 implements Observer {
    public PlaylistListObserver2(TouchNotificationsFragment ownerCallback) {
        this.owner = ownerCallback;
    }

    public final TouchNotificationsFragment owner;

    @Override
    public void onChanged(Object obj) {
        // The emitted value must be a List, or this cast throws.
        List list = (List) obj;
        BaseRecyclerFragment fragment = this.owner;
        fragment.items = list;
        fragment.setItems(list, 0);
        this.owner.refreshItems();
    }
}
