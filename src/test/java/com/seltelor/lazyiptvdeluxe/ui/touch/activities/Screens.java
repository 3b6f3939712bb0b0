package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.room.BaseDatabase;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.db.DatabaseHolder;
import app.db.dao.ChannelDaoImpl;
import app.db.entity.ChannelSettings;
import app.db.entity.EpgSource;
import app.db.entity.PlaylistChannel;
import app.epg.ui.BaseRecyclerFragment;

/** What the main-screen, bookmarks and history tests share: the host's WorkManager, waiting, screens. */
final class Screens {

    /** A fresh WorkManager for each test (the manifest leaves its start to the host) and fresh app holders. */
    static void startWorkManager() throws Exception {
        // the app's process-wide holders start empty, as in a new process (a task of the last test
        // may have opened base.db again after its close)
        DatabaseHolder.close();
        app.db.scheduler.RefreshManager.instance = null;
        app.parentcontrol.ParentControl.instance = null;
        sync.SyncStatusLiveData.instance = null;
        java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
        ExecutorService work = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "work-manager");
            t.setDaemon(true);
            return t;
        });
        WorkManager.initialize(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(work).setTaskExecutor(work).build());
    }

    /** Runs the main looper (and its clock) until the condition holds; the app's tasks run on pool threads. */
    static void waitUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** A playlist "News" with channels One and Two and an EPG source "Guide", written through the DAOs. */
    static ChannelSettings samplePlaylist(boolean pinned) throws Exception {
        return samplePlaylist(pinned, "http://127.0.0.1:9/");
    }

    static ChannelSettings samplePlaylist(boolean pinned, String base) throws Exception {
        BaseDatabase db = DatabaseHolder.getInstance();
        return off(() -> {
            ChannelSettings playlist = new ChannelSettings();
            playlist.name = "News";
            playlist.isDashboard = pinned;
            db.getSyncedEntityDao().update(playlist);
            app.db.model.Playlist channels = new app.db.model.Playlist();
            for (String name : new String[]{"One", "Two"}) {
                PlaylistChannel channel = new PlaylistChannel();
                channel.channelConfig.name = name;
                channel.urlQueryConfig.url = base + name + ".ts";
                channels.add(channel);
            }
            ChannelDaoImpl.replaceChannels((ChannelDaoImpl) db.getPlaylistChannelDao(), playlist.syncId, channels);
            EpgSource source = new EpgSource();
            source.name = "Guide";
            source.isDashboard = pinned;
            db.getChannelDao().insert(source);
            return playlist;
        });
    }

    /** The stored channels of the playlist, in the DAO's order. */
    static List<PlaylistChannel> channels(ChannelSettings playlist) throws Exception {
        return off(() -> DatabaseHolder.getInstance().getPlaylistChannelDao().getById(playlist.syncId).items);
    }

    static ActivityTouchMain main() {
        return Robolectric.buildActivity(ActivityTouchMain.class).setup().get();
    }

    /** A drawer entry: the screen acts once the drawer has closed (its slide is not animated here). */
    static void drawer(ActivityTouchMain main, int itemId) {
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(itemId));
        main.drawerLayout.closeDrawer(GravityCompat.START, false);
        waitUntil(() -> main.selectedMenuItem == null);
    }

    /** The activity the screen started last, built and shown. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** The text of the last toast (the app's toasts are a custom view with an icon and a text). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    static String text(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String t = text(((android.view.ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        return null;
    }

    /** Types the text into the shown dialog's field (when given) and presses its positive button. */
    static void answerDialog(String text) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (text != null) editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands the click on through its handler
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static android.widget.EditText editText(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText t = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        return null;
    }

    static Object content(ActivityTouchMain main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps the row that shows the item, as a finger does. */
    static void tap(BaseRecyclerFragment list, Object item) {
        tap(list.recyclerView, item);
    }

    static void tap(RecyclerView recycler, Object item) {
        int position = ((ui.recycler.RenderAdapter) recycler.getAdapter()).items.indexOf(item);
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
