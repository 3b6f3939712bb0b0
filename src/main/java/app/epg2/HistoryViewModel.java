/*
 * Builds a list of pending playlist entries for display and keeps it in LiveData. loadHistory
 * reads the entries from the database on a background task, numbers them, and sorts them by the
 * saved order. It then posts the list, builds a playlist from it and hands that to historyState,
 * whose snapshot load starts last. shareHistory exports whatever list was last posted. Both paths
 * go through getItems, which creates the shared LiveData on first use.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.content.Context;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.settings.AppPreferences;

import app.db.model.Playlist;

import app.epg.EpgCacheManager;

import app.db.DatabaseHolder;

import app.db.entity.PlaylistEntry;

import app.task.SingleRunTask;

import app.modes.BrowsingMode;
import app.modes.SortOrder;
import app.modes.ViewMode;

public class HistoryViewModel extends ViewModel {

    /**
     * Stays null until getItems is first called, so read it through getItems.
     */
    public MutableLiveData<ArrayList<PlaylistEntry>> items;

    /**
     * Receives the playlist built in loadHistory; its time fields are reset before each load.
     */
    public EpgCacheManager historyState = new EpgCacheManager();

    public ViewMode modeView;
    public SortOrder modeOrder;

    public HistoryViewModel() {
        // Both modes come from saved preferences, with an empty string passed as the fallback name
        // when nothing is stored.
        modeView = ViewMode.fromName(AppPreferences.getString2("history_modeview", ""));
        modeOrder = SortOrder.fromName(AppPreferences.getString2("history_modeorder", ""));
    }

    public void loadHistory() {
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                // Runs inside the task's run method, not on the caller's thread, which is why the
                // list is published with postValue.
                List<PlaylistEntry> list = PlaylistEntry.numberChannels(DatabaseHolder.getDatabase().getPlaylistChannelDao().getPending());
                // A null comparator leaves the entries in their numbered database order.
                Comparator<PlaylistEntry> comparator = modeOrder.getComparator(BrowsingMode.list);
                if (comparator != null) Collections.sort(list, comparator);
                // Observers get a new ArrayList, separate from the list sorted here and passed to
                // Playlist.fromList.
                getItems().postValue(new ArrayList<>(list));
                Playlist playlist = Playlist.fromList(list);
                // Reset the selection and show the new history playlist
                historyState.lastTime = -1L;
                historyState.updateTime = -1L;
                historyState.playlist = playlist;
                // Called only after the playlist and both times are set, so the load starts from
                // the new playlist.
                historyState.loadSnapshotAsync();
            }
        });
    }

    public void shareHistory(Context context) {
        ArrayList<PlaylistEntry> list = getItems().getValue();
        // Before the first load posts a value, getValue returns null and nothing is exported.
        if (null != list) {
            Playlist pl = Playlist.fromList(list);
            pl.exportM3u(
                    context,
                    context.getString(R.string.history),
                    null
            );
        }
    }

    public MutableLiveData<ArrayList<PlaylistEntry>> getItems() {
        if (this.items == null) {
            this.items = new MutableLiveData<>();
        }
        return this.items;
    }

}
