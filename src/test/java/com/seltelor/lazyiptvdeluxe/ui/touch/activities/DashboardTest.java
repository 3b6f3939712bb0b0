/*
 * Tests the dashboard on the main screen. Function tiles are added through the options menu, tiles
 * open their activities or fragments, and pinned playlist, EPG and channel items appear as tiles.
 * Tiles can be swiped off with undo, and their order, lock, column count and reset are stored.
 * open builds a new main screen and waits for the adapter to fill, so the stored tiles come back
 * from base.db. Database counts run through off, and stored or waitUntil poll until writes land.
 * WorkManager starts before each test and the database is closed after it.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.MainScreenTest.tiles;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.content;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.main;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.off;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.started;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.tap;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.work.WorkManager;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.PlaylistChannel;
import app.db.model.DashboardType;
import app.epg.ui.DashboardFragment;
import app.epg.ui.ItemSwipeDeleteHandler;
import app.epg.ui.PlaylistsFragment;
import app.epg.ui.TouchEpgsFragment;
import app.epg.ui.TouchNotificationsFragment;
import app.epg.ui.TouchWizardFragment;
import app.settings.AppPreferences;
import model.DashboardItem;

/** The dashboard's jobs: tiles open their screens, pinned items, function tiles, removal with undo, order, lock, columns, reset. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Replaced on each open(); tapTile reuses it when a tile swaps the content fragment.
     */
    ActivityTouchMain main;
    DashboardFragment dashboard;

    @Before
    public void host() throws Exception {
        Screens.startWorkManager();
    }

    @After
    public void close() {
        DatabaseHolder.close();
    }

    /**
     * Builds a new main screen, so the tiles are read back from storage, then waits for a
     * non-empty adapter.
     */
    void open() {
        main = main();
        dashboard = (DashboardFragment) content(main);
        waitUntil(() -> dashboard.adapter.getItemCount() > 0);
    }

    /**
     * Returns the first tile of the type, or fails the test when there is none.
     */
    DashboardItem tile(DashboardType type) {
        for (Object item : dashboard.adapter.items)
            if (((DashboardItem) item).item == type) return (DashboardItem) item;
        throw new AssertionError("no tile " + type);
    }

    /**
     * Sends an item with the given id and group to the dashboard's options handler: function tiles
     * use their negative ordinal in group 0, and group 200 carries a column count.
     */
    void menu(int id, int group) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        dashboard.onOptionsItemSelected(item);
    }

    int storedTiles() throws Exception {
        return off(() -> DatabaseHolder.getInstance().getDashboardDao().getAll().size());
    }

    /**
     * Polls until the stored tile count equals count; query errors abort the wait.
     */
    void stored(int count) {
        waitUntil(() -> {
            try {
                return storedTiles() == count;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Taps the tile, then comes back to the dashboard when the tile replaced it. */
    String tapTile(DashboardType type) {
        tap(dashboard, tile(type));
        Object shown = content(main);
        if (shown == dashboard) return started(main);
        main.showDashboard();
        open(main);
        return shown.getClass().getName();
    }

    /**
     * Rereads the dashboard on an existing main screen without building a new activity.
     */
    void open(ActivityTouchMain main) {
        dashboard = (DashboardFragment) content(main);
        waitUntil(() -> dashboard.adapter.getItemCount() > 0);
    }

    @Test
    public void functionTilesAreAddedAndOpenTheirScreens() throws Exception {
        open();
        DashboardType[] added = {DashboardType.listplaylist, DashboardType.listepg, DashboardType.wizard,
                DashboardType.notifications, DashboardType.search_channel, DashboardType.search_program};
        for (DashboardType type : added) {
            int before = storedTiles();
            // The wait uses max(before, 3) + 1 because the first add also stores the three fixed
            // tiles: from 0 the count goes to 4, then 5, and so on up to 9 after the six adds.
            menu(-type.ordinal(), 0);
            stored(Math.max(before, 3) + 1);
        }
        // a new main screen reads the tiles back from base.db
        open();
        // Nine tiles: the three fixed ones plus the six added above.
        assertEquals(9, dashboard.adapter.getItemCount());
        assertEquals(ActivityTouchPreferences.class.getName(), tapTile(DashboardType.settings));
        assertEquals(ActivityTouchHistory.class.getName(), tapTile(DashboardType.history));
        assertEquals(ActivityTouchBookmarks.class.getName(), tapTile(DashboardType.bookmarks));
        assertEquals(ActivityTouchSearchPlaylistChannel.class.getName(), tapTile(DashboardType.search_channel));
        assertEquals(ActivityTouchSearchEpgProgram.class.getName(), tapTile(DashboardType.search_program));
        assertEquals(PlaylistsFragment.class.getName(), tapTile(DashboardType.listplaylist));
        assertEquals(TouchEpgsFragment.class.getName(), tapTile(DashboardType.listepg));
        assertEquals(TouchWizardFragment.class.getName(), tapTile(DashboardType.wizard));
        assertEquals(TouchNotificationsFragment.class.getName(), tapTile(DashboardType.notifications));
    }

    @Test
    public void pinnedPlaylistEpgAndChannelOpenAndComeOffWithUndo() throws Exception {
        // The sample playlist comes with an EPG; together with the pinned channel that gives three
        // pinned tiles next to the three fixed ones, six in all.
        ChannelSettings playlist = Screens.samplePlaylist(true);
        PlaylistChannel one = Screens.channels(playlist).get(0);
        one.dashboard = true;
        off(() -> {
            // The channel is stored with its dashboard flag before the screen loads.
            DatabaseHolder.getInstance().getPlaylistChannelDao().runInTransaction(one);
            return null;
        });
        open();
        assertEquals(6, dashboard.adapter.getItemCount());
        assertEquals("News", tile(DashboardType.playlist).resolveTitle(main));
        assertEquals("Guide", tile(DashboardType.epg).resolveTitle(main));
        assertEquals("One", tile(DashboardType.channel).resolveTitle(main));

        tap(dashboard, tile(DashboardType.playlist));
        Intent channels = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTouchPlaylistChannels.class.getName(), channels.getComponent().getClassName());
        // The playlist tile passes the playlist's syncId as id_playlist.
        assertEquals(playlist.syncId, channels.getLongExtra("id_playlist", 0));
        tap(dashboard, tile(DashboardType.epg));
        assertEquals(ActivityTouchEpgChannels.class.getName(), started(main));
        // This player mode makes the channel tile start ActivityExoPlayer.
        AppPreferences.putString2("playermode_default", "internal_exo");
        tap(dashboard, tile(DashboardType.channel));
        assertEquals(com.seltelor.lazyiptvdeluxe.player.ActivityExoPlayer.class.getName(), started(main));

        // a swipe takes the tile off at once; undo puts it back; the timeout stores the removal
        ItemSwipeDeleteHandler swipe = new ItemSwipeDeleteHandler(dashboard, dashboard.adapter);
        int at = dashboard.adapter.items.indexOf(tile(DashboardType.playlist));
        // The swipe removes the tile from the adapter at once, taking the count from 6 to 5.
        swipe.onItemSwiped(at);
        assertEquals(5, dashboard.adapter.getItemCount());
        // The snackbar's undo action restores it, so the count is back to 6.
        dashboard.workerHelper.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        assertEquals(6, dashboard.adapter.getItemCount());
        // The same index holds the playlist tile again after the undo. This time the snackbar is
        // left to time out, and the removal is then stored as isDashboard false.
        swipe.onItemSwiped(at);
        waitUntil(() -> dashboard.workerHelper.snackbar == null);
        waitUntil(() -> {
            try {
                return !off(() -> DatabaseHolder.getInstance().getSyncedEntityDao().findById(playlist.syncId)).isDashboard;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // fixed tiles can't be swiped away
        assertFalse(swipe.canSwipe(dashboard.adapter.items.indexOf(tile(DashboardType.settings))));
    }

    @Test
    public void syncTileStartsTheSync() throws Exception {
        // With sync enabled, a sync tile follows the three fixed tiles.
        AppPreferences.putBoolean2("sync_enable", true);
        open();
        assertEquals(List.of(DashboardType.settings, DashboardType.history, DashboardType.bookmarks, DashboardType.sync), tiles(dashboard));
        tap(dashboard, tile(DashboardType.sync));
        // Tapping the sync tile enqueues exactly one unique work named "work_sync".
        assertEquals(1, WorkManager.getInstance(main).getWorkInfosForUniqueWork("work_sync").get().size());
    }

    @Test
    public void tilesAreReorderedLockedSetInColumnsAndReset() throws Exception {
        open();
        // Adds the wizard tile, which lands at index 3 behind the three fixed tiles once four
        // tiles are stored.
        menu(-DashboardType.wizard.ordinal(), 0);
        ItemSwipeDeleteHandler handler = new ItemSwipeDeleteHandler(dashboard, dashboard.adapter);
        stored(4);
        // Moves the wizard tile from index 3 to index 0.
        handler.onItemMoved(3, 0);
        waitUntil(() -> ((DashboardItem) dashboard.adapter.items.get(0)).item == DashboardType.wizard);
        // The pause gives the new order time to be written before a new main screen reads it back.
        Thread.sleep(500);
        open();
        assertEquals(List.of(DashboardType.wizard, DashboardType.settings, DashboardType.history, DashboardType.bookmarks), tiles(dashboard));

        menu(R.id.lock, 0);
        assertTrue(AppPreferences.isDashboardLocked());
        // Once the dashboard is locked, the first tile cannot be dragged.
        assertFalse(handler.canDrag(0));

        // Item 4 in group 200 sets four portrait columns, which reach both the stored preference
        // and the grid's span count.
        menu(4, 200);
        assertEquals(4, AppPreferences.getDashboardColumnsPortrait());
        assertEquals(4, ((GridLayoutManager) dashboard.recyclerView.getLayoutManager()).getSpanCount());

        // the reset stores an empty order; the fixed tiles come back on the next load
        menu(R.id.action_clear, 0);
        // Waits out the reset's write before reloading.
        Thread.sleep(500);
        open();
        assertEquals(List.of(DashboardType.settings, DashboardType.history, DashboardType.bookmarks), tiles(dashboard));
    }
}
