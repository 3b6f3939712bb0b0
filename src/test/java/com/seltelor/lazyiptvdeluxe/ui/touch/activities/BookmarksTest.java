/*
 * Exercises global bookmarks the way a user reaches them. Channels of a sample playlist are
 * bookmarked through the channel menu's folder dialog. The bookmarks screen is then opened from
 * the main screen's drawer, and the tests check its fragment rows and the stored channels and
 * folders. Database reads run through off or db, away from the main thread, and waitUntil polls
 * for each asynchronous result. Every test assigns playlist before calling bookmark, and bookmark
 * must come before open, which sets screen. The database is closed after each test, so the next
 * one starts fresh.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.answerDialog;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.drawer;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.main;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.off;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.tap;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.FolderNode;
import app.db.entity.MenuClickListener;
import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;
import app.epg.ui.ChannelGridFragment;
import app.epg.ui.FolderMenuListener;
import app.modes.CheckStatus;
import app.touch.listeners.BookmarkActionModeCallback;

/** Global bookmarks: folders, adding and removing bookmarks, flat list, order, URL check, export. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Set at the start of each test; bookmark and stored look channels up in it by name.
     */
    ChannelSettings playlist;
    ActivityTouchBookmarks screen;

    @Before
    public void data() throws Exception {
        Screens.startWorkManager();
    }

    @After
    public void close() {
        DatabaseHolder.close();
    }

    /**
     * Wraps off so checked exceptions become RuntimeException, which lets database reads sit
     * inside waitUntil lambdas.
     */
    static <T> T db(Callable<T> work) {
        try {
            return off(work);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Bookmarks one channel into the folder through the channel menu's folder dialog. */
    void bookmark(String name, long folderId) throws Exception {
        // The last channel with the name wins; when none matches, channel stays null and is passed
        // on as is.
        PlaylistChannel channel = null;
        for (PlaylistChannel c : Screens.channels(playlist)) if (c.channelConfig.name.equals(name)) channel = c;
        ActivityTouchMain main = main();
        // A list-mode ChannelGridFragment is added to the main screen only as the page
        // MenuClickListener needs.
        ChannelGridFragment page = ChannelGridFragment.createDefaultInstance(app.modes.ViewMode.list, "column_test_");
        main.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        new MenuClickListener(channel, (c, action) -> false, channel, main, page, null, null).onMenuItemClick(new RoboMenuItem(R.id.globalbookmarks_add));
        Dialog folders = ShadowDialog.getLatestDialog();
        // Waits until the dialog's folder list has been inflated.
        waitUntil(() -> folders.findViewById(R.id.recycler_view) != null);
        // folderId 0 selects the root without opening any folder.
        if (folderId != 0) {
            // opens the folder in the dialog, then picks it
            androidx.recyclerview.widget.RecyclerView list = folders.findViewById(R.id.recycler_view);
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
            for (Object node : ((ui.recycler.RenderAdapter) list.getAdapter()).items)
                if (((FolderNode) node).syncId == folderId) Screens.tap(list, node);
            // Waits for the dialog's subtitle to grow past one character before selecting.
            waitUntil(() -> ((TextView) folders.findViewById(R.id.subtitle)).getText().length() > 1);
        }
        folders.findViewById(R.id.button_select).performClick();
        // Polls the stored channel until its globalBookmark equals the folder id, which is 0 for
        // the root.
        waitUntil(() -> db(() -> stored(name)).globalBookmark == folderId);
    }

    /**
     * Rereads the playlist's channels on each call, so the value reflects the database, not the
     * objects held by the test.
     */
    PlaylistChannel stored(String name) throws Exception {
        for (PlaylistChannel c : Screens.channels(playlist)) if (c.channelConfig.name.equals(name)) return c;
        return null;
    }

    FolderNode folder(String name) throws Exception {
        // Creates the folder with parent 0 and inserts it off the main thread; callers then use
        // its syncId.
        FolderNode folder = new FolderNode(FolderNode.NodeType.folder, "B", name, 0L);
        off(() -> DatabaseHolder.getInstance().folderDao().insert(folder));
        return folder;
    }

    /**
     * Opens the bookmarks screen from the main screen's drawer, then waits for its loadState to
     * reach ready.
     */
    void open() {
        ActivityTouchMain main = main();
        drawer(main, R.id.bookmark);
        screen = Screens.follow(main, ActivityTouchBookmarks.class);
        waitUntil(() -> screen.loadState == app.db.model.LoadState.ready);
    }

    /**
     * Folder nodes render as "nodeType:name" and channels by title, e.g. "folder:Sport", or
     * "root:null" for a node without a name.
     */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (Object o : screen.bookmarksFragment.adapter.items)
            rows.add(o instanceof FolderNode ? ((FolderNode) o).nodeType + ":" + ((FolderNode) o).name : ((PlaylistChannel) o).getTitle());
        return rows;
    }

    /**
     * Calls the screen's options handler directly, without a visible menu.
     */
    void menu(int id) {
        screen.onOptionsItemSelected(new RoboMenuItem(id));
    }

    @Test
    public void bookmarksGoIntoFoldersAndFoldersOpen() throws Exception {
        playlist = Screens.samplePlaylist(false);
        FolderNode sport = folder("Sport");
        // One goes to the root and Two into Sport, so the root shows Sport and One.
        bookmark("One", 0);
        bookmark("Two", sport.syncId);
        open();
        assertEquals(List.of("folder:Sport", "One"), rows());
        tap(screen.bookmarksFragment, screen.bookmarksFragment.adapter.items.get(0));
        waitUntil(() -> rows().contains("Two"));
        // Inside a folder the root and levelup nodes come first, followed by its bookmarks.
        assertEquals(List.of("root:null", "levelup:null", "Two"), rows());
        assertEquals("/Sport", screen.getSupportActionBar().getSubtitle().toString());
        // Items index 0 is now the root node, and tapping it returns to the root list that holds
        // One.
        tap(screen.bookmarksFragment, screen.bookmarksFragment.adapter.items.get(0));
        waitUntil(() -> rows().contains("One"));
    }

    @Test
    public void foldersAreCreatedRenamedAndDeleted() throws Exception {
        playlist = Screens.samplePlaylist(false);
        bookmark("One", folder("Sport").syncId);
        open();
        menu(R.id.folder_add);
        answerDialog("Kids");
        waitUntil(() -> rows().contains("folder:Kids"));

        // Looks the Sport node up by its row position, since rows and items share an index.
        FolderNode sport = (FolderNode) screen.bookmarksFragment.adapter.items.get(rows().indexOf("folder:Sport"));
        // The same node is passed as both the item and the target of the menu listener.
        new FolderMenuListener(screen.bookmarksFragment, screen, sport, sport).onMenuItemClick(new RoboMenuItem(R.id.edit));
        answerDialog("Movies");
        waitUntil(() -> db(() -> DatabaseHolder.getInstance().folderDao().findBySid(sport.syncId)).name.equals("Movies"));

        new FolderMenuListener(screen.bookmarksFragment, screen, sport, sport).onMenuItemClick(new RoboMenuItem(R.id.delete));
        // A null answer confirms the delete dialog without entering text.
        answerDialog(null);
        waitUntil(() -> !rows().contains("folder:Movies"));
        // the folder's bookmarks are bookmarks no more
        assertEquals(-1L, db(() -> stored("One")).globalBookmark);
        // After the delete only Kids remains under parent 0.
        assertEquals(1, (int) db(() -> DatabaseHolder.getInstance().folderDao().findChildren(0L).size()));
    }

    @Test
    public void flatListIsReorderedAndABookmarkComesOff() throws Exception {
        playlist = Screens.samplePlaylist(false);
        FolderNode sport = folder("Sport");
        bookmark("One", 0);
        bookmark("Two", sport.syncId);
        open();
        // The flat browsing mode lists bookmarks from every folder without folder rows, so One and
        // Two appear side by side.
        menu(R.id.modebrowsing);
        waitUntil(() -> rows().equals(List.of("One", "Two")));

        menu(R.id.mode_order);
        // Moving row 1 to 0 puts Two first; saving stores each row's index as its
        // bookmarkListOrder, giving Two 0 and One 1.
        screen.bookmarksFragment.adapter.moveItem(1, 0);
        new BookmarkActionModeCallback(screen).onActionItemClicked(screen.actionMode, new RoboMenuItem(R.id.order_save));
        waitUntil(() -> db(() -> stored("Two")).bookmarkListOrder == 0);
        assertEquals(1, db(() -> stored("One")).bookmarkListOrder);

        // a swipe, once its undo time has passed, takes the bookmark off for good
        PlaylistEntry two = (PlaylistEntry) screen.bookmarksFragment.adapter.items.get(0);
        screen.bookmarksFragment.actionListener.onDetailsRequested(two);
        waitUntil(() -> db(() -> stored("Two")).globalBookmark == -1L);
    }

    @Test
    public void bookmarkUrlsAreCheckedAndExported() throws Exception {
        // Port 0 lets the system choose a free port. Only /One.ts answers 200, and every other
        // path answers 404 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/One.ts") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            // The sample playlist's stream URLs are built on this server's address, e.g.
            // ".../One.ts".
            playlist = Screens.samplePlaylist(false, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            bookmark("One", 0);
            bookmark("Two", 0);
            open();
            menu(R.id.checkurls_start);
            // Processing is already set when the start call returns, before any answer.
            assertTrue(screen.viewModel.selectionState.isProcessing());
            // Waits until neither of the first two rows is in the processed state.
            waitUntil(() -> ((PlaylistEntry) screen.bookmarksFragment.adapter.items.get(0)).state != CheckStatus.processed
                    && ((PlaylistEntry) screen.bookmarksFragment.adapter.items.get(1)).state != CheckStatus.processed);
            // One was answered with 200 and Two with 404.
            assertEquals(CheckStatus.success, ((PlaylistEntry) screen.bookmarksFragment.adapter.items.get(0)).state);
            assertEquals(CheckStatus.failure, ((PlaylistEntry) screen.bookmarksFragment.adapter.items.get(1)).state);
            // once the last check has reported, the menu offers the start again
            waitUntil(() -> !screen.viewModel.selectionState.isProcessing());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }

        // The export writes to app storage, so the storage permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(R.id.export);
        // named after the screen and the folder it shows
        File m3u = new File(BaseApplication.getAppStorageDirectory(), screen.getString(R.string.bookmarks) + "Root.m3u");
        waitUntil(m3u::exists);
        String text = new String(Files.readAllBytes(m3u.toPath()), "UTF-8");
        // The file text is the assertion message, so a failure shows what was written.
        assertTrue(text, text.startsWith("#EXTM3U") && text.contains("/One.ts") && text.contains("/Two.ts"));
    }
}
