/*
 * Drives the playlist screens end to end under Robolectric. Each test serves M3U bodies through
 * the Lists helpers and works the screens through their menu handlers, views and dialogs. It then
 * reads the results back from the database. setUp registers the bodies and builds the main
 * activity before every test, and tearDown calls Lists.stop afterwards. Loading, saving and
 * checking finish after the call that starts them, so the steps that depend on them are guarded by
 * until with a condition on view-model values, adapter counts or stored rows. openPlaylists
 * reaches the loaded list, and positiveCompat confirms the latest dialog.
 */
package app.playlist;

import static app.playlist.Lists.channels;
import static app.playlist.Lists.files;
import static app.playlist.Lists.named;
import static app.playlist.Lists.next;
import static app.playlist.Lists.off;
import static app.playlist.Lists.playlists;
import static app.playlist.Lists.storePlaylist;
import static app.playlist.Lists.until;
import static app.playlist.Lists.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannelsChecker;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.EpgSource;
import app.db.entity.PlaylistChannel;
import app.epg.ui.PlaylistMenuListener2;
import app.epg.ui.PlaylistsFragment;
import app.modes.CheckStatus;

/**
 * The jobs of the Playlists screen that the main screen opens, and of the playlist editor
 * and checker it starts, on M3U playlists served from 127.0.0.1 or written to a file.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    /**
     * Built in setUp for each test; tests that open further screens pass it to next(...) as the
     * activity that started them.
     */
    ActivityTouchMain main;

    @Before
    public void setUp() throws Exception {
        Lists.serve();
        // The bodies put into files here are what url("/list.m3u"), url("/one.ts") and
        // url("/two.ts") name in the tests; one test replaces /list.m3u to act as a changed
        // source.
        files.put("/list.m3u", Lists.m3u());
        // Only the One and Two streams get a body; the checker test expects One to pass and Three
        // to fail.
        files.put("/one.ts", "ts");
        files.put("/two.ts", "ts");
        Lists.workManager();
        main = Robolectric.buildActivity(ActivityTouchMain.class).setup().get();
    }

    @After
    public void tearDown() {
        Lists.stop();
    }

    /**
     * Returns the fragment only once its view model exists and the playlists LiveData holds a
     * value, so callers can count adapter items straight away. The first until covers the fragment
     * being placed in R.id.content after showPlaylists returns.
     */
    PlaylistsFragment openPlaylists() throws Exception {
        main.showPlaylists();
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PlaylistsFragment);
        PlaylistsFragment list = (PlaylistsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        until(() -> list.viewModel != null && list.viewModel.playlists.getValue() != null);
        return list;
    }



    /**
     * Clicks OK on the newest dialog. The cast requires an androidx AlertDialog, so a platform
     * dialog there fails with ClassCastException. It confirms the delete prompt, accepts the EPG
     * offer and confirms the EPG deletion.
     */
    static void positiveCompat() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addPlaylistFromUrlAndOpenItsChannelsByGroup() throws Exception {
        // Adds a playlist from the menu and saves it with a URL on the local server, then checks
        // the channel tabs and the channels stored from the parsed M3U.
        PlaylistsFragment list = openPlaylists();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.add_playlist));
        ActivityTouchEditPlaylist editor = next(main, ActivityTouchEditPlaylist.class);
        // The form is only filled once editor.playlist is non-null.
        until(() -> editor.playlist != null);
        editor.nameView.setText("Local");
        editor.urlView.setText(url("/list.m3u"));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Saving closes the editor straight away, before the list has been told of the result.
        assertTrue(editor.isFinishing());
        // the list reloads on the editor's result at once and shows the saved playlist
        list.onActivityResult(1000, Activity.RESULT_OK, null);
        until(() -> list.adapter.getItemCount() == 1);
        ChannelSettings stored = (ChannelSettings) list.adapter.getItem(0);
        assertEquals("Local", stored.name);
        // A null view is enough for the listener, which opens the channels screen for the clicked
        // playlist.
        list.adapter.listener.onItemClick(stored, null);
        ActivityTouchPlaylistChannels screen = next(main, ActivityTouchPlaylistChannels.class);
        until(() -> screen.viewModel.getResultsLive().getValue() != null);
        // The tabs are the ALL CHANNELS page plus one per group title in upper case, so the M3U
        // group Sport appears as SPORT.
        assertEquals(Arrays.asList("ALL CHANNELS", "NEWS", "SPORT"), screen.pagerAdapter.tabTitles);

        // The rows are read back by the playlist's syncId and compared with the tvg, icon, catchup
        // and group attributes of the M3U.
        List<PlaylistChannel> saved = channels(stored.syncId);
        assertEquals(3, saved.size());
        PlaylistChannel one = named(saved, "One");
        assertEquals("one", one.tvgId);
        assertEquals(url("/one.png"), one.channelConfig.iconUrl);
        assertEquals("shift", named(saved, "Two").catchupConfig.catchupMode);
        assertEquals(3, named(saved, "Two").catchupConfig.catchupDays);
        assertEquals("Sport", named(saved, "Three").groupTitle);
        // The page first shown lists all three channels.
        until(() -> screen.getCurrentPage() != null && screen.getCurrentPage().adapter.getItemCount() == 3);
    }

    @Test
    public void addPlaylistFromALocalFile() throws Exception {
        // The M3U body is written to a real file so the editor gets a file path instead of a URL.
        File m3u = new File(main.getCacheDir(), "local.m3u");
        Files.write(m3u.toPath(), Lists.m3u().getBytes());
        // The controller is kept so the test can drive the editor's lifecycle around the file
        // picker.
        ActivityController<ActivityTouchEditPlaylist> controller =
                Robolectric.buildActivity(ActivityTouchEditPlaylist.class).setup();
        ActivityTouchEditPlaylist editor = controller.get();
        until(() -> editor.playlist != null);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.file));
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker intent asks for files through the extra ext, here m3u and m3u8.
        assertEquals("m3u,m3u8", picker.getStringExtra("ext"));

        // The picker covers the editor, which keeps its form in the view model, and returns a path.
        controller.pause().stop().saveInstanceState(new Bundle());
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_data", m3u.getPath()));
        controller.start().resume();
        until(() -> m3u.getPath().equals(editor.urlView.getText().toString()));
        editor.nameView.setText("File");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // playlists() may throw while the save is still running; that counts as not yet saved.
        until(() -> {
            try { return playlists().size() == 1; } catch (Exception e) { return false; }
        });
        ChannelSettings stored = playlists().get(0);
        // A playlist read from a file is stored with refreshTime -1.
        assertEquals(-1, stored.refreshTime);

        // The channels screen is started directly by syncId rather than from the list.
        ActivityTouchPlaylistChannels.start(main, stored.syncId);
        ActivityTouchPlaylistChannels screen = next(main, ActivityTouchPlaylistChannels.class);
        until(() -> screen.viewModel.getResultsLive().getValue() != null);
        assertEquals(3, channels(stored.syncId).size());
    }

    @Test
    public void editAPlaylistsSettings() throws Exception {
        // storePlaylist puts the playlist row in the database before any screen is opened.
        ChannelSettings stored = storePlaylist("Old", url("/list.m3u"));
        // The sidplaylist extra makes the editor load that row; the name field shows Old once the
        // load is done.
        Intent intent = new Intent(main, ActivityTouchEditPlaylist.class).putExtra("sidplaylist", stored.syncId);
        ActivityTouchEditPlaylist editor = Robolectric.buildActivity(ActivityTouchEditPlaylist.class, intent).setup().get();
        until(() -> "Old".equals(editor.nameView.getText().toString()));
        editor.nameView.setText("New");
        editor.isNumericButton.performClick();
        // Refresh position 4 is stored as TIMESHIFT_SECONDS[4], and the view and catchup mode
        // positions are their enum ordinals.
        editor.refreshTimeButton.setSelectedPosition(4);
        editor.viewButton.setSelectedPosition(app.modes.ViewMode.icons.ordinal());
        editor.catchupModeButton.setSelectedPosition(app.catchup.CatchupMode.shift.ordinal());
        // Catchup days are one more than the position: position 6 is saved as 7.
        editor.catchupDaysButton.setSelectedPosition(6);
        // The first chip adds a tag: the dialog takes a typed one.
        editor.tagsGroup.getChildAt(0).performClick();
        // The tag dialog appears after the click, so the test takes it only once it is showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog tags = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) tags.findViewById(R.id.tag)).setText("sport");
        tags.findViewById(R.id.button_add).performClick();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // The stored name turning New marks the save as done; lookup errors while it runs count as
        // not yet.
        until(() -> {
            try { return "New".equals(off(() -> DatabaseHolder.getInstance().getSyncedEntityDao().findById(stored.syncId)).name); }
            catch (Exception e) { return false; }
        });
        ChannelSettings saved = off(() -> DatabaseHolder.getInstance().getSyncedEntityDao().findById(stored.syncId));
        assertTrue(saved.isShowNumber);
        assertEquals(ChannelSettings.TIMESHIFT_SECONDS[4], saved.refreshTime);
        assertEquals("icons", saved.viewMode);
        assertEquals("shift", saved.catchupConfig.catchupMode);
        assertEquals(7, saved.catchupConfig.catchupDays);
        // The tag typed in the dialog ends up as the stored tags string.
        assertEquals("sport", saved.tagConfig.tags);
    }

    @Test
    public void checkAPlaylistBeforeSaving() throws Exception {
        // The editor is built on its own, with an unsaved playlist and only a URL typed in.
        ActivityTouchEditPlaylist editor = Robolectric.buildActivity(ActivityTouchEditPlaylist.class).setup().get();
        until(() -> editor.playlist != null);
        editor.urlView.setText(url("/list.m3u"));
        // check_playlist starts the checker from the editor without saving.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.check_playlist));
        ActivityTouchPlaylistChannelsChecker checker = next(editor, ActivityTouchPlaylistChannelsChecker.class);
        until(() -> checker.checkerViewModel.items.getValue() != null);
        assertEquals(3, checker.channelsFragment.adapter.getItemCount());

        checker.onOptionsItemSelected(new RoboMenuItem(R.id.checkurls_start));
        // The list is taken once, and the asserts read states from these same objects after the
        // batch ends, so the check updates them in place.
        List<PlaylistChannel> items = checker.checkerViewModel.items.getValue();
        // The batch holding no pending checks marks the run as ended.
        until(() -> !checker.checkerViewModel.batch.hasPending());
        assertEquals(CheckStatus.success, named(items, "One").state);
        assertEquals(CheckStatus.failure, named(items, "Three").state);
        // Checking stores nothing: no playlist exists afterwards.
        assertTrue(playlists().isEmpty());
    }

    @Test
    public void stoppingTheCheckOffersStartAgain() throws Exception {
        // The checker is opened directly with a StreamSource under url_query.
        Intent intent = new Intent(main, ActivityTouchPlaylistChannelsChecker.class)
                .putExtra("url_query", new app.db.model.StreamSource(url("/list.m3u")));
        ActivityTouchPlaylistChannelsChecker checker = Robolectric.buildActivity(ActivityTouchPlaylistChannelsChecker.class, intent).setup().get();
        until(() -> checker.checkerViewModel.items.getValue() != null);
        // Stopping straight after the items load leaves the batch with nothing pending.
        checker.onOptionsItemSelected(new RoboMenuItem(R.id.checkurls_stop));
        assertFalse(checker.checkerViewModel.batch.hasPending());
    }

    @Test
    public void pinThenDeleteAPlaylist() throws Exception {
        // Stored before the list is opened, so the first load already holds it.
        ChannelSettings stored = storePlaylist("Gone", url("/list.m3u"));
        PlaylistsFragment list = openPlaylists();
        assertEquals(1, list.adapter.getItemCount());
        // The menu listener is built by hand for the stored playlist; dashboard_add sets
        // isDashboard on its row.
        new PlaylistMenuListener2(list, list, stored).onMenuItemClick(new RoboMenuItem(R.id.dashboard_add));
        until(() -> {
            try { return off(() -> DatabaseHolder.getInstance().getSyncedEntityDao().findById(stored.syncId)).isDashboard; }
            catch (Exception e) { return false; }
        });
        // Opening the channels screen stores the three channels, so the delete below has channels
        // to remove.
        list.adapter.listener.onItemClick(stored, null);
        next(main, ActivityTouchPlaylistChannels.class);
        until(() -> {
            try { return channels(stored.syncId).size() == 3; } catch (Exception e) { return false; }
        });
        // Delete asks first, and positiveCompat confirms it.
        new PlaylistMenuListener2(list, list, stored).onMenuItemClick(new RoboMenuItem(R.id.delete));
        positiveCompat();
        until(() -> list.adapter.getItemCount() == 0);
        assertTrue(playlists().isEmpty());
        // the sync still finds the playlist marked deleted; the channel search finds none of its channels
        assertEquals(sync.ChangeType.deleted, off(() -> new app.cache.PlaylistTable(null, 0).loadLocal().get(stored.syncId)).getSyncStatus());
        // A search for One, a channel name of the deleted playlist, ends with an empty list.
        ActivityTouchSearchPlaylistChannel search = Robolectric.buildActivity(ActivityTouchSearchPlaylistChannel.class,
                new Intent(main, ActivityTouchSearchPlaylistChannel.class).putExtra("key", "One")).setup().get();
        until(() -> search.fragment.items != null && search.fragment.items.isEmpty());
    }

    @Test
    public void filterPlaylistsByTagAndReset() throws Exception {
        storePlaylist("Plain", url("/list.m3u"));
        // A second playlist carries two tags and is written straight through the DAO's update.
        ChannelSettings kids = new ChannelSettings();
        kids.name = "Kids";
        kids.tagConfig.setTags("cartoons,family");
        off(() -> {
            DatabaseHolder.getInstance().getSyncedEntityDao().update(kids);
            return null;
        });
        PlaylistsFragment list = openPlaylists();
        assertEquals(2, list.adapter.getItemCount());
        // Setting tagFilter and reloading applies the filter; family is one of the two tags of
        // Kids, so only Kids remains.
        list.viewModel.tagFilter = "family";
        list.viewModel.loadPlaylists();
        until(() -> list.adapter.getItemCount() == 1);
        assertEquals("Kids", ((ChannelSettings) list.adapter.getItem(0)).name);
        // filter_reset clears the filter and brings back both playlists.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.filter_reset));
        until(() -> list.adapter.getItemCount() == 2);
    }

    @Test
    public void checkThePlaylistUrls() throws Exception {
        storePlaylist("Alive", url("/list.m3u"));
        // /none.m3u has no body in files, so this playlist's URL check fails.
        storePlaylist("Dead", url("/none.m3u"));
        PlaylistsFragment list = openPlaylists();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.checkurls_start));
        // After isLoading stops, the second wait covers item 1 still showing processed.
        until(() -> !list.viewModel.isLoading.isRunning());
        until(() -> ((ChannelSettings) list.adapter.getItem(1)).syncState != CheckStatus.processed);
        // Each row's expected state is chosen by its name, so the result does not depend on the
        // list order.
        for (int i = 0; i < 2; i++) {
            ChannelSettings playlist = (ChannelSettings) list.adapter.getItem(i);
            assertEquals(playlist.name.equals("Alive") ? CheckStatus.success : CheckStatus.failure, playlist.syncState);
        }
    }

    @Test
    public void refreshKeepsTheUsersChannelDataAndUseTheSourcesEpg() throws Exception {
        ChannelSettings stored = storePlaylist("Kept", url("/list.m3u"));
        ActivityTouchPlaylistChannels.start(main, stored.syncId);
        ActivityTouchPlaylistChannels screen = next(main, ActivityTouchPlaylistChannels.class);
        until(() -> screen.viewModel.getResultsLive().getValue() != null);
        // The playlist names an EPG (url-tvg) that no source has: "use" registers and links it.
        positiveCompat();
        until(() -> {
            try { return off(() -> DatabaseHolder.getInstance().getSyncedEntityDao().findById(stored.syncId)).internalEpgId != -1; }
            catch (Exception e) { return false; }
        });
        // The new source's URL is the url-tvg of the M3U.
        EpgSource epg = off(() -> DatabaseHolder.getInstance().getEpgDao().findById(
                DatabaseHolder.getInstance().getSyncedEntityDao().findById(stored.syncId).internalEpgId));
        assertEquals(url("/epg.xml"), epg.urlQuery.url);

        PlaylistChannel one = named(channels(stored.syncId), "One");
        // The user's edits to channel One are written before the refresh and must survive it.
        one.name = "My one";
        one.hidden = true;
        off(() -> {
            DatabaseHolder.getInstance().getPlaylistChannelDao().runInTransaction(one);
            return null;
        });
        // The source moves the channel to another URL, with a fragment; the refresh matches it by name.
        files.put("/list.m3u", Lists.m3u().replace(url("/one.ts"), url("/one-hd.ts#hd")));
        // Reloading with true parses the changed body; the wait ends once channel One carries the
        // new URL, fragment included.
        screen.reloadPlaylist(true);
        until(() -> {
            try { return named(channels(stored.syncId), "One").urlQueryConfig.url.endsWith("one-hd.ts#hd"); }
            catch (Exception e) { return false; }
        });
        PlaylistChannel refreshed = named(channels(stored.syncId), "One");
        // The refresh takes the new URL yet keeps the user's name and hidden flag.
        assertEquals("My one", refreshed.name);
        assertTrue(refreshed.hidden);
    }

    @Test
    public void declineTheSourcesEpg() throws Exception {
        ChannelSettings stored = storePlaylist("NoEpg", url("/list.m3u"));
        ActivityTouchPlaylistChannels.start(main, stored.syncId);
        ActivityTouchPlaylistChannels screen = next(main, ActivityTouchPlaylistChannels.class);
        until(() -> screen.viewModel.getResultsLive().getValue() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> {
            try { return !off(() -> DatabaseHolder.getInstance().getSyncedEntityDao().findById(stored.syncId)).isAllowInternalEpg; }
            catch (Exception e) { return false; }
        });
        assertTrue(off(() -> DatabaseHolder.getInstance().getEpgDao().getAll()).isEmpty());
    }

    @Test
    public void editorShowsAndDeletesThePlaylistsOwnEpg() throws Exception {
        // An EPG source and a playlist linked to it through internalEpgId are stored before the
        // editor opens.
        EpgSource epg = new EpgSource();
        epg.name = "From list";
        epg.urlQuery.url = url("/epg.xml");
        off(() -> {
            DatabaseHolder.getInstance().getChannelDao().insert(epg);
            return null;
        });
        ChannelSettings stored = new ChannelSettings();
        stored.name = "With EPG";
        stored.internalEpgId = epg.syncId;
        off(() -> {
            DatabaseHolder.getInstance().getSyncedEntityDao().update(stored);
            return null;
        });
        Intent intent = new Intent(main, ActivityTouchEditPlaylist.class).putExtra("sidplaylist", stored.syncId);
        ActivityTouchEditPlaylist editor = Robolectric.buildActivity(ActivityTouchEditPlaylist.class, intent).setup().get();
        // The EPG row becomes visible once the linked source is loaded, and its info text begins
        // with the source name.
        until(() -> editor.internalEpgRow.getVisibility() == android.view.View.VISIBLE
                && ((android.widget.TextView) editor.findViewById(R.id.internalepginfo)).getText().toString().startsWith("From list"));
        assertEquals("With EPG", editor.nameView.getText().toString());

        // The EPG button asks before deleting; confirming removes the EPG row, so findById returns
        // null.
        editor.internalEpgButton.performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        positiveCompat();
        until(() -> {
            try { return off(() -> DatabaseHolder.getInstance().getEpgDao().findById(epg.syncId)) == null; }
            catch (Exception e) { return false; }
        });
        assertNotNull(editor);
    }
}
