/*
 * Forwards each submitted query and each text change to the fragment's filterItems, so the list
 * filters while the user types; returning true marks both events as handled.
 */
package app.epg.ui;

import androidx.appcompat.widget.SearchView;

public class SearchQueryListener2 implements SearchView.OnQueryTextListener {
    public final BaseRecyclerFragment fragment;
    public SearchQueryListener2(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        fragment.filterItems(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.filterItems(newText);
        return true;
    }
}
