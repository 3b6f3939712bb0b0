/*
 * Takes each new list of EPG source entries from the view model, stores it on the fragment, gives
 * it to the recycler list, and then marks loading as ready.
 */
package app.epg.ui;

import java.util.List;

import app.db.entity.SourceEntry;

import androidx.lifecycle.Observer;

public class EpgListObserver implements Observer<List<SourceEntry>> {
    public final TouchEpgsFragment fragment;

    public EpgListObserver(TouchEpgsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<SourceEntry> result) {
        fragment.items = result;
        fragment.setItems(result, 0);
        fragment.setReady();
    }
}
