/*
 * Observes a stream of EpgSource values and, on each change, writes that source's name into the
 * support action bar of the activity hosting the EPG channels fragment.
 */
package app.epg.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.db.entity.EpgSource;

public class ActionBarTitleUpdater implements Observer {
    public final EpgChannelsFragment fragment;

    public ActionBarTitleUpdater(EpgChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        EpgSource video = (EpgSource) result;
        ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle(video.name);
    }
}
