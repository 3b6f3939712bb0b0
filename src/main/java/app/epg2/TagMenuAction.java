/*
 * Loads the playlist tag keys in the background and, when that finishes, shows a tag picker built
 * from them. Choosing a tag sets it as the playlist view model's filter and reloads the playlists.
 * onComplete reads the tags that run stored, so it relies on run having finished first.
 */
package app.epg2;

import android.app.Activity;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import app.db.DatabaseHolder;

import app.task.BackgroundTask;

import app.dialog.TextSelectionListener;

import app.util3.AndroidUtils;

public class TagMenuAction implements BackgroundTask.Callback {
    public final PlaylistViewModel owner;
    public final Activity activity;
    public TagMenuAction(PlaylistViewModel owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    public List<String> tags;
    @Override
    public void run() {
        // Each key may hold several comma-separated tags, which splitTags breaks apart before they
        // are shown.
        tags = DatabaseHolder.getInstance().getPlaylistDao().findAllKeys();
    }

    @Override
    public void onComplete() {
        AndroidUtils.showTagsSelectDialog(activity,  activity.getString(R.string.menu_view_tag), AndroidUtils.splitTags(tags,","), false, new TextSelectionListener(){
            @Override
            public void onSelect(String tag) {
                // The filter is set before the reload because loadPlaylists reads tagFilter to
                // choose its query.
                owner.tagFilter = tag;
                owner.loadPlaylists();
            }
            @Override
            public void onConfirm(String pathOfRootFolder) {
            }
        });
    }
}
