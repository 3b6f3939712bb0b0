/*
 * Drives the contextual action bar shown while the user reorders EPG items in TouchEpgsFragment.
 * Creating the mode inflates the order menu. Pressing save hands the adapter's current item order
 * to EpgOrderUpdater on a SingleRunTask and ends the mode. The fragment's actionMode field is
 * shared state: this callback reads it to finish the mode and clears it when the mode is
 * destroyed.
 */
package app.epg.ui;

import app.ui.widgets.MenuIcons;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;

import app.task.SingleRunTask;

import app.epg2.EpgOrderUpdater;
import app.epg2.EpgViewModel;

public class ActionModeCallback implements ActionMode.Callback {
    public final TouchEpgsFragment fragment;

    public ActionModeCallback(TouchEpgsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the reference tells the fragment that no action mode is active, however the
        // mode was closed.
        fragment.actionMode = null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        fragment.getActivity().getMenuInflater().inflate(R.menu.actionmode_change_order, menu);
        MenuIcons.setVisible(menu, true);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed on prepare.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.order_save) {
            EpgViewModel viewModel = fragment.viewModel;
            ArrayList<Object> list = fragment.adapter.items;
            // An empty or missing list skips the order update but still closes the mode.
            if (list != null && list.size() > 0) {
                SingleRunTask.execute(new EpgOrderUpdater(viewModel, list));
            }
            fragment.getActivity().invalidateOptionsMenu();
            // finish() runs onDestroyActionMode, which sets fragment.actionMode to null, so
            // nothing after this call may use that field.
            fragment.actionMode.finish();
        }
        return false;
    }
}
