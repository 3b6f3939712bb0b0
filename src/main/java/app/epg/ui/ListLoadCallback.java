/*
 * Takes a loaded dashboard list and pushes it into DashboardFragment. It keeps the list in
 * fragment.items, shows it from position 0, rebuilds the options menu and marks the fragment
 * ready.
 */
package app.epg.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public class ListLoadCallback implements Observer {
    public final DashboardFragment fragment;

    public ListLoadCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        List<Object> items = (List<Object>) result;
        // Results that arrive after the fragment has lost its activity are dropped.
        if (fragment.getActivity() != null) {
            fragment.items = items;
            fragment.setItems(items, 0);
            fragment.getActivity().invalidateOptionsMenu();
            fragment.setReady();
        }
    }
}
