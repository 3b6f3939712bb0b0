/*
 * Drives the touch watch-history screen under Robolectric. Each test seeds the sample playlist
 * News, with channels One and Two, and plays channels through playWithParentalCheck. It then reads
 * each channel's useCount and useTime back from the database through stored. open reaches the
 * history activity through the main screen's drawer and waits for its load state before rows reads
 * the adapter's titles. The main activity built in data is used by both play and open, so data
 * must run first, and close shuts the database holder after each test.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.answerDialog;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.drawer;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.main;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.off;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.tap;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.PlaylistChannel;
import app.settings.AppPreferences;

/** The watch history: playing records, the drawer switch stops it, replay on a tap, remove, clear, export. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * The sample playlist, written fresh before each test; stored looks its channels up by this
     * playlist's syncId.
     */
    ChannelSettings playlist;
    /**
     * The main screen that every play call launches from and that every open call starts the
     * history screen from.
     */
    ActivityTouchMain main;
    /**
     * Set only by open; rows and the menu actions in the tests need it to be set first.
     */
    ActivityTouchHistory history;

    @Before
    public void data() throws Exception {
        // WorkManager and the app holders are reset before anything is written, so the playlist
        // lands in a fresh database.
        Screens.startWorkManager();
        playlist = Screens.samplePlaylist(false);
        // the player the user picked: the device's video app
        AppPreferences.putString2("playermode_default", "default");
        main = main();
    }

    @After
    public void close() {
        DatabaseHolder.close();
    }

    /**
     * Reads the channel list again on each call, so a count written by a background task shows up
     * on the next poll. Returns null when no channel has that name, and rethrows the DAO's checked
     * exception unchecked so the call can sit inside a waitUntil lambda.
     */
    PlaylistChannel stored(String name) {
        try {
            for (PlaylistChannel c : Screens.channels(playlist)) if (c.channelConfig.name.equals(name)) return c;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    void play(String name) {
        PlaylistChannel channel = stored(name);
        // Plays through the same entry point as the UI, with an empty playlist and the player
        // settings resolved from the channel's own mode. The history write it triggers is not done
        // on return, hence the waits after each call.
        channel.playWithParentalCheck(main, new app.db.model.Playlist(), app.db.model.PlayerSettings.resolve(channel.playerModeConfig), null);
        // Pops the started player intent so it does not show up as the next started activity in
        // later checks.
        shadowOf(main).getNextStartedActivity();
    }

    void open() {
        drawer(main, R.id.history);
        history = Screens.follow(main, ActivityTouchHistory.class);
        // The history list loads asynchronously; rows would read an empty adapter before the load
        // state reaches ready.
        waitUntil(() -> history.loadState == app.db.model.LoadState.ready);
    }

    List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Each item is cast to PlaylistChannel to read its title.
        for (Object o : history.contentFragment.adapter.items) rows.add(((PlaylistChannel) o).getTitle());
        return rows;
    }

    @Test
    public void playingRecordsUnlessTheDrawerSwitchIsOff() throws Exception {
        play("Two");
        // With the switch on, playing Two once lifts its use count from 0 to 1.
        waitUntil(() -> stored("Two").useCount == 1);
        main.historyKeepSwitch.performClick();
        play("One");
        // Turns recording off; the 300 ms sleep gives a write the time it would take, so a count
        // still at 0 shows that nothing was recorded.
        Thread.sleep(300);
        assertEquals(0, stored("One").useCount);
        // Back on, so One is recorded and both channels appear in the history.
        main.historyKeepSwitch.performClick();
        play("One");
        waitUntil(() -> stored("One").useCount == 1);

        open();
        // One was played last, so the rows come newest first: One, then Two.
        assertEquals(List.of("One", "Two"), rows());
        // a tap replays the channel with the history as its playlist; drawing the rows plays nothing
        assertNull(shadowOf(history).getNextStartedActivity());
        // Taps the second row, Two. With the device player chosen in data, the replay is a plain
        // VIEW of the channel's URL, which is the sample base plus Two.ts, and it records a second
        // use.
        tap(history.contentFragment, history.contentFragment.adapter.items.get(1));
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, replay.getAction());
        assertEquals("http://127.0.0.1:9/Two.ts", replay.getDataString());
        waitUntil(() -> stored("Two").useCount == 2);
    }

    @Test
    public void entriesAreRemovedClearedAndExported() throws Exception {
        play("One");
        play("Two");
        waitUntil(() -> stored("One").useCount == 1 && stored("Two").useCount == 1);
        open();
        assertEquals(2, rows().size());

        // The details action on the first row removes that entry: the use time of the channel
        // shown first drops to 0.
        history.contentFragment.actionListener.onDetailsRequested(history.contentFragment.adapter.items.get(0));
        waitUntil(() -> stored(rows().get(0)).useTime == 0);

        // Export writes into app storage with the external-write permission, so that permission is
        // granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        history.onOptionsItemSelected(new RoboMenuItem(R.id.export));
        // The export file is named after the localized history title plus .m3u, inside the app
        // storage directory.
        File m3u = new File(BaseApplication.getAppStorageDirectory(), history.getString(R.string.history) + ".m3u");
        waitUntil(m3u::exists);
        // The file is read as UTF-8 and must contain One's stream path.
        assertTrue(new String(Files.readAllBytes(m3u.toPath()), "UTF-8").contains("/One.ts"));

        // Clear asks for confirmation first. answerDialog with null presses the positive button
        // without typing, and afterwards the rows empty and both use times return to 0, so their
        // sum is 0.
        history.onOptionsItemSelected(new RoboMenuItem(R.id.clear));
        answerDialog(null);
        waitUntil(() -> rows().isEmpty());
        assertEquals(0, stored("One").useTime + stored("Two").useTime);
    }
}
