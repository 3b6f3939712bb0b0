/*
 * Pushes each list emitted by the observed data into PlaylistsFragment. It stores the list in
 * items, shows it through setItems with 0 as the second argument, and marks the fragment ready.
 */
package app.epg.ui;

import java.util.List;

public class PlaylistListObserver implements androidx.lifecycle.Observer {
    public final PlaylistsFragment fragment;
    public PlaylistListObserver(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        List list = (List) result;
        fragment.items = list;
        fragment.setItems(list, 0);
        fragment.setReady();
    }
}
