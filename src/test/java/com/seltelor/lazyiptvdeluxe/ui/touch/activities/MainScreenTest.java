/*
 * Runs the touch app's start path and main screen under Robolectric. It covers the splash
 * hand-off, drawer navigation, the Back sequence, the start-screen preference, the parental-lock
 * and history switches in the drawer, and the interface language. Each test gets a fresh
 * WorkManager and app holders from host and a closed database from close, and builds its
 * activities through the shared Screens helpers. Preferences are written through AppPreferences
 * before the activity that reads them is built, because the main screen acts on them during setup.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.content;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.drawer;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.main;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.started;
import static com.seltelor.lazyiptvdeluxe.ui.touch.activities.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seltelor.lazyiptvdeluxe.ActivityStart;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.robolectric.android.controller.ActivityController;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.PlaylistChannel;
import app.parentcontrol.ParentControl;
import app.db.model.DashboardType;
import app.epg.ui.DashboardFragment;
import app.epg.ui.PlaylistsFragment;
import app.epg.ui.TouchEpgsFragment;
import app.epg.ui.TouchWizardFragment;
import app.player.settings.Ui;
import app.settings.AppPreferences;
import model.DashboardItem;

/** The start and the main screen: splash, drawer, Back, the start screen setting, the drawer switches. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void host() throws Exception {
        // Clears the app's process-wide holders and installs a fresh WorkManager, so no state
        // carries over from an earlier test.
        Screens.startWorkManager();
    }

    @After
    public void close() {
        DatabaseHolder.close();
    }

    /**
     * Maps the dashboard adapter's items to their tile types, in display order. Tests can then
     * compare against an expected list or find a tile's position; each item must be a
     * DashboardItem.
     */
    static List<DashboardType> tiles(DashboardFragment dashboard) {
        List<DashboardType> types = new ArrayList<>();
        for (Object item : dashboard.adapter.items) types.add(((DashboardItem) item).item);
        return types;
    }

    @Test
    public void splashOpensTheMainScreenWithTheDashboard() {
        // The splash hands over only once it has window focus, so focus is given after setup; it
        // then starts the main screen and is finishing.
        ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().windowFocusChanged(true).get();
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertTrue(start.isFinishing());
        ActivityTouchMain main = Screens.follow(start, ActivityTouchMain.class);
        DashboardFragment dashboard = (DashboardFragment) content(main);
        // Tiles load asynchronously. With no playlist or EPG stored, the dashboard shows exactly
        // settings, history and bookmarks, in that order.
        waitUntil(() -> dashboard.adapter.getItemCount() > 0);
        assertEquals(List.of(DashboardType.settings, DashboardType.history, DashboardType.bookmarks), tiles(dashboard));
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void drawerOpensEveryScreen() {
        ActivityTouchMain main = main();
        // Playlists, EPGs, wizards and dashboard swap the content fragment of the same activity.
        // Bookmarks, history and settings start their own activities, which are read back through
        // started.
        drawer(main, R.id.playlists);
        assertTrue(content(main) instanceof PlaylistsFragment);
        drawer(main, R.id.epgs);
        assertTrue(content(main) instanceof TouchEpgsFragment);
        drawer(main, R.id.wizards);
        assertTrue(content(main) instanceof TouchWizardFragment);
        drawer(main, R.id.dashboard);
        assertTrue(content(main) instanceof DashboardFragment);
        drawer(main, R.id.bookmark);
        assertEquals(ActivityTouchBookmarks.class.getName(), started(main));
        drawer(main, R.id.history);
        assertEquals(ActivityTouchHistory.class.getName(), started(main));
        drawer(main, R.id.settings);
        assertEquals(ActivityTouchPreferences.class.getName(), started(main));
    }

    @Test
    public void backReturnsToTheDashboardThenExitsOnTheSecondPress() {
        ActivityTouchMain main = main();
        drawer(main, R.id.wizards);
        // The first Back from a drawer page returns to the dashboard, the second only shows the
        // exit toast, and only the third finishes the activity.
        main.onBackPressed();
        assertTrue(content(main) instanceof DashboardFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exit), Screens.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startsOnTheScreenTheSettingNames() {
        // Each value is written before the next activity is built, because the main screen reads
        // the start setting during setup. history and bookmark start other activities, while
        // playlists swaps the content.
        AppPreferences.putString2("mode_bootload", "history");
        assertEquals(ActivityTouchHistory.class.getName(), started(main()));
        AppPreferences.putString2("mode_bootload", "bookmark");
        assertEquals(ActivityTouchBookmarks.class.getName(), started(main()));
        AppPreferences.putString2("mode_bootload", "playlists");
        assertTrue(content(main()) instanceof PlaylistsFragment);
    }

    @Test
    public void parentalLockLocksAtOnceAndUnlocksOnlyWithThePin() {
        // Cleared so the lock state is read fresh; with no PIN stored, the drawer switch stays
        // hidden.
        ParentControl.instance = null;
        ActivityController<ActivityTouchMain> controller = Robolectric.buildActivity(ActivityTouchMain.class).setup();
        ActivityTouchMain main = controller.get();
        assertEquals(View.GONE, main.parentControlSwitch.getVisibility());
        // switched on, with a PIN, in the settings the drawer opens
        drawer(main, R.id.settings);
        ActivityTouchPreferences settings = Screens.follow(main, ActivityTouchPreferences.class);
        // The three preferences are clicked in this order, each only once it exists and is
        // enabled; the PIN preference then opens the dialogs answered below.
        for (String key : new String[]{"parentcontrol", "enabled", "pincode"}) {
            waitUntil(() -> {
                Preference preference = ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content)).findPreference(key);
                return preference != null && preference.isEnabled();
            });
            ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content)).findPreference(key).performClick();
        }
        // The same PIN is typed into two dialogs in a row.
        Screens.answerDialog("1234");
        Screens.answerDialog("1234");
        waitUntil(() -> !ParentControl.isPasswordEmpty());
        // Pause and resume let the main screen read the new PIN state again; the switch is visible
        // afterwards.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.parentControlSwitch.getVisibility());

        // Locking needs no PIN. Unlocking opens a PIN dialog: the wrong 0000 leaves both the lock
        // and the switch on, and 1234 releases both.
        main.parentControlSwitch.performClick();
        assertTrue(ParentControl.isLocked());
        main.parentControlSwitch.performClick();
        Screens.answerDialog("0000");
        assertTrue(ParentControl.isLocked());
        assertTrue(main.parentControlSwitch.isChecked());
        main.parentControlSwitch.performClick();
        Screens.answerDialog("1234");
        assertFalse(ParentControl.isLocked());
        assertFalse(main.parentControlSwitch.isChecked());

        // the dashboard's tile locks at once too
        DashboardFragment dashboard = (DashboardFragment) content(main);
        // The parental tile is present once a PIN exists. It is tapped at its index in the tile
        // list, and the lock takes effect without a dialog.
        waitUntil(() -> tiles(dashboard).contains(DashboardType.parentcontrol));
        Screens.tap(dashboard, dashboard.adapter.items.get(tiles(dashboard).indexOf(DashboardType.parentcontrol)));
        assertTrue(ParentControl.isLocked());
    }

    @Test
    public void startsOnTheLastPlaylistOrReplaysTheLastChannel() throws Exception {
        ChannelSettings playlist = Screens.samplePlaylist(false);
        // lastplaylist with a stored playlist id makes the main screen open that playlist's
        // channel list, passing the id as id_playlist.
        AppPreferences.putString2("mode_bootload", "lastplaylist");
        AppPreferences.putLong2("mode_bootload_lastusedplaylist", playlist.syncId);
        ActivityTouchMain main = main();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent channels = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTouchPlaylistChannels.class.getName(), channels.getComponent().getClassName());
        assertEquals(playlist.syncId, channels.getLongExtra("id_playlist", 0));

        // the channel last played from the dashboard plays again, in the dashboard's queue
        PlaylistChannel two = Screens.channels(playlist).get(1);
        // Marks the second channel as played from the dashboard and stores it through off, away
        // from the main thread.
        two.dashboard = true;
        Screens.off(() -> {
            DatabaseHolder.getInstance().getPlaylistChannelDao().runInTransaction(two);
            return null;
        });
        AppPreferences.putString2("mode_bootload", "lastchannel");
        AppPreferences.putLong2("mode_bootload_lastplayedchannel", two.getId());
        // The last place is set to the dashboard with no playlist id (-1) and the player mode to
        // internal_exo, so the replay must start the app's Exo player activity rather than an
        // outside app.
        AppPreferences.saveBootload(app.modes.StartScreen.dashboard, -1L);
        AppPreferences.putString2("playermode_default", "internal_exo");
        ActivityTouchMain again = main();
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(com.seltelor.lazyiptvdeluxe.player.ActivityExoPlayer.class.getName(), started(again));
    }

    @Test
    public void chosenLanguageShowsAfterTheRestartAndAutoFollowsTheSystem() {
        // Runs twice. ru picks the third entry (index 2) of the language list; the empty string
        // picks index 0, which follows the system and gives the English titles here.
        for (String language : new String[]{"ru", ""}) {
            ActivityTouchPreferences settings = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
            Ui.settle();
            Ui.click(settings, "interface");
            Ui.click(settings, "language");
            Ui.choose(language.isEmpty() ? 0 : 2);
            AppPreferences.prefsLoaded = false; // the process restarts here; the host goes on in this one
            // A new splash reads the preferences again before the main screen is built, so the
            // drawer, the options menu and the settings titles are all checked in the chosen
            // language.
            ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().windowFocusChanged(true).get();
            waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
            ActivityTouchMain main = Screens.follow(start, ActivityTouchMain.class);
            assertEquals(language.isEmpty() ? "Playlists" : "Плейлисты", main.navigationView.getMenu().findItem(R.id.playlists).getTitle().toString());
            assertEquals(language.isEmpty() ? "Add tile" : "Добавить плитку", shadowOf(main).getOptionsMenu().findItem(R.id.action_add).getTitle().toString());
            drawer(main, R.id.settings);
            ActivityTouchPreferences again = Screens.follow(main, ActivityTouchPreferences.class);
            Ui.settle();
            assertEquals(language.isEmpty() ? "Interface" : "Интерфейс", ((PreferenceFragmentCompat) Ui.shown(again)).findPreference("interface").getTitle().toString());
            Ui.click(again, "player");
            // The nested player page is checked as well, so a second settings screen must follow
            // the language too.
            assertEquals(language.isEmpty() ? "Default player" : "Плеер по умолчанию", ((PreferenceFragmentCompat) Ui.shown(again)).findPreference("player_default").getTitle().toString());
        }
    }

    @Test
    public void drawerSwitchTurnsHistoryRecordingOffAndOn() {
        ActivityTouchMain main = main();
        // Recording starts switched on; each click flips the stored preference that
        // isHistorySaveEnabled reads.
        assertTrue(main.historyKeepSwitch.isChecked());
        main.historyKeepSwitch.performClick();
        assertFalse(AppPreferences.isHistorySaveEnabled());
        main.historyKeepSwitch.performClick();
        assertTrue(AppPreferences.isHistorySaveEnabled());
    }
}
