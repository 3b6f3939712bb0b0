/*
 * Exercises the channel screen of one stored playlist against the local HTTP server from Lists.
 * setUp serves an M3U of three channels with its url-tvg attribute removed, plus two stream files;
 * it then resets WorkManager and stores the playlist. Each test opens the screen through open(),
 * drives it with menu items, adapter listeners, dialogs and activity results, then polls with
 * until() until the database or the adapter catches up. Database reads run off the main thread
 * through Lists. tearDown stops the server, clears the served files and closes the database.
 */
package app.playlist;

import static app.playlist.Lists.channels;
import static app.playlist.Lists.files;
import static app.playlist.Lists.named;
import static app.playlist.Lists.next;
import static app.playlist.Lists.off;
import static app.playlist.Lists.storePlaylist;
import static app.playlist.Lists.until;
import static app.playlist.Lists.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.seltelor.lazyiptvdeluxe.player.ActivityExoPlayer;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.MenuClickListener;
import app.db.entity.PlaylistChannel;
import app.epg.ui.ChannelGridFragment;
import app.modes.CheckStatus;
import app.modes.SortOrder;
import app.modes.ViewMode;
import app.parentcontrol.ParentControl;
import app.playback.PlaylistManager;

/**
 * The jobs of a playlist's channel screen (tabs by group, channel menu, multi-select, sort
 * and view modes, export) and of the channel search, on a playlist served from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    /**
     * Stored in setUp; its syncId opens the screen and selects the channels read back from the
     * database.
     */
    ChannelSettings playlist;
    /**
     * Set by open(), and replaced when a test opens the screen a second time.
     */
    ActivityTouchPlaylistChannels screen;

    @Before
    public void setUp() throws Exception {
        Lists.serve();
        // Dropping url-tvg leaves the playlist without an EPG url. /gone.ts is never put in files,
        // so the third channel's stream answers 404.
        files.put("/list.m3u", Lists.m3u().replaceFirst(" url-tvg=\"[^\"]*\"", ""));
        files.put("/one.ts", "ts");
        files.put("/two.ts", "ts");
        // workManager() closes the database first, so the playlist must be stored after it to land
        // in the database the test goes on to read.
        Lists.workManager();
        playlist = storePlaylist("Kept", url("/list.m3u"));
    }

    @After
    public void tearDown() {
        Lists.stop();
    }

    void open() throws Exception {
        // A plain host activity starts the channel screen, and next() builds the screen from the
        // intent the host recorded.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTouchPlaylistChannels.start(host, playlist.syncId);
        screen = next(host, ActivityTouchPlaylistChannels.class);
        // The screen is ready only when the view model has posted results, a page exists and its
        // adapter holds rows.
        until(() -> screen.viewModel.getResultsLive().getValue() != null && page() != null && page().adapter.getItemCount() > 0);
    }

    ChannelGridFragment page() {
        return screen.getCurrentPage();
    }

    PlaylistChannel shown(String name) {
        // named() returns null when no channel on the current page has that name, which lets tests
        // wait for a hidden channel to disappear.
        return named((List<PlaylistChannel>) (List) page().adapter.items, name);
    }

    PlaylistChannel stored(String name) throws Exception {
        return named(channels(playlist.syncId), name);
    }

    /**
     * Builds the same MenuClickListener the page uses and fires the item id directly, so no popup
     * menu has to be shown.
     */
    void menu(String channel, int item) throws Exception {
        PlaylistChannel ch = shown(channel);
        new MenuClickListener(ch, page().menuListener, ch, screen, page(), page().channelListModel, null)
                .onMenuItemClick(new RoboMenuItem(item));
    }

    /**
     * Idles the main looper only once, so results from background work still have to be awaited
     * with until().
     */
    static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void tapPlaysThroughThePlaylistsPlayer() throws Exception {
        // The player mode is saved before open() so that a tap launches ActivityExoPlayer.
        playlist.playerModeConfig.mode = "internal_exo";
        playlist.saveSettings();
        open();
        page().adapter.listener.onItemClick(shown("Two"), new View(screen));
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityExoPlayer.class.getName(), player.getComponent().getClassName());
        // The playlist handed to the player keeps the M3U order, so "Two" is item 1.
        assertEquals("Two", PlaylistManager.getInstance().getValue().getItems().get(1).channelConfig.name);
    }

    @Test
    public void aLockedChannelPlaysOnlyAfterThePin() throws Exception {
        app.parentcontrol.ParentControlSettings settings = ParentControl.getInstance().getValue();
        // The settings load themselves in the background first (LoadSettingsCallback).
        until(() -> settings.channels != null);
        // The settings are changed only after their background load has filled them.
        Thread.sleep(100);
        settings.enabled = true;
        settings.locked = true;
        settings.showChannels = true;
        byte[] pin = "1234".getBytes();
        // The pin is stored in the form built here: each byte of the digits is XORed with 0x2c and
        // the result is Base64-encoded. The dialog below is answered with the plain digits.
        for (int i = 0; i < pin.length; i++) pin[i] ^= 0x2c;
        settings.pin = android.util.Base64.encodeToString(pin, android.util.Base64.DEFAULT);
        // The block is stored under the lower-case name, and the tap on "Two" below must still ask
        // for the pin.
        settings.blockedNames.add("two");
        ParentControl.save(settings);
        playlist.playerModeConfig.mode = "internal_exo";
        playlist.saveSettings();
        open();
        page().adapter.listener.onItemClick(shown("Two"), new View(screen));
        // Nothing starts before the pin is entered, and the latest dialog is the pin prompt.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        AlertDialog pinDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) pinDialog.findViewById(R.id.password)).setText("1234");
        positive();
        assertEquals(ActivityExoPlayer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A correct pin both starts the player and lifts the restriction.
        assertFalse(ParentControl.isRestricted());
    }

    @Test
    public void channelMenuRenamesHidesLocksAndLinksEpg() throws Exception {
        open();
        menu("One", R.id.edit_name);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(rename.getWindow().getDecorView()).setText("First");
        positive();
        // The rename is saved in the background, so the database is polled. A failed read counts
        // as not yet saved, and polling goes on.
        until(() -> {
            try { return "First".equals(stored("One").name); } catch (Exception e) { return false; }
        });

        menu("Two", R.id.hide_channel);
        until(() -> shown("Two") == null);
        // Hiding removes the channel from the page and marks it hidden in the database.
        assertTrue(stored("Two").hidden);

        menu("Three", R.id.parentcontrol_on);
        until(() -> ParentControl.isChannelBlocked("Three"));

        ChannelGridFragment page = page();
        // pendingItem is set by hand to the channel the EPG picker would have been opened for.
        // Request code 11000 carries the chosen EPG id and channel id.
        page.pendingItem = shown("Three");
        page.onActivityResult(11000, Activity.RESULT_OK,
                new Intent().putExtra("id_epg", 7L).putExtra("id_epgchannel", "three.tv"));
        until(() -> {
            try { return stored("Three").epgSid == 7L; } catch (Exception e) { return false; }
        });
        assertEquals("three.tv", stored("Three").epgChannelId);

        menu("One", R.id.reset_userdata);
        // Resetting user data clears the stored name to an empty string rather than restoring
        // "One".
        until(() -> {
            try { return "".equals(stored("One").name); } catch (Exception e) { return false; }
        });

        menu("One", R.id.localbookmarks_add);
        // Bookmarking adds a "BOOKMARKS" tab in first position.
        until(() -> screen.pagerAdapter.tabTitles.get(0).equals("BOOKMARKS"));
        menu("One", R.id.show_url);
        // Confirming the URL dialog puts the channel's stream address on the clipboard.
        positive();
        assertEquals(url("/one.ts"), ((android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        menu("One", R.id.find_channel);
        // "Find channel" starts a search with the channel's name in the "key" extra.
        assertEquals("One", shadowOf(screen).getNextStartedActivity().getStringExtra("key"));

        // An icon chosen in the file picker (request 11001) replaces the channel's icon.
        page = page();
        page.pendingItem = shown("One");
        page.onActivityResult(11001, Activity.RESULT_OK, new Intent().putExtra("result_data", "/sdcard/one.png"));
        until(() -> {
            try { return "/sdcard/one.png".equals(stored("One").iconUrl); } catch (Exception e) { return false; }
        });
        // "Choose icon" opens the picker and keeps the icon until a file is chosen.
        menu("One", R.id.select_icon);
        assertEquals(ActivityTouchSelectFile.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The picker has been opened, yet the page still shows the icon chosen earlier.
        assertEquals("/sdcard/one.png", shown("One").iconUrl);
    }

    @Test
    public void resetThePlaylistsUserData() throws Exception {
        open();
        PlaylistChannel one = shown("One");
        one.name = "Renamed";
        off(() -> {
            // The rename is written straight to the database off the main thread, with no screen
            // involved.
            DatabaseHolder.getInstance().getPlaylistChannelDao().runInTransaction(one);
            return null;
        });
        // Confirming the playlist reset empties the stored names; once the page reloads, the title
        // shows "One" again.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.reset_playlist));
        positive();
        until(() -> {
            try { return "".equals(stored("One").name); } catch (Exception e) { return false; }
        });
        until(() -> page() != null && "One".equals(shown("One").getTitle()));
    }

    /**
     * Depth-first search that returns the first EditText under view, or null if there is none.
     */
    static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void multiSelectHidesTheSelectedChannels() throws Exception {
        open();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mode_multiselect));
        // In multi-select mode a play click selects the channel instead of playing it, so two
        // clicks leave two channels selected.
        screen.channelListener.onPlayClick(shown("One"), new View(screen));
        screen.channelListener.onPlayClick(shown("Three"), new View(screen));
        assertEquals(2, screen.viewModel.itemsLive.selectedItems.size());
        screen.onActionItemClicked(screen.actionMode, new RoboMenuItem(R.id.hide_channels));
        positive();
        // After confirming, only "Two" stays on the page, and the database marks exactly the two
        // selected channels hidden.
        until(() -> page() != null && page().adapter.getItemCount() == 1);
        until(() -> {
            try { return stored("One").hidden && stored("Three").hidden && !stored("Two").hidden; } catch (Exception e) { return false; }
        });
    }

    @Test
    public void viewModeSortOrderNumbersAndHiddenChannels() throws Exception {
        open();
        // View-mode menu ids are 200 plus the ViewMode ordinal; sort-order ids are 100 plus the
        // SortOrder ordinal.
        screen.onOptionsItemSelected(new RoboMenuItem(200 + ViewMode.grid.ordinal()));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.show_channelnumber));
        until(() -> page() != null && page().viewMode == ViewMode.grid && page().showNumber);
        until(() -> {
            try {
                // Both choices are saved to the playlist's own row, read back by syncId.
                ChannelSettings saved = off(() -> DatabaseHolder.getInstance().getSyncedEntityDao().findById(playlist.syncId));
                return "grid".equals(saved.viewMode) && saved.isShowNumber;
            } catch (Exception e) { return false; }
        });

        // Choosing sort order number 3 sets it on the view model at once.
        screen.onOptionsItemSelected(new RoboMenuItem(100 + SortOrder.values()[3].ordinal()));
        assertEquals(SortOrder.values()[3], screen.viewModel.getSortOrder());

        PlaylistChannel two = shown("Two");
        two.hidden = true;
        off(() -> {
            DatabaseHolder.getInstance().getPlaylistChannelDao().runInTransaction(two);
            return null;
        });
        // "Two" is hidden directly in the database, so a reload shows two channels. Switching
        // "hidden channels" on brings the count back to three.
        screen.reloadPlaylist(false);
        until(() -> page() != null && page().adapter.getItemCount() == 2);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.hidden_channels));
        until(() -> page() != null && page().adapter.getItemCount() == 3);
    }

    @Test
    public void reorderChannelsByHand() throws Exception {
        open();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mode_order));
        // Moving "Three" from position 2 to 0 gives the order Three, One, Two. Saving writes
        // orders 0 and 1 to the first two and switches the sort to user order.
        page().adapter.moveItem(2, 0);
        screen.onActionItemClicked(screen.actionMode, new RoboMenuItem(R.id.order_save));
        until(() -> {
            try { return stored("Three").order == 0 && stored("One").order == 1; } catch (Exception e) { return false; }
        });
        assertEquals(SortOrder.user, screen.viewModel.getSortOrder());
        // opened again, the list shows the hand order; "By name" sorts by name
        open();
        until(() -> titles().equals(java.util.Arrays.asList("Three", "One", "Two")));
        screen.onOptionsItemSelected(new RoboMenuItem(100 + SortOrder.name.ordinal()));
        until(() -> titles().equals(java.util.Arrays.asList("One", "Three", "Two")));
    }

    List<String> titles() {
        List<String> titles = new java.util.ArrayList<>();
        // Lists the titles in adapter order, which is the order shown.
        for (Object channel : page().adapter.items) titles.add(((PlaylistChannel) channel).getTitle());
        return titles;
    }

    @Test
    public void checkChannelUrlsAndExportTheList() throws Exception {
        open();
        // The URL check runs in the background. /one.ts answers 200 and is marked success;
        // /gone.ts answers 404 and is marked failure.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.checkurls_start));
        until(() -> !screen.viewModel.processedState.isRunning());
        until(() -> shown("Three").state == CheckStatus.failure && shown("One").state == CheckStatus.success);

        // Storage permissions are granted before export so that the file can be written to
        // external storage.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.export));
        File folder = new File(Environment.getExternalStorageDirectory(), "LazyIptvDeluxe");
        // The file is named after the playlist and the tab: Kept-All channels.m3u.
        File[] export = new File[1];
        until(() -> {
            // A one-element array lets the lambda hand the found file out. Polling goes on until
            // exactly one export exists and it is not empty.
            File[] all = folder.listFiles((dir, name) -> name.startsWith("Kept-") && name.endsWith(".m3u"));
            return all != null && all.length == 1 && (export[0] = all[0]).length() > 0;
        });
        String text = new String(Files.readAllBytes(export[0].toPath()));
        // The export starts with the header and the first channel's tvg-id. Because url-tvg was
        // removed from the source, the header carries no attributes.
        assertTrue(text.startsWith("#EXTM3U\n#EXTINF:-1 tvg-id=\"one\""));
        // Each entry ends with a comma and the channel name, followed by its stream url on the
        // next line.
        assertTrue(text.contains(",Two\n" + url("/two.ts")));
    }

    @Test
    public void searchAChannelAcrossPlaylistsAndFilterByTyping() throws Exception {
        open();
        // The search opens on its own with "tw" as its query.
        Intent intent = new Intent(screen, ActivityTouchSearchPlaylistChannel.class).putExtra("key", "tw");
        ActivityTouchSearchPlaylistChannel search = Robolectric.buildActivity(ActivityTouchSearchPlaylistChannel.class, intent).setup().get();
        // All channels are loaded; the "key" query filters them once the menu's search box is set.
        until(() -> search.fragment.items != null && search.fragment.items.size() == 3
                && search.fragment.adapter.getItemCount() == 1);
        // The single match is "Two", and each result names the playlist it came from.
        assertEquals("Kept", ((app.db.entity.PlaylistEntry) search.fragment.adapter.getItem(0)).playlistName);

        // Filtering the channel page by "thr" leaves one row, and the list stays visible.
        page().filterItems("thr");
        assertEquals(1, page().adapter.getItemCount());
        assertFalse(page().recyclerView.getVisibility() != View.VISIBLE);
    }

    @Test
    public void channelIconLoadsThroughTheImageLoader() throws Exception {
        // A 4×4 PNG is served at /one.png, and the icon view loads it over HTTP until its bitmap
        // is set.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        files.put("/one.png", png.toByteArray());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IconChannelView icon = new IconChannelView(host, null);
        icon.setChannelData("One", url("/one.png"));
        until(() -> icon.bitmap != null);
    }
}
