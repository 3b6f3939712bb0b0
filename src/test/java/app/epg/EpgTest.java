/*
 * Runs the EPG sources screen, editor, parse worker, channels, guide and search screens against
 * Epg's local server. setUp serves the same XMLTV guide (two channels, four programmes) plain,
 * gzipped and zipped, then installs a fresh WorkManager; tearDown stops the server and closes the
 * database. Tests store sources directly or through the screens and start parses with parse() or
 * menu items. They then poll with until(), which advances the main looper, and assert row counts
 * in epg_channels and epg_programs or what the adapters hold.
 */
package app.epg;

import static app.epg.Epg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.epg.EpgParserWork;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgChannels;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgPrograms;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseHolder;
import app.db.entity.ChannelInfo;
import app.db.entity.EpgSource;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.db.entity.SourceEntry;
import app.db.model.EpgDayList;
import app.epg.ui.EpgChannelsFragment;
import app.epg.ui.EpgMenuItemClickListener;
import app.epg.ui.SearchChannelFragment;
import app.epg.ui.TouchEpgsFragment;

/**
 * EPG sources screen, download and parse (XMLTV plain, gz, zip; JTV zip), the channels, guide and
 * search screens, and the catch-up address of a past programme. The sources screen is hosted on
 * its own: the main screen does not build yet.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgTest {

    @Before
    public void setUp() throws Exception {
        // The handler looks up files on each request, so paths added after the server starts are
        // still served.
        serve();
        files.put("/guide.xml", xmltv());
        files.put("/guide.xml.gz", gz(xmltv()));
        // The zip holds a single entry, guide.xml, with the same guide as the other two forms.
        files.put("/guide.zip", zip(Collections.singletonMap("guide.xml", xmltv())));
        // Called last because it also closes the database holder, so each test starts with a fresh
        // WorkManager and database.
        workManager();
    }

    @After
    public void tearDown() {
        stop();
    }

    /**
     * Confirms the newest AlertDialog, which is how the menu's clear and delete actions are
     * accepted.
     */
    static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The EPG sources screen, as the main screen's drawer opens it. */
    TouchEpgsFragment sources() throws Exception {
        ActivityTouchMain main = Robolectric.buildActivity(ActivityTouchMain.class).setup().get();
        main.showEpgs();
        // showEpgs commits the fragment asynchronously, so the looper is advanced until the
        // fragment sits in R.id.content.
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TouchEpgsFragment);
        TouchEpgsFragment list = (TouchEpgsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The adapter is filled from the view model's epgs LiveData, so that must have a value
        // before callers read the list.
        until(() -> list.viewModel != null && list.viewModel.epgs.getValue() != null);
        return list;
    }

    /** Waits for the one source an editor saved to be parsed: its four programmes, then its refresh time. */
    static void untilTheSavedSourceIsParsed() throws InterruptedException {
        until(() -> {
            try {
                List<EpgSource> all = off(() -> DatabaseHolder.getInstance().getChannelDao().getAll());
                // the refresh time is written after the programmes
                return all.size() == 1 && programs(all.get(0).syncId) == 4 && all.get(0).contentParams.clientLastRefresh > 0;
            } catch (Exception e) {
                // A query that fails while the parse is still writing counts as not ready yet, and
                // polling continues.
                return false;
            }
        });
    }

    @Test
    public void addSourceByUrlParsesItAndListsIt() throws Exception {
        TouchEpgsFragment list = sources();
        // The add action only starts an activity; the intent is taken from the shadow and built as
        // the editor.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.add_epg));
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        ActivityTouchEpgEdit editor = Robolectric.buildActivity(ActivityTouchEpgEdit.class, open).setup().get();
        // The editor loads its source asynchronously, so the fields are set only once epg exists.
        until(() -> editor.epg != null);
        editor.nameText.setText("Guide");
        editor.urlText.setText(url("/guide.xml"));
        // a new source starts in "used" mode; keep every programme
        editor.downloadModeButton.setSelectedPosition(0);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Saving finishes the editor at once, while the parse continues in WorkManager.
        assertTrue(editor.isFinishing());
        untilTheSavedSourceIsParsed();
        long sid = off(() -> DatabaseHolder.getInstance().getChannelDao().getAll()).get(0).syncId;
        // Both channels, "one" and "two", are stored.
        assertEquals(2, channels(sid));
        // The server's Last-Modified header is recorded on the source.
        assertTrue(source(sid).contentParams.serverLastModified > 0);

        // Request code 1000 with RESULT_OK reloads the list the way returning from the editor
        // does. The wait ends when the single entry's position field reads 2.
        list.onActivityResult(1000, Activity.RESULT_OK, null);
        until(() -> list.adapter.getItemCount() == 1 && ((SourceEntry) list.adapter.getItem(0)).position == 2);
        assertEquals("Guide", ((SourceEntry) list.adapter.getItem(0)).source.name);
    }

    @Test
    public void gzZipAndLocalFileSourcesAreParsed() throws Exception {
        // A path on disk is accepted as an address just like a URL.
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.xml");
        Files.write(local.toPath(), xmltv());
        // Each address is also the source's name and the assertion message, so a failure names the
        // form that broke.
        for (String address : new String[]{url("/guide.xml.gz"), url("/guide.zip"), local.getAbsolutePath()}) {
            long sid = store(address, address, "auto");
            parse(sid, false);
            assertEquals(address, 2, channels(sid));
            assertEquals(address, 4, programs(sid));
        }
    }

    @Test
    public void addSourceFromAFileChosenInThePicker() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.xml.gz");
        Files.write(local.toPath(), gz(xmltv()));
        org.robolectric.android.controller.ActivityController<ActivityTouchEpgEdit> controller =
                Robolectric.buildActivity(ActivityTouchEpgEdit.class, new Intent().putExtra("sidepg", 0L)).setup();
        ActivityTouchEpgEdit editor = controller.get();
        until(() -> editor.epg != null);
        editor.downloadModeButton.setSelectedPosition(0);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.file));
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker is asked for these extensions only.
        assertEquals("gz,zip,xml,xmltv", picker.getStringExtra("ext"));
        // the picker covers the editor; the path comes back after onStart, before onResume
        controller.pause().stop().saveInstanceState(new android.os.Bundle()).start();
        // The chosen path comes back in the result_data extra.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_data", local.getAbsolutePath()));
        controller.resume();
        until(() -> local.getAbsolutePath().equals(editor.urlText.getText().toString()));
        // The name field is filled from the chosen file, picked.xml.gz, as "Picked".
        assertEquals("Picked", editor.nameText.getText().toString());
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        untilTheSavedSourceIsParsed();
    }

    @Test
    public void jtvZipIsParsed() throws Exception {
        long h = NOW - NOW % 60000; // whole minutes: "on now" lasts about an hour past the run
        // A long first title puts the next titles past 32 KB of the .pdt.
        files.put("/tv.zip", jtv("Channel_One", new String[]{"Past" + " ".repeat(0x7FF0), "Now on", "Later", "End"},
                new long[]{h - 3 * HOUR, h - HOUR, h + HOUR, h + 2 * HOUR}));
        // The format is set to jtv rather than auto.
        long sid = store("JTV", url("/tv.zip"), "jtv");
        parse(sid, false);
        // Channel_One.ndx and Channel_One.pdt make up one channel.
        assertEquals(1, channels(sid));
        // "Past" ended before now and "End" has no end: two are kept
        assertEquals(2, programs(sid));
        // The channel id is stored as "Channel One", with the underscore of the file name replaced
        // by a space.
        assertEquals(1, count("SELECT count(*) FROM epg_programs WHERE sid_epg=? AND id_channel='Channel One' AND title='Now on'", sid));
    }

    @Test
    public void jtvChannelWithANonAsciiNameKeepsItsProgrammes() throws Exception {
        long h = NOW - NOW % 60000;
        files.put("/tv.zip", jtv("Первый_канал", new String[]{"Now on", "End"}, new long[]{h - HOUR, h + HOUR}));
        long sid = store("JTV", url("/tv.zip"), "jtv");
        parse(sid, false);
        // The join counts the programme only if its id_channel matches a stored channel row, so
        // the Cyrillic name must be stored the same way in both tables.
        assertEquals(1, count("SELECT count(*) FROM epg_programs p JOIN epg_channels c ON c.sid_epg=p.sid_epg"
                + " AND c.id_channel=p.id_channel WHERE p.sid_epg=? AND p.title='Now on'", sid));
    }

    @Test
    public void unchangedArchiveIsReusedAndASoftUpdateKeepsItsProgrammes() throws Exception {
        long sid = store("Gz", url("/guide.xml.gz"), "auto");
        // A soft parse. The first one downloads, so exactly one GET is counted; HEAD requests are
        // not counted.
        parse(sid, true);
        assertEquals(1, gets.get());
        parse(sid, true);
        // same Last-Modified: the cached download is parsed again, nothing is fetched
        assertEquals(1, gets.get());
        // After the second soft parse, the same four programmes and two channels remain, neither
        // duplicated nor dropped.
        assertEquals(4, programs(sid));
        assertEquals(2, channels(sid));
    }

    @Test
    public void updateAllParsesEveryEnabledSourceAndCancelStopsOne() throws Exception {
        // refresh_all is expected to parse both stored sources.
        long first = store("Xml", url("/guide.xml"), "auto");
        long second = store("Zip", url("/guide.zip"), "auto");
        TouchEpgsFragment list = sources();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.refresh_all));
        // Waits first for parsing to start, because the flag may still be false right after the
        // menu click.
        until(() -> EpgPrefs.isParsing());
        until(() -> !EpgPrefs.isParsing());
        assertEquals(4, programs(first));
        assertEquals(4, programs(second));

        // The work is queued and cancelled before any looper time passes.
        app.util3.AndroidUtils.loadEpgForChannel(first, false);
        EpgParserWork.cancel(first);
        boolean cancelled = false;
        // The test passes if any work item under the source's tag "EpgParseWork" + sid is
        // cancelled.
        for (WorkInfo work : WorkManager.getInstance(list.getActivity()).getWorkInfosByTag("EpgParseWork" + first).get())
            cancelled |= work.getState() == WorkInfo.State.CANCELLED;
        assertTrue(cancelled);
        // Cancelling also leaves the parsing flag cleared.
        assertTrue(!EpgPrefs.isParsing());
    }

    @Test
    public void clearProgrammesThenDeleteTheSourceFromItsMenu() throws Exception {
        long sid = store("Xml", url("/guide.xml"), "auto");
        parse(sid, false);
        TouchEpgsFragment list = sources();
        SourceEntry entry = (SourceEntry) list.adapter.getItem(0);
        EpgMenuItemClickListener menu = new EpgMenuItemClickListener(list, list, entry.source, list.getActivity(), null, null);

        menu.onMenuItemClick(new RoboMenuItem(R.id.clear_programs));
        positive();
        until(() -> {
            try { return programs(sid) == 0; } catch (Exception e) { return false; }
        });
        // Clearing removes only programmes; both channels stay.
        assertEquals(2, channels(sid));

        menu.onMenuItemClick(new RoboMenuItem(R.id.delete));
        positive();
        until(() -> {
            // Deleting removes the source row and its channels.
            try { return source(sid) == null && channels(sid) == 0; } catch (Exception e) { return false; }
        });
        until(() -> list.adapter.getItemCount() == 0);
    }

    /**
     * Sources are found by name because renaming and reordering change their positions.
     */
    SourceEntry entry(TouchEpgsFragment list, String name) {
        for (Object o : list.adapter.items) if (name.equals(((SourceEntry) o).source.name)) return (SourceEntry) o;
        return null;
    }

    @Test
    public void editATagThenFilterByItReorderAndCheckTheUrls() throws Exception {
        store("Alpha", url("/guide.xml"), "auto");
        // No file is served at /missing.xml, so the server answers 404. This source has no
        // programmes and fails the URL check below.
        store("Beta", url("/missing.xml"), "auto");
        TouchEpgsFragment list = sources();
        until(() -> list.adapter.getItemCount() == 2);

        // edit: rename and tag "news" through the editor's add-tag dialog
        new EpgMenuItemClickListener(list, list, entry(list, "Alpha").source, list.getActivity(), null, null)
                .onMenuItemClick(new RoboMenuItem(R.id.edit));
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        ActivityTouchEpgEdit editor = Robolectric.buildActivity(ActivityTouchEpgEdit.class, open).setup().get();
        until(() -> "Alpha".equals(editor.nameText.getText().toString()));
        editor.nameText.setText("Alpha 2");
        // The tag group's first child opens the add-tag dialog.
        editor.tagGroup.getChildAt(0).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog tags = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) tags.findViewById(R.id.tag)).setText("news");
        tags.findViewById(R.id.button_add).performClick();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Returning from the editor reloads the list, which then shows the new name.
        list.onActivityResult(1000, Activity.RESULT_OK, null);
        until(() -> entry(list, "Alpha 2") != null);
        assertEquals("news", entry(list, "Alpha 2").source.tags.tags);

        // filter by the tag, then show all again
        list.onOptionsItemSelected(new RoboMenuItem(R.id.filter_tag));
        // Waits for a dialog other than the tag dialog, namely the filter list.
        until(() -> ShadowDialog.getLatestDialog() != tags && ShadowDialog.getLatestDialog() != null);
        ((com.google.android.material.chip.ChipGroup) ShadowDialog.getLatestDialog().findViewById(R.id.container)).getChildAt(0).performClick();
        // Only the source tagged "news" remains.
        until(() -> list.adapter.getItemCount() == 1);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.filter_reset));
        until(() -> list.adapter.getItemCount() == 2);

        // reorder: Beta first, saved
        long first = ((SourceEntry) list.adapter.getItem(0)).source.syncId;
        // The order mode starts an action mode. Moving item 0 to 1 puts Beta first, and order_save
        // stores the order and ends the action mode, as the null check shows.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.mode_order));
        list.adapter.moveItem(0, 1);
        new app.epg.ui.ActionModeCallback(list).onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.order_save));
        assertNull(list.actionMode);
        // The source that was first now has orderUse 1.
        until(() -> {
            try { return source(first).orderUse == 1; } catch (Exception e) { return false; }
        });

        // check the addresses: the missing file fails
        list.onOptionsItemSelected(new RoboMenuItem(R.id.checkurls_start));
        // The checks are finished once the view model's flag has nothing pending.
        until(() -> !list.viewModel.flag.hasPending());
        // guide.xml answers 200, so it succeeds; missing.xml answers 404, so it fails.
        assertEquals(app.modes.CheckStatus.success, entry(list, "Alpha 2").source.syncState);
        assertEquals(app.modes.CheckStatus.failure, entry(list, "Beta").source.syncState);
    }

    @Test
    public void channelsShowWhatIsOnAndAChannelsGuideJumpsToNow() throws Exception {
        long sid = store("Xml", url("/guide.xml"), "auto");
        parse(sid, false);
        // id_epg selects which source's channels the screen shows.
        Intent open = new Intent().putExtra("id_epg", sid);
        ActivityTouchEpgChannels screen = Robolectric.buildActivity(ActivityTouchEpgChannels.class, open).setup().get();
        EpgChannelsFragment channels = screen.channelsFragment;
        // The map of what is on now must hold an entry for both channels before it is read.
        until(() -> channels.adapter.getItemCount() == 2 && channels.selectionTracker.epgPrograms != null
                && channels.selectionTracker.epgPrograms.size() == 2);
        ChannelInfo one = (ChannelInfo) channels.adapter.getItem(0);
        assertEquals("One", one.title);
        // The map is keyed by the channel's epgId. "Morning news" runs from an hour before the run
        // to an hour after.
        assertEquals("Morning news", channels.selectionTracker.epgPrograms.get(one.epgId).get(0).title);

        channels.adapter.listener.onItemClick(one, null);
        Intent guide = shadowOf(screen).getNextStartedActivity();
        ActivityTouchEpgPrograms programs = Robolectric.buildActivity(ActivityTouchEpgPrograms.class, guide).setup().get();
        // "Tomorrow show" starts 25 hours ahead, so there are at least two day pages.
        until(() -> programs.pagesAdapter.getCount() >= 2);
        // The last day is selected first, so action_tabs has to move back to today. The live
        // programme found on the current page proves the jump.
        programs.viewPager.setCurrentItem(programs.pagesAdapter.getCount() - 1);
        programs.onOptionsItemSelected(new RoboMenuItem(R.id.action_tabs));
        EpgDayList today = ((EpgDayList.DayGroup) programs.viewModel.getChannelEpgData().getValue().getDays()
                .get(programs.viewPager.getCurrentItem())).items;
        boolean live = false;
        for (Program p : today) live |= "Morning news".equals(p.title) && p.isLive();
        assertTrue(live);
    }

    @Test
    public void searchFindsProgrammesInAllOrOneSource() throws Exception {
        long sid = store("Xml", url("/guide.xml"), "auto");
        parse(sid, false);
        store("Empty", url("/missing.xml"), "auto");
        // The key "film" matches only "Late film".
        Intent open = new Intent().putExtra("key", "film");
        ActivityTouchSearchEpgProgram search = Robolectric.buildActivity(ActivityTouchSearchEpgProgram.class, open).setup().get();
        until(() -> search.viewModel.hasChannels());
        assertEquals("Late film", ((Program) search.viewModel.channelsSource.getValue().get(0)).title);
        assertEquals(1, search.fragment.adapter.getItemCount());

        // the second source of the menu (index 1) has no programmes
        until(() -> search.viewModel.getEpgSources().getValue() != null);
        List<EpgSource> epgs = search.viewModel.getEpgSources().getValue();
        // The menu item id is used as the index into the source list. It is 1 when the parsed
        // source comes first, otherwise 0, so it always picks the empty source.
        int empty = epgs.get(0).syncId == sid ? 1 : 0;
        search.onOptionsItemSelected(new RoboMenuItem(empty));
        // Searching the empty source finds nothing, so the adapter empties.
        until(() -> !search.viewModel.hasChannels());
        assertEquals(0, search.fragment.adapter.getItemCount());
    }

    @Test
    public void usedModeKeepsOnlyTheProgrammesOfChannelsInAPlaylist() throws Exception {
        // The playlist channel "One" is what makes guide channel "one" count as used.
        playlistChannel("One");
        long sid = store("Used", url("/guide.xml"), "auto");
        EpgSource source = source(sid);
        source.modeDownload = "used";
        // The mode is saved through the DAO before the parse reads it.
        off(() -> { DatabaseHolder.getInstance().getChannelDao().update(source); return null; });
        parse(sid, false);
        assertEquals(2, channels(sid));
        // all three of channel "one", the first programme of the file included; none of "two"
        assertEquals(3, count("SELECT count(*) FROM epg_programs WHERE sid_epg=? AND id_channel='one'", sid));
        // Three programmes in total means none was kept for "two".
        assertEquals(3, programs(sid));
    }

    @Test
    public void playlistChannelsAreMatchedByNameAndShowWhatIsOnNow() throws Exception {
        long sid = store("Xml", url("/guide.xml"), "auto");
        parse(sid, false);
        PlaylistChannel one = playlistChannel("One");
        // updateTime is given the playlist id, and refresh() loads what is on now for that
        // playlist's channels.
        EpgCacheManager cache = new EpgCacheManager();
        cache.updateTime = one.playlistId;
        cache.refresh();
        until(() -> cache.getProgram(one.channelId) != null);
        assertEquals("Morning news", cache.getProgram(one.channelId).title);
        // Stops the cache's work before the next test.
        cache.stop();
    }

    @Test
    public void startUpUpdateParsesOnlyTheSourcesThatAreDue() throws Exception {
        long fresh = store("Fresh", url("/guide.xml"), "auto");
        parse(fresh, false);
        long due = store("Never parsed", url("/guide.zip"), "auto");
        // Storing a source downloads nothing, so the count is still 1 from the fresh parse.
        assertEquals(1, gets.get());
        // an ended programme, and one of a source that no longer exists: both are purged first
        off(() -> {
            // Adds an ended programme to the fresh source and one for sid 42, which no source has.
            DatabaseHolder.getInstance().getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO epg_programs (sid_epg, id_channel, time_start, time_end, title) VALUES (?, 'one', ?, ?, 'Old'), (42, 'x', ?, ?, 'Orphan')",
                    new Object[]{fresh, NOW - 3 * HOUR, NOW - 2 * HOUR, NOW, NOW + HOUR});
            return null;
        });
        // The four parsed programmes plus "Old" make 5.
        assertEquals(5, programs(fresh));
        EpgPrefs.scheduleUpdate(1);
        until(() -> {
            try { return programs(due) == 4; } catch (Exception e) { return false; }
        });
        until(() -> !EpgPrefs.isParsing());
        // the fresh one was refreshed within its 72 hours and has programmes ahead
        assertEquals(2, gets.get());
        // "Old" is purged, so the fresh source is back to its four programmes.
        assertEquals(4, programs(fresh));
        // The orphan of the missing source is removed too.
        assertEquals(0, programs(42));
    }

    @Test
    public void pastDaysSettingKeepsProgrammesThatHaveEnded() throws Exception {
        ActivityTouchPreferences settings = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
        app.player.settings.Ui.settle();
        // The click is expected to open the EPG catch-up settings screen.
        assertTrue(app.player.settings.Ui.click(settings, "epgcatchup") instanceof app.player.settings.EpgCatchupPreferencesFragment);
        app.player.settings.Ui.click(settings, "catchup_pastdays");
        // List item 1 sets the past-days value to 1, as the next assertion checks.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals(1, app.settings.AppPreferences.getCatchupPastDays());
        long h = NOW - NOW % 60000; // whole minutes: "on now" lasts about an hour past the run
        // Three starts make two programmes: "Past" and "Now on", with "End" only closing "Now on".
        // "Past" ended an hour before the run.
        files.put("/tv.zip", jtv("Channel_One", new String[]{"Past", "Now on", "End"}, new long[]{h - 3 * HOUR, h - HOUR, h + HOUR}));
        long sid = store("JTV", url("/tv.zip"), "jtv");
        parse(sid, false);
        // Unlike the JTV test with no past days, "Past" is kept, so two programmes remain.
        assertEquals(2, programs(sid));
    }

    @Test
    public void pastProgrammeInTheGuideOfACatchupChannelPlaysFromTheArchive() throws Exception {
        long sid = store("Xml", url("/guide.xml"), "auto");
        parse(sid, false);
        // count() returns the first column as an int; here that is the channel's row id, not a
        // count.
        long one = count("SELECT id FROM epg_channels WHERE sid_epg=? AND id_channel='one'", sid);
        PlaylistChannel channel = new PlaylistChannel();
        channel.channelConfig.name = "One";
        channel.urlQueryConfig.url = "http://127.0.0.1/live/one.m3u8";
        channel.catchupConfig.catchupMode = "shift";
        channel.catchupConfig.mergeFrom(new app.catchup.CatchupConfig());
        channel.playerModeConfig.mode = "internal_exo";
        // The guide gets the channel row id and the playlist channel, with its catch-up settings,
        // as an extra.
        Intent open = new Intent().putExtra("id_channel", one).putExtra("catchup_export", channel);
        ActivityTouchEpgPrograms guide = Robolectric.buildActivity(ActivityTouchEpgPrograms.class, open).setup().get();
        until(() -> guide.pagesAdapter.getCount() > 0);
        guide.onOptionsItemSelected(new RoboMenuItem(R.id.action_tabs));
        // Lets the tab change from action_tabs settle before the current page's fragment is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SearchChannelFragment today = (SearchChannelFragment) guide.pagesAdapter.fragments.get(guide.viewPager.getCurrentItem());
        Program news = null;
        for (Object o : today.items) if ("Morning news".equals(((Program) o).title)) news = (Program) o;
        // "Morning news" started an hour before the run. Clicking it is expected to start the
        // player with this programme.
        today.adapter.listener.onItemClick(news, today.getView());
        // The player is started through the application context, so it is taken from the
        // application's shadow.
        Intent played = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.seltelor.lazyiptvdeluxe.player.ActivityExoPlayer.class.getName(), played.getComponent().getClassName());
        assertEquals("Morning news", ((Program) played.getSerializableExtra("catchup_epgprogram")).title);
    }

    @Test
    public void pastProgrammeGetsTheShiftArchiveAddress() {
        PlaylistChannel channel = new PlaylistChannel();
        channel.urlQueryConfig.url = "http://127.0.0.1/live/one.m3u8";
        channel.catchupConfig.catchupMode = "shift";
        channel.catchupConfig.mergeFrom(new app.catchup.CatchupConfig());
        Program past = new Program(1L);
        past.startTime = NOW - 2 * HOUR;
        past.endTime = NOW - HOUR;
        // A programme that ended an hour ago falls inside the shift catch-up window.
        assertTrue(channel.isProgramInCatchup(past));
        String address = channel.buildCatchupUrl(past, 0);
        // The archive address adds utc= with the programme's start in seconds (start in ms divided
        // by 1000), followed by lutc=.
        assertTrue(address, address.startsWith("http://127.0.0.1/live/one.m3u8?utc=" + past.startTime / 1000 + "&lutc="));
        Program old = new Program(1L);
        old.startTime = NOW - 4 * 24 * HOUR;
        // A programme from four days ago is outside the window of a default CatchupConfig.
        assertTrue(!channel.isProgramInCatchup(old));
    }
}
