/*
 * Drives casting through the app's real UI. A channel's popup menu or the main screen's cast item
 * opens the MediaRouteChooserDialog, and picking its only route hands a MediaInfo to the
 * CastStandIn session. A third test checks what CastOptionsProvider builds. Process-wide state is
 * cleared before and after every test: the MediaRouter singleton through reflection, the
 * CastSessions instance and the database. The static helpers find popup and chooser views through
 * the window manager and run the main looper.
 */
package com.seltelor.lazyiptvdeluxe.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.media.MediaRouter;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseHolder;
import app.db.entity.PlaylistChannel;

/**
 * Casting runs from the app's menus through the route chooser to the session, with the Cast
 * device and Play services played by the stand-in in stubs/ (no Play services here).
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * MediaRouter keeps one router per process and Robolectric gives each test a new system
     * router: each test starts with a new router and stand-in, and leaves none behind.
     */
    @Before
    @After
    public void resetRoutes() throws Exception {
        // sGlobal is private and static, so reflection clears it; the next MediaRouter use then
        // builds a router bound to this test's system router.
        Field global = MediaRouter.class.getDeclaredField("sGlobal");
        global.setAccessible(true);
        global.set(null, null);
        CastSessions.instance = null;
        DatabaseHolder.close();
    }

    static void idle() {
        // Runs the main-looper tasks due within one second of Robolectric's clock, including
        // delayed posts such as route discovery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks an item of the popup menu on screen, as a tap on its row does. */
    static void clickPopupItem(int id) {
        // Popup menus show in their own windows, so every root view is searched rather than the
        // activity's view tree.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = listIn(windows.getRootView(name));
            ListAdapter adapter = list != null ? list.getAdapter() : null;
            // A ListView with header or footer views wraps its adapter, so it is unwrapped before
            // the MenuAdapter check.
            if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            if (adapter instanceof MenuAdapter) {
                MenuAdapter menu = (MenuAdapter) adapter;
                for (int i = 0; i < menu.getCount(); i++) {
                    if (menu.getItem(i).getItemId() == id) {
                        // Stops at the first matching item in root order; flags 0 is passed as-is.
                        menu.getAdapterMenu().performItemAction(menu.getItem(i), 0);
                        return;
                    }
                }
            }
        }
        // Reached only when no window shows a menu with that id.
        fail("no menu item " + id + " on screen");
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null if there is none.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static ListView routes() {
        // Casts the latest dialog, so this fails with ClassCastException if the chooser is not the
        // newest one. The idle lets routes load before the list is read.
        MediaRouteChooserDialog chooser = (MediaRouteChooserDialog) ShadowDialog.getLatestDialog();
        idle();
        return chooser.findViewById(androidx.mediarouter.R.id.mr_chooser_list);
    }

    @Test
    public void castOnAChannelLoadsItIntoTheChosenDevice() {
        // The blank Fragment, added by tag, serves only as the owner that showContextMenu expects.
        ActivityTouchBase screen = Robolectric.buildActivity(ActivityTouchBase.class).setup().get();
        Fragment list = new Fragment();
        screen.getSupportFragmentManager().beginTransaction().add(list, "list").commitNow();
        PlaylistChannel channel = new PlaylistChannel();
        channel.channelConfig.name = "News";
        channel.channelConfig.iconUrl = "http://127.0.0.1:9/news.png";
        channel.urlQueryConfig.url = "http://127.0.0.1:9/news.ts";

        // The decor view anchors the popup, and the listener lambda accepts every action by
        // returning true.
        channel.showContextMenu(screen.getWindow().getDecorView(), list, null, (item, action) -> true);
        idle();
        clickPopupItem(R.id.play_cast);
        ListView routes = routes();
        // Row 0's route name must be the one the CastStandIn session reports.
        assertEquals("Cast stand-in", ((TextView) routes.getAdapter().getView(0, null, routes).findViewById(androidx.mediarouter.R.id.mr_chooser_route_name)).getText().toString());
        routes.performItemClick(routes.getAdapter().getView(0, null, routes), 0, 0);
        idle();

        // The session belongs to the screen's CastSessions entry; its MediaInfo is what the menu
        // action loaded.
        MediaInfo media = ((CastStandIn) CastSessions.get(screen)).session.getMediaInfo();
        assertEquals("http://127.0.0.1:9/news.ts", media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        assertEquals("News", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("http://127.0.0.1:9/news.png", media.getMetadata().getImages().get(0).getUrl().toString());
    }

    @Test
    public void theMainScreensCastItemListsTheDevices() throws Exception {
        // WorkManager's default instance is cleared through reflection and rebuilt with a
        // single-thread executor, so the main screen's scheduled work has a manager to run on.
        Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        workManager.setAccessible(true);
        workManager.set(null, null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        ActivityTouchMain main = Robolectric.buildActivity(ActivityTouchMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.cast);
        // The chooser opened from the main screen lists exactly one route.
        assertEquals(1, routes().getAdapter().getCount());
    }

    @Test
    public void optionsProviderSetsTheNotificationActionsAndTheExpandedControls() {
        CastOptions options = new CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication());
        NotificationOptions notification = options.getCastMediaOptions().getNotificationOptions();
        assertEquals(Arrays.asList(MediaIntentReceiver.ACTION_SKIP_PREV, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_SKIP_NEXT, MediaIntentReceiver.ACTION_STOP_CASTING), notification.getActions());
        // Indices 1 and 3 pick TOGGLE_PLAYBACK and STOP_CASTING from the action list above for the
        // compact notification.
        assertArrayEquals(new int[]{1, 3}, notification.getCompatActionIndices());
        assertEquals(ExpandedControlsActivity.class.getName(), notification.getTargetActivityClassName());
        assertEquals(ExpandedControlsActivity.class.getName(), options.getCastMediaOptions().getExpandedControllerActivityClassName());
        // The options use the default media receiver rather than a custom receiver id.
        assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, options.getReceiverApplicationId());
    }
}
