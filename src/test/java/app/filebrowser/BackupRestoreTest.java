/*
 * Runs backup and restore through the settings screens after a real launch from ActivityStart, so
 * its start-up tasks have already opened base.db on their own threads. Playlists are written and
 * read through DAOs on worker threads via off. The backup file is then opened directly with SQLite
 * to check its contents. A playlist stored before the backup must survive, and one stored after it
 * must disappear once the backup is restored. The same result must hold when the database is
 * reopened.
 */
package app.filebrowser;

import static app.player.settings.Ui.click;
import static app.player.settings.Ui.positive;
import static app.player.settings.Ui.row;
import static app.player.settings.Ui.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.seltelor.lazyiptvdeluxe.ActivityStart;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchBackupRestore;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.settings.AppPreferences;

/**
 * Settings, Data, from the program's start: a backup of base.db made in a folder holds the
 * playlists the app had, and a restore from there brings back exactly those.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * Submits the work to a fresh single-thread executor and blocks on its result, keeping
     * database calls off the main looper thread. Failures come back wrapped in ExecutionException.
     */
    static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @After
    public void close() {
        // Closing after each test makes the next one open base.db anew.
        DatabaseHolder.close();
    }

    /**
     * Clicks the preference with the given key, builds the screen it asked for from that same
     * intent so the screen gets its extras, and settles so the file list loads.
     */
    ActivityTouchBackupRestore start(ActivityTouchPreferences settings, String key) {
        click(settings, key);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityTouchBackupRestore screen = Robolectric.buildActivity(ActivityTouchBackupRestore.class, intent).setup().get();
        settle();
        return screen;
    }

    static List<String> names() throws Exception {
        List<String> names = new ArrayList<>();
        // The names come in the order findAll returns them.
        for (ChannelSettings playlist : off(() -> DatabaseHolder.getInstance().getPlaylistDao().findAll())) names.add(playlist.name);
        return names;
    }

    static void store(String name) throws Exception {
        final ChannelSettings playlist = new ChannelSettings();
        playlist.name = name;
        off(() -> {
            // the way the playlist editor saves (EventToggleTask)
            DatabaseHolder.getInstance().getSyncedEntityDao().update(playlist);
            return null;
        });
    }

    @Test
    public void backupAndRestoreBringBackThePlaylists() throws Exception {
        DatabaseHolder.close(); // a task of the last test may have opened base.db again after its close
        // from the program's start: its start-up tasks open base.db on their own threads
        try {
            // getInstance throws IllegalStateException when WorkManager has not been initialised.
            // In that case it is set up here with a single-thread executor.
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notStarted) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        }
        ActivityStart splash = Robolectric.buildActivity(ActivityStart.class).setup().windowFocusChanged(true).get();
        // Idles the main looper in 50 ms steps, at most 100 times (5 s of looper time), until the
        // splash screen starts its next activity.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Robolectric.buildActivity(ActivityTouchMain.class, shadowOf(splash).getNextStartedActivity()).setup();
        store("News");
        File dir = new File(Environment.getExternalStorageDirectory(), "backups");
        // mkdirs returns false if the folder already exists, so this also requires fresh external
        // storage.
        assertTrue(dir.mkdirs());
        // Points the file browser at the new folder, so both the backup and the restore screens
        // open in it.
        AppPreferences.putString("filemanager_path", dir.getPath());

        ActivityTouchPreferences settings = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
        settle();
        click(settings, "data");
        ActivityTouchBackupRestore backup = start(settings, "backup");
        shadowOf(backup).clickMenuItem(R.id.action_backup);
        positive();
        // Exactly one file with the .lidbackup extension must have been written.
        File[] made = dir.listFiles((d, name) -> name.endsWith(".lidbackup"));
        assertEquals(1, made.length);
        assertNotNull(row(backup.fileFragment.recyclerView, made[0].getName()));
        // the file on its own holds the playlist
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(made[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = copy.rawQuery("SELECT name FROM playlists", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("News", rows.getString(0));
        }

        store("Later");
        ActivityTouchBackupRestore restore = start(settings, "restore");
        // Picking the backup row and confirming starts the restore.
        row(restore.fileFragment.recyclerView, made[0].getName()).performClick();
        positive();
        assertTrue(AppPreferences.databaseRestored);
        // "Later" is absent, so the restore replaced the playlists instead of merging them.
        assertEquals(List.of("News"), names());
        // and after a new start
        DatabaseHolder.close();
        // After the close, names() reopens the database, so this read comes from what is on disk.
        assertEquals(List.of("News"), names());
    }
}
