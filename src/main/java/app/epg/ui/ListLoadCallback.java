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
        // Results that arrive after the fragment has lost its activity are dropped. The mode is
        // copied to the adapter before setItems so the rows render with the current mode.
        if (fragment.getActivity() != null) {
            fragment.adapter.mode = fragment.viewModel.settings.mode;
            fragment.items = items;
            fragment.setItems(items, 0);
            fragment.getActivity().invalidateOptionsMenu();
            fragment.setReady();
        }
    }
}
