/*
 * Shows or hides the edit-playlist screen's internal EPG info panel, depending on whether the EPG
 * lookup returned a source.
 */
package app.touch.listeners;

import android.view.View;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;

import app.db.entity.EpgSource;

import app.epg2.ChannelEventModel;

public class EpgInfoCallback implements ChannelEventModel.ResultCallback {

    public final ActivityTouchEditPlaylist playlist;

    public EpgInfoCallback(ActivityTouchEditPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onResult(EpgSource source) {
        if (source!=null) {
            this.playlist.internalEpgInfo.setVisibility(View.VISIBLE);
            TextView title = playlist.findViewById(R.id.internalepginfo);
            // Two lines, name then URL: a source named "Guide" with url "u" shows "Guide\nu".
            title.setText(source.name.concat("\n").concat(source.urlQuery.url));
        } else {
            // A null source hides the panel with GONE, so it takes no layout space.
            this.playlist.internalEpgInfo.setVisibility(View.GONE);
        }
    }
}
