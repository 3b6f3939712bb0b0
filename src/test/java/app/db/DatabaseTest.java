/*
 * Writes each kind of record through the DAOs of DatabaseHolder's database and reads it back: a
 * playlist with a channel, an EPG source with a channel and programme, a folder, a reminder and a
 * wizard. The holder is then closed and reopened to show the rows persist. A second test deletes a
 * setting through the DAO's shared delete statement and checks that the row remains with a
 * syncTime of -1. Every DAO call goes through off(), and the holder is closed before and after
 * each test.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.seltelor.lazyiptvdeluxe.room.BaseDatabase;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.dao.ChannelDaoImpl;
import app.db.dao.EpgChannelDaoImpl;
import app.db.dao.EpgProgramDaoImpl;
import app.db.dao.SettingsGlobalDao;
import app.db.dao.WizardDao_Impl;
import app.db.entity.ChannelInfo;
import app.db.entity.ChannelSettings;
import app.db.entity.EpgSource;
import app.db.entity.FolderNode;
import app.db.entity.Playlist;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.db.entity.ProgramNotification;
import app.db.entity.ProgramSnapshotDetailed;
import app.db.entity.SettingRecord;
import app.db.model.ItemsPage;
import app.db.model.UrlHolder;

/**
 * base.db opened through DatabaseHolder; each kind of record is written and read back through the
 * DAO calls the screens and workers make. Room allows no queries on the main thread, so the DAO
 * calls run on a worker thread as in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Runs the block on a new single-thread executor and blocks on the result. An exception or
     * failed assertion inside comes back as an ExecutionException and fails the test.
     */
    static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Both annotations apply, so the holder is closed before the test and again after it.
     */
    @org.junit.Before
    @After
    public void close() { // a holder left open by an earlier test points at that test's files
        DatabaseHolder.close();
    }

    @Test
    public void recordsAreWrittenAndReadBackThroughTheDaos() throws Exception {
        // Only the instance is fetched on the test thread; each query is made inside off().
        final BaseDatabase db = DatabaseHolder.getInstance();
        final long now = System.currentTimeMillis();

        // a playlist with its channels (EventToggleTask, PlaylistUpdateTask, ChannelListLoader)
        ItemsPage page = off(() -> {
            ChannelSettings playlist = new ChannelSettings();
            playlist.name = "News";
            // The playlist's syncId after this call keys the channel rows and the lookup below.
            db.getSyncedEntityDao().update(playlist);
            PlaylistChannel channel = new PlaylistChannel();
            channel.channelConfig.name = "One";
            channel.urlQueryConfig.url = "http://127.0.0.1/one.ts";
            app.db.model.Playlist channels = new app.db.model.Playlist();
            channels.add(channel);
            // replaceChannels is static on the implementation class, so the DAO is cast to
            // ChannelDaoImpl.
            ChannelDaoImpl.replaceChannels((ChannelDaoImpl) db.getPlaylistChannelDao(), playlist.syncId, channels);
            // The page returned carries both the playlist name and its channels, which the three
            // assertions check.
            return db.getPlaylistChannelDao().getById(playlist.syncId);
        });
        assertEquals("News", page.name);
        assertEquals(1, page.items.size());
        assertEquals("One", page.items.get(0).channelConfig.name);

        // an EPG source with a channel and a programme (EpgParserWork through BatchWriter)
        final EpgSource source = new EpgSource();
        source.name = "Guide";
        String programme = off(() -> {
            db.getChannelDao().insert(source);
            ChannelInfo epgChannel = new ChannelInfo(source.syncId);
            epgChannel.channelId = "one";
            epgChannel.title = "One";
            EpgChannelDaoImpl channelDao = (EpgChannelDaoImpl) db.getEpgChannelDao();
            // The returned row id, not the "one" channel id, is what findById and the catch-up
            // query use below, the latter as a string.
            long channelRow = channelDao.insertionAdapter.insertAndReturnId(epgChannel);
            Program program = new Program(source.syncId);
            program.channelName = "one";
            // The programme runs from one minute before now to one minute after, so it is on air
            // at now.
            program.startTime = now - 60000;
            program.endTime = now + 60000;
            program.title = "Headlines";
            ((EpgProgramDaoImpl) db.programDao()).insertionAdapter.insert(Collections.singletonList(program));
            assertEquals("One", db.getEpgChannelDao().findById(channelRow).title);
            assertEquals("Guide", db.getEpgSourceDao().findById(source.syncId).name);
            // Try-with-resources closes the cursor. An empty result returns null, which fails the
            // "Headlines" assertion.
            try (Cursor cursor = db.getCatchupDao().queryEpgForChannels(new UrlHolder(String.valueOf(channelRow)), 3, now)) {
                return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("title")) : null;
            }
        });
        assertEquals("Headlines", programme);

        // a bookmark folder, a reminder and a wizard
        final FolderNode folder = new FolderNode(FolderNode.NodeType.folder, "B", "Favourites", 0L);
        final ProgramNotification reminder = new ProgramNotification();
        Program show = new Program(source.syncId);
        show.startTime = now + 3600000;
        show.title = "Late news";
        // The reminder is built from a programme starting one hour after now. Its id must then
        // appear in getNotificationSids().
        reminder.update(0L, "One", null, show);
        final Playlist wizard = new Playlist();
        wizard.name = "Provider";
        ProgramSnapshotDetailed offered = new ProgramSnapshotDetailed();
        offered.description = "Provider TV";
        // The single offered entry is read back through getPlaylists() with its description.
        wizard.groups = new java.util.ArrayList<>(Collections.singletonList(offered));
        Playlist loaded = off(() -> {
            db.folderDao().insert(folder);
            assertEquals("Favourites", db.getFolderDao().findChildren(0L).get(0).name);
            db.getNotificationDao().insert(reminder);
            assertTrue(db.getNotificationDao().getNotificationSids().contains(reminder.getId()));
            // insertWizard stores the wizard row, and insertFull writes it together with its
            // groups. loadWizard then reads both back.
            db.getWizardDao().insertWizard(wizard);
            WizardDao_Impl.insertFull((WizardDao_Impl) db.getWizardDao(), wizard);
            return db.getWizardDao().loadWizard(wizard.syncId);
        });
        assertEquals("Provider", loaded.name);
        assertEquals("Provider TV", loaded.getPlaylists().get(0).description);

        // the backup closes the file; the next caller gets it opened again with the same rows
        DatabaseHolder.close();
        // getInstance() reopens the closed file. No folder has sid 12345, so null is expected,
        // while the EPG source written earlier is still found by its syncId.
        assertNull(off(() -> DatabaseHolder.getInstance().getFolderDao().findBySid(12345L)));
        assertEquals("Guide", off(() -> DatabaseHolder.getInstance().getChannelDao().findById(source.syncId).name));
    }

    /** The sync's delete of a setting marked a notification row with the setting's sid. */
    @Test
    public void deletingASettingMarksTheSetting() throws Exception {
        // Only the DAO is fetched here; its statements run inside off().
        final SettingsGlobalDao dao = DatabaseHolder.getInstance().getSettingGlobalDao();
        final SettingRecord setting = new SettingRecord();
        setting.key = "parentcontrol_enable";
        setting.valueLong = 1;
        long syncTime = off(() -> {
            dao.saveChannel(setting);
            // Room's shared statement is acquired, bound with the setting's id at index 1,
            // executed, then released for reuse.
            SupportSQLiteStatement delete = dao.deleteStatement.acquire();
            delete.bindLong(1, setting.getId());
            delete.executeUpdateDelete();
            dao.deleteStatement.release(delete);
            return dao.findSetting("parentcontrol_enable").syncTime;
        });
        // findSetting still returns the row after the delete, and its syncTime is -1.
        assertEquals(-1L, syncTime);
    }
}
