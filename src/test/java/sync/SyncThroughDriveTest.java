/*
 * These tests run two app installs in one Robolectric process and sync them through a DriveStandIn
 * server, which each install reaches through the drive_root_url preference. An install is its own
 * copy of base.db, its default preferences, its "google_signin_standin" preferences and its
 * ANDROID_ID. setUp starts the server and a fresh WorkManager, then makes install A current. The
 * tests drive the settings screen through click, signIn and syncFromSettings. Database work goes
 * through off on a worker thread, and each wait goes through waitUntil, which keeps idling the
 * main looper so that posted work runs.
 */
package sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.room.BaseDatabase;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core3.TextUtil;
import app.db.DatabaseHolder;
import app.db.dao.ChannelDaoImpl;
import app.db.entity.ChannelSettings;
import app.db.entity.FolderNode;
import app.db.entity.PlaylistChannel;
import app.db.model.ItemsPage;
import standin.DriveStandIn;

/**
 * Two installs (two app data sets: base.db, settings, ANDROID_ID) sign in to the same account and
 * sync through the Drive stand-in from the sync settings screen. One process plays both installs:
 * switching closes base.db and keeps each install's database file and settings aside.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncThroughDriveTest {

    /**
     * Key passed to drive.files; the assertions expect whatever the signed-in installs upload to
     * be listed under it.
     */
    static final String ACCOUNT = "local:user@localhost";
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Maps an install name to a two-element array holding copies of its default preferences and of
     * its sign-in preferences, in the same order as the prefs array in switchTo; an entry is
     * written only when switching away from that install.
     */
    final Map<String, Object[]> installs = new HashMap<>();
    DriveStandIn drive;
    /**
     * Name of the install whose data is live; null until the first switchTo, which therefore has
     * nothing to save.
     */
    String install;

    @Before
    public void setUp() throws Exception {
        // Started before switchTo, because switchTo writes drive.rootUrl() into the restored
        // preferences.
        drive = DriveStandIn.start(0);
        // Must come before any sync is scheduled, so each test's work lands in a fresh
        // WorkManager.
        startWorkManager(context);
        switchTo("A");
    }

    @After
    public void tearDown() {
        // Closing the database here leaves no open base.db handle for the next test's switchTo.
        drive.close();
        DatabaseHolder.close();
    }

    @Test
    public void playlistsBookmarksAndDeletionsTravelBetweenTwoInstalls() throws Exception {
        // install A: a playlist with a channel bookmarked into a folder
        final BaseDatabase db = DatabaseHolder.getInstance();
        final ChannelSettings playlist = new ChannelSettings();
        playlist.name = "News";
        final FolderNode folder = new FolderNode();
        folder.name = "Favourites";
        // The writes run through off, so they happen on a worker thread and the test waits for
        // them to finish.
        off(() -> {
            db.getChannelSettingsDao().update(playlist);
            db.folderDao().insert(folder);
            PlaylistChannel channel = new PlaylistChannel();
            channel.channelConfig.name = "One";
            channel.urlQueryConfig.url = "http://127.0.0.1/one.ts";
            app.db.model.Playlist channels = new app.db.model.Playlist();
            channels.add(channel);
            // Stores the channel under the playlist's syncId; it is then read back so that the
            // stored row, not the local object, gets the bookmark.
            ChannelDaoImpl.replaceChannels((ChannelDaoImpl) db.getPlaylistChannelDao(), playlist.syncId, channels);
            PlaylistChannel stored = db.getPlaylistChannelDao().getById(playlist.syncId).items.get(0);
            stored.globalBookmark = folder.syncId;
            // Writes the bookmarked row back, so the first sync uploads the playlist, the channel,
            // the folder and the link between them.
            db.getPlaylistChannelDao().runInTransaction(stored);
            return null;
        });
        syncFromSettings();
        assertEquals(1, SyncStatusLiveData.getSyncStatus().ordinal()); // success
        // After A's first sync the remote side holds exactly one file.
        assertEquals(1, drive.files(ACCOUNT).size());
        assertEquals("lazyiptvdeluxe_sync.gz", drive.files(ACCOUNT).get(0).name);

        // install B, empty, gets them
        switchTo("B");
        // B's preferences were cleared by switchTo, so sync_enable is unset and syncFromSettings
        // signs in and enables sync before running it.
        syncFromSettings();
        // B's base.db started empty, so the playlist, the bookmark and the folder found here,
        // under A's syncIds, can only have come from the remote file.
        ItemsPage page = off(() -> DatabaseHolder.getInstance().getPlaylistChannelDao().getById(playlist.syncId));
        assertEquals("News", page.name);
        List<?> bookmarks = off(() -> DatabaseHolder.getInstance().getPlaylistChannelDao().getAll());
        assertEquals(1, bookmarks.size());
        assertEquals(folder.syncId, ((PlaylistChannel) bookmarks.get(0)).globalBookmark);
        assertEquals("Favourites", off(() -> DatabaseHolder.getInstance().folderDao().findBySid(folder.syncId)).name);

        // B deletes the folder and the playlist (as the screens do: marked, then synced)
        off(() -> {
            DatabaseHolder.getInstance().folderDao().delete(folder.syncId);
            DatabaseHolder.getInstance().getPlaylistDao().deleteById(playlist.syncId);
            return null;
        });
        // Uploads B's deletions.
        syncFromSettings();

        // A syncs again and loses them too
        switchTo("A");
        // A's restored base.db still holds both rows, so their absence afterwards shows the sync
        // applied B's deletions.
        syncFromSettings();
        assertNull(off(() -> DatabaseHolder.getInstance().getPlaylistDao().findById(playlist.syncId)));
        assertNull(off(() -> DatabaseHolder.getInstance().folderDao().findBySid(folder.syncId)));
    }

    @Test
    public void notSignedInTheSyncRecordsTheAuthError() throws Exception {
        // Sync is turned on without signing in, so the scheduled work runs with no account.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sync_enable", true).commit();
        com.seltelor.lazyiptvdeluxe.universalsync.USWork.schedule(0);
        waitForSync();
        assertEquals(SyncResult.error_auth, SyncStatusLiveData.getLastResult());
        assertTrue(drive.files(ACCOUNT).isEmpty());
    }

    @Test
    public void syncToolsUploadShowDownloadAndDeleteTheRemoteFile() throws Exception {
        ActivityController<ActivityTouchPreferences> controller = Robolectric.buildActivity(ActivityTouchPreferences.class).setup();
        ActivityTouchPreferences activity = controller.get();
        // Opens the sync screen, signs in, enables sync and then opens the tools screen, in the
        // order a user would.
        click(activity, "sync");
        signIn(activity);
        click(activity, "sync_enabled");
        click(activity, "sync_tools");
        PreferenceFragmentCompat tools = screen(activity);
        // The summary shows the loading text until the remote check answers; with no remote file
        // it then shows the tools error text and loading stays disabled.
        waitUntil(() -> !context.getString(R.string.loading).equals(String.valueOf(tools.findPreference("sync_info").getSummary())));
        assertEquals(context.getString(R.string.settings_sync_tools_error), tools.findPreference("sync_info").getSummary());
        assertFalse(tools.findPreference("sync_load").isEnabled());

        // a gz without "tables" is refused; a sync file is uploaded and shown
        upload(activity, gzip("{\"devices\":{}}"));
        assertTrue(drive.files(ACCOUNT).isEmpty());
        byte[] syncFile = gzip("{\"sync_time\":1,\"tables\":{\"playlists\":[]}}");
        upload(activity, syncFile);
        assertEquals(1, drive.files(ACCOUNT).size());
        waitUntil(() -> tools.findPreference("sync_load").isEnabled());
        // Once the upload is accepted, the summary includes the uploaded file's size, formatted
        // the same way as TextUtil.formatFileSize.
        assertTrue(String.valueOf(tools.findPreference("sync_info").getSummary()).contains(TextUtil.formatFileSize(syncFile.length)));

        // download it to the app's storage folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, "sync_load");
        File[] saved = new File[1];
        // A one-element array lets the lambda hand the found file out; the wait also needs an
        // AlertDialog to be the latest dialog, so the download has reported back.
        waitUntil(() -> (saved[0] = downloaded()) != null && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertArrayEquals(syncFile, Files.readAllBytes(saved[0].toPath()));

        // delete it
        click(activity, "sync_delete");
        confirm();
        // Deletion is complete only once the remote file is gone and the screen has disabled
        // loading again.
        waitUntil(() -> drive.files(ACCOUNT).isEmpty() && !tools.findPreference("sync_load").isEnabled());
        controller.pause().stop().destroy();
    }

    @Test
    public void withSyncOffTheMainScreenClosingPurgesDeletedRows() throws Exception {
        final FolderNode folder = new FolderNode();
        off(() -> {
            DatabaseHolder.getInstance().folderDao().insert(folder);
            // Deleting marks the folder, and the row stays in the table until a purge.
            DatabaseHolder.getInstance().folderDao().delete(folder.syncId);
            return null;
        });
        // Sync is off here, because setUp's switchTo("A") cleared sync_enable, so this call takes
        // the purge path.
        SyncModeUtils.startSyncIfNeeded(); // ActivityTouchMain.onDestroy
        waitUntil(() -> {
            try {
                return off(() -> DatabaseHolder.getInstance().query("SELECT sid FROM folders", null).getCount()) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Refused and accepted files take the same path: the file goes into the cache folder, the
     * picker started by sync_upload is answered with its path under "result_data", and the confirm
     * dialog is accepted.
     */
    void upload(ActivityTouchPreferences activity, byte[] gz) throws Exception {
        File file = new File(context.getCacheDir(), "upload.gz");
        Files.write(file.toPath(), gz);
        click(activity, "sync_upload");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_data", file.getPath()));
        confirm();
        // Waits for the dialog to close whether or not the file was accepted.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Idling first lets the dialog show; idling after lets the click handler's posted work run.
     */
    static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Returns a file only when exactly one name matches and that file is not empty; otherwise it
     * returns null, so waitUntil keeps polling while the file is absent or still being written.
     */
    static File downloaded() {
        File[] files = BaseApplication.getAppStorageDirectory().listFiles((dir, name) -> name.startsWith("lazyiptvdeluxe_sync"));
        return files != null && files.length == 1 && files[0].length() > 0 ? files[0] : null;
    }

    static byte[] gzip(String text) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Closing the gzip stream before toByteArray writes the gzip trailer, so the returned
        // bytes are a complete archive.
        try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(out)) {
            gz.write(text.getBytes("UTF-8"));
        }
        return out.toByteArray();
    }

    /** Settings, Sync: sign in (the stand-in's screen answers), tick "sync enabled", tap "sync now". */
    void syncFromSettings() throws Exception {
        // Builds a new activity for each call and destroys it at the end, so every sync starts
        // from a freshly set-up settings screen.
        ActivityController<ActivityTouchPreferences> controller = Robolectric.buildActivity(ActivityTouchPreferences.class).setup();
        ActivityTouchPreferences activity = controller.get();
        click(activity, "sync");
        // When the restored preferences already have sync enabled (A's second sync), the sign-in
        // and the tick are skipped.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sync_enable", false)) {
            signIn(activity);
            click(activity, "sync_enabled");
        }
        click(activity, "sync_run");
        waitForSync();
        controller.pause().stop().destroy();
    }

    void signIn(ActivityTouchPreferences activity) {
        click(activity, "account");
        // Takes the intent the account preference started for a result, runs StandInSignInActivity
        // with it and feeds that screen's result code and intent back.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity signInScreen = Robolectric.buildActivity(StandInSignInActivity.class, signIn).setup().get();
        shadowOf(activity).receiveResult(signIn, shadowOf(signInScreen).getResultCode(), shadowOf(signInScreen).getResultIntent());
        idle();
    }

    static PreferenceFragmentCompat screen(ActivityTouchPreferences activity) {
        // Returns whatever fragment fills R.id.content, so after a click opens a sub-screen it
        // returns that screen, such as sync tools.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static void click(ActivityTouchPreferences activity, String key) {
        // Idling before the click lets earlier fragment transactions finish, so findPreference
        // searches the screen now shown.
        idle();
        screen(activity).findPreference(key).performClick();
        idle();
    }

    void waitForSync() throws Exception {
        waitUntil(() -> {
            try {
                // An empty list means the unique work "work_sync" is not enqueued yet, and the
                // wait goes on; the sync is also not finished while SyncStatusLiveData is still
                // busy.
                List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("work_sync").get();
                return !infos.isEmpty() && infos.get(0).getState().isFinished() && SyncStatusLiveData.isIdle();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Keeps the current install's base.db and settings aside and brings back (or starts) the other's. */
    void switchTo(String name) throws Exception {
        // Closed before the file is copied or deleted.
        DatabaseHolder.close();
        File dbFile = context.getDatabasePath("base.db");
        SharedPreferences[] prefs = {PreferenceManager.getDefaultSharedPreferences(context), context.getSharedPreferences("google_signin_standin", 0)};
        if (install != null) {
            File kept = new File(context.getFilesDir(), "install-" + install + ".db");
            if (dbFile.exists()) Files.copy(dbFile.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
            installs.put(install, new Object[]{new HashMap<>(prefs[0].getAll()), new HashMap<>(prefs[1].getAll())});
        }
        // Removes the live database; a name with no kept copy, such as B the first time, starts
        // with none.
        context.deleteDatabase("base.db");
        File kept = new File(context.getFilesDir(), "install-" + name + ".db");
        if (kept.exists()) Files.copy(kept.toPath(), dbFile.toPath());
        Object[] saved = installs.get(name);
        // Each preference set is cleared and refilled with typed puts; values that are not
        // Boolean, Integer or Long are written back as strings.
        for (int i = 0; i < prefs.length; i++) {
            SharedPreferences.Editor editor = prefs[i].edit().clear();
            if (saved != null) {
                for (Map.Entry<String, ?> e : ((Map<String, ?>) saved[i]).entrySet()) {
                    if (e.getValue() instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) e.getValue());
                    else if (e.getValue() instanceof Integer) editor.putInt(e.getKey(), (Integer) e.getValue());
                    else if (e.getValue() instanceof Long) editor.putLong(e.getKey(), (Long) e.getValue());
                    else editor.putString(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            editor.commit();
        }
        // Set after the restore, so every install points at this test's server.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("drive_root_url", drive.rootUrl()).commit();
        // Gives each install its own ANDROID_ID, such as "install-A" and "install-B".
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "install-" + name);
        install = name;
    }

    /**
     * WorkManager for this test's application. WorkManager keeps its instance in statics, which
     * outlive one Robolectric test, so both are cleared first.
     */
    public static void startWorkManager(Context context) throws Exception {
        // Clears the default instance and the delegate, because WorkManager.initialize throws when
        // an instance already exists.
        java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
        // Workers run on one extra thread.
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
                .setDefaultProcessName(Application.getProcessName()).build());
    }

    public static <T> T off(Callable<T> work) throws Exception {
        // Blocks until the callable finishes; anything it throws comes back wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    public static void idle() {
        // Runs the main looper's tasks that are currently due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and idles the main looper each time, for up to 20 seconds, then fails
        // with "timed out"; if the condition holds at the first check there is no sleep and only
        // the final idle runs.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
        // Runs any main-thread work that the last successful check set off.
        idle();
    }
}
