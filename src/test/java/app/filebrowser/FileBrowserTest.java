/*
 * Robolectric tests of the file picker activity. Setup creates a "picks" folder on external
 * storage holding a subfolder, an .M3U file and a .txt file. It saves that folder as the file
 * manager path and launches the picker with an "m3u,m3u8" extension filter. Each test then works
 * through the fragment's RecyclerView, finding rows by their visible text with Ui.row. Ui.settle
 * is called after every navigating click and before the list is read again, because the assertions
 * expect the rows of the new folder.
 */
package app.filebrowser;

import static app.player.settings.Ui.positive;
import static app.player.settings.Ui.row;
import static app.player.settings.Ui.settle;
import static app.player.settings.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;

import app.core3.StorageHelper;
import app.settings.AppPreferences;

/**
 * The file picker the editors open: a folder the test makes is listed with only the files of the
 * asked extension; folders open, ".." goes up, a file is picked; folders are made and files
 * deleted from its menus.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    File dir;
    ActivityController<ActivityTouchSelectFile> controller;
    ActivityTouchSelectFile picker;
    RecyclerView list;

    @Before
    public void open() throws Exception {
        dir = new File(Environment.getExternalStorageDirectory(), "picks");
        // mkdirs and createNewFile return false when the entry already exists, so these assertions
        // stop the test if the folder was left over from earlier.
        assertTrue(new File(dir, "sub").mkdirs());
        // The name is upper case while the filter is lower case, and the first test expects this
        // file listed, so the extension match is checked here to ignore case.
        assertTrue(new File(dir, "LIST.M3U").createNewFile());
        assertTrue(new File(dir, "notes.txt").createNewFile());
        // The picker opens at this saved path, which is why the subtitle and rows in the tests
        // refer to "picks".
        AppPreferences.putString("filemanager_path", dir.getPath());
        // "ext" is a comma-separated list of extensions and "title" is the label the picker is
        // opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTouchSelectFile.class)
                .putExtra("title", "Playlist").putExtra("ext", "m3u,m3u8");
        controller = Robolectric.buildActivity(ActivityTouchSelectFile.class, intent).setup();
        picker = controller.get();
        settle();
        // Read only after settle, so the field refers to the list that is actually shown.
        list = picker.fileFragment.recyclerView;
    }

    @Test
    public void listsTheFolderGoesInAndUpAndPicksAFile() {
        // The action bar subtitle carries the absolute path of the folder being shown.
        assertEquals(dir.getAbsolutePath(), picker.getSupportActionBar().getSubtitle());
        assertNotNull(row(list, "LIST.M3U"));
        // A file with another extension is hidden, while the folder "sub" stays listed.
        assertNull(row(list, "notes.txt"));

        row(list, "sub").performClick();
        settle();
        assertEquals(new File(dir, "sub").getAbsolutePath(), picker.getSupportActionBar().getSubtitle());
        // Inside "sub" nothing of the parent is shown, so the listing has been replaced rather
        // than appended to.
        assertNull(row(list, "LIST.M3U"));

        // The ".." entry is found by its string resource rather than by a literal.
        row(list, picker.getString(R.string.folder_levelup)).performClick();
        settle();
        row(list, "LIST.M3U").performClick();
        assertTrue(picker.isFinishing());
        // Picking a file finishes the activity with RESULT_OK and puts the absolute path under
        // "result_data".
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new File(dir, "LIST.M3U").getAbsolutePath(),
                shadowOf(picker).getResultIntent().getStringExtra("result_data"));
    }

    @Test
    public void rootEntryShowsTheStorageRootsAndTheFolderIsRemembered() {
        row(list, picker.getString(R.string.folder_root)).performClick();
        settle();
        // After the root entry the fragment's current folder is null, which stands for the list of
        // storage roots.
        assertNull(picker.fileFragment.fileBrowser.current);
        row(list, picker.getString(R.string.filebrowser_sdcard)).performClick();
        settle();
        // The sdcard root lists "picks", so it is the parent of the test folder.
        assertNotNull(row(list, "picks"));
        // Going through pause, stop and destroy is what saves the last folder shown, here the
        // storage root.
        controller.pause().stop().destroy();
        assertEquals(StorageHelper.storagePath, AppPreferences.getFilemanagerPath());
    }

    @Test
    public void storagePermissionIsAskedUntilGranted() {
        // Without the permission the call returns false and requests it with the caller's request
        // code, here 7.
        assertFalse(BaseApplication.requestStoragePermission(picker, 7));
        assertEquals(7, shadowOf(picker).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted the same call returns true.
        assertTrue(BaseApplication.requestStoragePermission(picker, 7));
    }

    @Test
    public void createsAFolderAndDeletesAFile() {
        // The menu handler is called directly with a fake item; it opens a name dialog that
        // Ui.type fills and Ui.positive confirms.
        picker.fileFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_createfolder));
        type("made");
        positive();
        assertTrue(new File(dir, "made").isDirectory());
        // The new folder also shows up in the list without any further navigation.
        assertNotNull(row(list, "made"));

        // A long click opens a popup menu, and its listener is invoked directly through the
        // shadow.
        row(list, "LIST.M3U").performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        // Deletion asks for confirmation before the file is removed from disk and from the list.
        positive();
        assertFalse(new File(dir, "LIST.M3U").exists());
        assertNull(row(list, "LIST.M3U"));
    }
}
