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
import android.os.Environment;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchBackupRestore;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.settings.AppPreferences;

/**
 * Settings, Data: a backup of base.db made in a folder and restored from there brings back the
 * playlists it held.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @After
    public void close() {
        DatabaseHolder.close();
    }

    ActivityTouchBackupRestore start(ActivityTouchPreferences settings, String key) {
        click(settings, key);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityTouchBackupRestore screen = Robolectric.buildActivity(ActivityTouchBackupRestore.class, intent).setup().get();
        settle();
        return screen;
    }

    @Test
    public void backupAndRestoreBringBackThePlaylists() throws Exception {
        final ChannelSettings news = new ChannelSettings();
        news.name = "News";
        off(() -> {
            // the way the playlist editor saves (EventToggleTask)
            DatabaseHolder.getInstance().getSyncedEntityDao().update(news);
            return null;
        });
        File dir = new File(Environment.getExternalStorageDirectory(), "backups");
        assertTrue(dir.mkdirs());
        AppPreferences.putString("filemanager_path", dir.getPath());

        ActivityTouchPreferences settings = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
        settle();
        click(settings, "data");
        ActivityTouchBackupRestore backup = start(settings, "backup");
        shadowOf(backup).clickMenuItem(R.id.action_backup);
        positive();
        File[] made = dir.listFiles((d, name) -> name.endsWith(".lidbackup"));
        assertEquals(1, made.length);
        assertNotNull(row(backup.fileFragment.recyclerView, made[0].getName()));

        off(() -> {
            DatabaseHolder.getInstance().getPlaylistDao().deleteById(news.syncId);
            return null;
        });
        ActivityTouchBackupRestore restore = start(settings, "restore");
        row(restore.fileFragment.recyclerView, made[0].getName()).performClick();
        positive();
        assertTrue(AppPreferences.databaseRestored);
        List<ChannelSettings> playlists = off(() -> DatabaseHolder.getInstance().getPlaylistDao().findAll());
        assertEquals(1, playlists.size());
        assertEquals("News", playlists.get(0).name);
    }
}
