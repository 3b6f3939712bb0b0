/*
 * Observes the wizard's Playlist data and makes the content visible. On the first delivery the
 * pager is empty, so it only adds three titles: playlists, EPGs and links. Later deliveries fill
 * each page's fragment with entries filtered by the selected tag. Every delivery ends by marking
 * the wizard ready.
 */
package app.touch.listeners;

import android.view.View;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchWizard;

import java.util.ArrayList;

import app.db.entity.Channel;
import app.db.entity.Playlist;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;
import app.epg.ui.BaseRecyclerFragment;
import androidx.lifecycle.Observer;

public class WizardDataListener implements Observer {

    public  final  ActivityTouchWizard wizard;

    public WizardDataListener(ActivityTouchWizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onChanged(Object data) {
        Playlist playlist = (Playlist) data;
        wizard.contentView.setVisibility(View.VISIBLE);
        // An empty pager means no pages exist yet. That delivery adds the titles and notifies the
        // adapter, but fills no lists.
        if (wizard.pagerAdapter.getCount() == 0) {
            wizard.pagerAdapter.titles.add(
                    wizard.getString(R.string.playlists).toUpperCase());
            wizard.pagerAdapter.titles.add(
                    wizard.getString(R.string.epgs).toUpperCase());
            wizard.pagerAdapter.titles.add(
                    wizard.getString(R.string.links).toUpperCase());
            wizard.pagerAdapter.notifyDataSetChanged();
        } else {
            BaseRecyclerFragment o = wizard.getPlaylistsFragment();
            ArrayList<ProgramSnapshotDetailed> groups = playlist.getPlaylists(wizard.viewModel.selectedTag);
            // The pending count is passed as the position argument for the playlists page.
            int position = wizard.viewModel.pendingCount;
            // Both the items field and setItems receive the list, the same pattern the other
            // listeners use.
            o.items = groups;
            o.setItems(groups, position);

            o = wizard.getEpgsFragment();
            ArrayList<ProgramSnapshot> tags = playlist.getEpgs(wizard.viewModel.selectedTag);
            // The EPG page uses the done count as its position.
            position = wizard.viewModel.doneCount;
            o.items = tags;
            o.setItems(tags, position);

            // Page index 2 is the links page, matching the third title added above. It always
            // starts at position 0.
            o = wizard.getPageFragment(2);
            ArrayList<Channel> channels = playlist.getLinks(wizard.viewModel.selectedTag);
            o.items = channels;
            o.setItems(channels, 0);
        }

        wizard.setReadyState();
    }
}
