/*
 * Holds state for one wizard, identified by wizardId: the Playlist shown through the progress
 * LiveData, the chosen tag, hash codes of URLs already stored, and a UrlChecker to which items are
 * queued. The check methods queue each EPG or channel item of the current Playlist and mark it
 * processed. wizardStop stops the checker and returns processed items to idle.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.DatabaseHolder;

import app.db.dao.WizardDao_Impl;

import app.db.entity.Playlist;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;

import app.core2.UrlChecker;

import app.modes.CheckStatus;

public class WizardViewModel extends ViewModel {

    public String selectedTag;

    public HashSet<Integer> urlHashes;
    public long wizardId;
    public UrlChecker busy;
    public int pendingCount;
    public int doneCount;

    public WizardViewModel(long wizardId) {
        super();
        this.wizardId = wizardId;
        this.busy = new UrlChecker(false);
        this.pendingCount = 0;
        this.doneCount = 0;
        this.urlHashes = new HashSet<>();

    }

    /**
     * Stores String.hashCode of each URL already present in playlists or epgs, so callers can test
     * membership without keeping the strings; different URLs with equal hash codes cannot be told
     * apart.
     */
    public void loadUrlHashes() {
        WizardDao_Impl wizardDao = (WizardDao_Impl) DatabaseHolder.getDatabase().getWizardDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT url FROM playlists UNION SELECT url FROM epgs", 0);
        wizardDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(wizardDao.database, query, false, null);
        ArrayList<String> names;
        try {
            names = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Cleared before refilling, so URLs no longer in the database drop out.
        urlHashes.clear();
        for (String name : names) {
            urlHashes.add(name.hashCode());
        }
    }

    public MutableLiveData<Playlist> progress;
    public MutableLiveData<Playlist> getProgress() {
        if (progress == null) {
            progress = new MutableLiveData<>();
        }
        return progress;
    }

    /**
     * Requires progress to hold a Playlist, since a null value throws here; each item is marked
     * processed right after it is queued.
     */
    public final void checkSecondPage() {
        for (ProgramSnapshot playlist : getProgress().getValue().getTags()) {
            busy.enqueue(playlist, playlist.urlQuery);
            playlist.status = CheckStatus.processed;
        }
    }

    public final void checkFirstPage() {
        for (ProgramSnapshotDetailed epg : getProgress().getValue().getGroups()) {
            busy.enqueue(epg, epg.urlQuery);
            epg.status = CheckStatus.processed;
        }
    }

    /**
     * Unlike the check methods, this tolerates a null Playlist or null lists. Only items still
     * marked processed are reset to idle, and items in any other status keep it; notifyStarted is
     * called on the checker after the reset.
     */
    public void wizardStop() {
        CheckStatus idle = CheckStatus.idle;
        CheckStatus processed = CheckStatus.processed;
        busy.stop();
        Playlist playlist = getProgress().getValue();
        if (playlist != null) {
            if (playlist.getGroups() != null) {
                for(ProgramSnapshotDetailed epg : playlist.getGroups()) {
                    if (epg.status == processed) {
                        epg.status = idle;
                    }
                }
            }
            if (playlist.getTags() != null) {
                for(ProgramSnapshot ch : playlist.getTags()) {
                    if (ch.status == processed) {
                        ch.status = idle;
                    }
                }
            }
        }
        busy.notifyStarted();
    }

}
