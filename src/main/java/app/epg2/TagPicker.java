/*
 * Collects the distinct tag strings of the current wizard's playlists, EPGs and links on a
 * background task, then shows a tag selection dialog built from them. Choosing a tag stores it in
 * the view model and re-sets the progress value so observers run again. run must finish before
 * onComplete, which reads the tags field that run fills.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import android.app.Activity;
import android.database.Cursor;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.DatabaseHolder;

import app.db.dao.WizardDao_Impl;

import app.db.entity.Playlist;

import app.task.BackgroundTask;

import app.dialog.TextSelectionListener;

import app.util3.AndroidUtils;

public class TagPicker implements BackgroundTask.Callback {

    public List<String> tags;

    public final WizardViewModel viewModel;
    public final Activity activity;

    public TagPicker(WizardViewModel viewModel, Activity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void run() {
        WizardDao_Impl wizardDao = (WizardDao_Impl) DatabaseHolder.getDatabase().getWizardDao();
        long wizardId = viewModel.wizardId;
        // UNION drops duplicate tag strings across the three tables, but one row may still hold
        // several comma-separated tags; splitTags separates them for the dialog.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT tags FROM wizard_playlists WHERE sid_wizard=? UNION SELECT tags FROM wizard_epgs WHERE sid_wizard=? UNION SELECT tags FROM wizard_links WHERE sid_wizard=?",
                3);
        // The same wizard id is bound to all three placeholders, one per table.
        query.bindLong(1, wizardId);
        query.bindLong(2, wizardId);
        query.bindLong(3, wizardId);
        wizardDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(wizardDao.database, query, false, null);
        ArrayList<String> result;
        try {
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        tags = result;
    }

    @Override
    public void onComplete() {
        TextSelectionListener listener = new TextSelectionListener() {
            @Override
            public void onSelect(String text) {
                viewModel.selectedTag = text;
                MutableLiveData<Playlist> livedata = viewModel.getProgress();
                // Setting the LiveData to its own current value still notifies observers, so views
                // react to the new selectedTag without a new Playlist.
                livedata.setValue(livedata.getValue());
            }

            @Override
            public void onConfirm(String text) {
            }

        };

        AndroidUtils.showTagsSelectDialog(
                activity,
                activity.getString(R.string.menu_view_tag),
                AndroidUtils.splitTags(tags, ","), false, listener);

    }
}
