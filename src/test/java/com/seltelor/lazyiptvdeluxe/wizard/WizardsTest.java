/*
 * Exercises the wizard list page and the single-wizard screen against a local HttpServer. The
 * server answers from the files map, and serve replaces each URL placeholder in the wizard XML
 * with the server's base. startServer resets WorkManager, starts the server on a free port and
 * serves one wizard with its News playlist and EPG; gone.m3u stays unserved so URL checks have a
 * failure. stop undoes all three. Most tests begin with importFromUrl and then work through the
 * list's menus, the row popup, the wizard screen's three pages or the background checker, polling
 * the database and the main looper with await.
 */
package com.seltelor.lazyiptvdeluxe.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.appconfig.model.APNameUrl;
import com.seltelor.lazyiptvdeluxe.appconfig.model.AppConfig;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchWizard;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.EpgSource;
import app.db.entity.Playlist;
import app.db.entity.ProgramSnapshotDetailed;
import app.epg.ui.SearchFragment;
import app.epg.ui.TouchWizardFragment;
import app.modes.CheckStatus;
import app.update.AppConfigHolder;

/**
 * The Wizards screen (drawer "Wizards" of the main screen) and the wizard screen it opens, on
 * wizard files served from 127.0.0.1 or written to the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardsTest {

    /**
     * Bound to port 0 in startServer, so the system picks a free port; base is built from the port
     * it got.
     */
    HttpServer server;
    String base;
    /**
     * Maps a request path to its body; concurrent because the server's threads read it while tests
     * change it with serve and remove. A path with no entry is answered with 404.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Sent as Last-Modified with every found file; volatile so the server threads see the change
     * the checker test makes.
     */
    volatile String lastModified = "Mon, 01 Jan 2024 10:00:00 GMT";

    /**
     * Builds wizard XML with two playlists (News and Sport), one EPG (Guide) and one link (Site).
     * version and an extra playlist element let tests produce a changed wizard. URL stands for the
     * server base until serve replaces it, and Sport points at gone.m3u, which is never served.
     */
    static String wizard(String version, String extraPlaylist) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><wizard><info><name>Provider</name><version>" + version
                + "</version></info>"
                + "<playlist><name>News</name><comment>all news</comment><url>URL/news.m3u</url><group>news</group><update_hours>2</update_hours></playlist>"
                + "<playlist><name>Sport</name><url>URL/gone.m3u</url><group>sport</group></playlist>" + extraPlaylist
                + "<epg><name>Guide</name><url>URL/guide.xml</url><group>news</group><update_hours>24</update_hours></epg>"
                + "<link><name>Site</name><comment>home</comment><description>about</description><url>URL/site</url><url_ref>URL/ref</url_ref></link>"
                + "</wizard>";
    }

    void serve(String path, String text) {
        // Replaces every occurrence of URL, so it must run after base is set; for example
        // URL/news.m3u becomes base + /news.m3u.
        files.put(path, text.replace("URL", base).getBytes(StandardCharsets.UTF_8));
    }

    /** WorkManager keeps its instance in statics that outlive a test: none until a test starts one. */
    static void clearWorkManager() throws Exception {
        // Clears the private default-instance field by reflection, together with the delegate, so
        // a later initialize or lookup does not reuse a manager from an earlier test.
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
    }

    @Before
    public void startServer() throws Exception {
        // Leaves WorkManager uninitialized; only the checker test starts one.
        clearWorkManager();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            if (body == null) {
                // A length of -1 sends the headers with no body.
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Last-Modified", lastModified);
                // A HEAD request gets the body's real size as Content-Length and no body.
                if ("HEAD".equals(ex.getRequestMethod())) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                    ex.sendResponseHeaders(200, -1);
                } else {
                    ex.sendResponseHeaders(200, body.length);
                    ex.getResponseBody().write(body);
                }
            }
            // Closing the exchange ends each response, 404s included.
            ex.close();
        });
        server.start();
        // Set before the serve calls below, because serve puts it into the bodies.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/w.liwizard", wizard("1.0", ""));
        serve("/news.m3u", "#EXTM3U");
        serve("/guide.xml", "<tv/>");
    }

    @After
    public void stop() throws Exception {
        // Stops the server at once, then clears WorkManager and closes the database so the next
        // test starts from empty statics.
        server.stop(0);
        clearWorkManager();
        DatabaseHolder.close();
    }

    /**
     * Idles the main looper and checks, every 20 ms for up to 10 seconds, while background work
     * runs on its own threads; a timeout fails with the label.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        fail("timed out: " + what);
    }

    /**
     * Runs a database call on a new single-thread executor and waits for it, keeping DAO calls off
     * the main thread; a thrown exception comes back wrapped by get.
     */
    static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static List<Playlist> stored() throws Exception {
        return off(() -> DatabaseHolder.getDatabase().getWizardDao().getAllWizards());
    }

    /**
     * Loads one wizard with its playlists in groups, EPGs in tags and links in channels, which is
     * how the assertions read them.
     */
    static Playlist full(long sid) throws Exception {
        return off(() -> DatabaseHolder.getDatabase().getWizardDao().loadWizard(sid));
    }

    /**
     * Measures and lays the list out at 480 by 4000 pixels, so row views exist without a window; a
     * position laid out outside that height has no view holder.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * there is none.
     */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The dialog passes the click on through its handler, so the looper is idled after the click.
     */
    static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's options button opens the wizard popup (update, delete); one item is picked. */
    static void pickFromRowMenu(TouchWizardFragment page, int id) {
        // Always opens the popup of the first row.
        row(page.recyclerView, 0).findViewById(R.id.options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(popup.getContentView(), ListView.class);
        // The popup's list holds MenuItems; every item whose id matches is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == id)
                items.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen with its Wizards page, and the list once loaded. */
    TouchWizardFragment openWizards() throws Exception {
        ActivityTouchMain main = Robolectric.buildActivity(ActivityTouchMain.class).setup().get();
        // Shows the Wizards page directly, without going through the drawer.
        main.showWizards();
        shadowOf(Looper.getMainLooper()).idle();
        TouchWizardFragment page = (TouchWizardFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // A non-null channels value means the first load has finished, even when the list is
        // empty.
        await("list", () -> page.viewModel.channels.getValue() != null);
        return page;
    }

    /** Types the URL into the "add from URL" dialog, and waits for the stored wizard. */
    TouchWizardFragment importFromUrl() throws Exception {
        TouchWizardFragment page = openWizards();
        page.onOptionsItemSelected(new RoboMenuItem(R.id.add_url));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The typed URL is the served wizard file.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(base + "/w.liwizard");
        clickPositive();
        // Waits for the single row that the import adds.
        await("import", () -> page.adapter.getItemCount() == 1);
        return page;
    }

    @Test
    public void wizardFromUrlIsStoredWithItsItemsAndListed() throws Exception {
        TouchWizardFragment page = importFromUrl();
        Playlist listed = (Playlist) page.adapter.getItem(0);
        assertEquals("Provider", listed.name);
        // A wizard just imported is not flagged as needing an update.
        assertFalse(listed.needUpdate);

        Playlist wizard = full(listed.syncId);
        // groups hold the playlists (News first), tags the EPGs, and channels the links, with the
        // link name in icon; the stored content length equals the served body's byte count.
        assertEquals(2, wizard.groups.size());
        assertEquals("News", wizard.groups.get(0).description);
        assertEquals("Guide", wizard.tags.get(0).description);
        assertEquals("Site", wizard.channels.get(0).icon);
        assertEquals(base + "/w.liwizard", wizard.urlQueryConfig.url);
        assertEquals(files.get("/w.liwizard").length, wizard.contentParams.serverContentLength);
    }

    @Test
    public void wizardFromFileAndFromTheRecommendedList() throws Exception {
        TouchWizardFragment page = openWizards();
        // Written into the app's files directory; the import reads it by absolute path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "my.liwizard");
        Files.write(file.toPath(), files.get("/w.liwizard"));
        page.onOptionsItemSelected(new RoboMenuItem(R.id.add_file));
        Activity main = page.getActivity();
        // The file picker is started for a result with liwizard as its extension, and the result
        // carries the chosen path in result_data.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("liwizard", pick.getStringExtra("ext"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result_data", file.getAbsolutePath()));
        await("file import", () -> page.adapter.getItemCount() == 1);
        assertEquals(file.getAbsolutePath(), ((Playlist) page.adapter.getItem(0)).urlQueryConfig.url);

        // the remote config's list: one submenu item per wizard, its id the index
        serve("/other.liwizard", wizard("1.0", "").replace("Provider", "Other"));
        AppConfig config = new AppConfig();
        APNameUrl item = new APNameUrl();
        item.mName = "Other";
        item.mUrl = base + "/other.liwizard";
        config.mWizard = new APNameUrl[]{item};
        // Setting the config and invalidating the menu rebuilds the add_wizard submenu from the
        // config's wizard list.
        AppConfigHolder.getInstance().setValue(config);
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Item id 0 is the index of the first config entry.
        android.view.MenuItem other = menu.findItem(R.id.add_wizard).getSubMenu().findItem(0);
        assertEquals("Other", other.getTitle().toString());
        page.onOptionsItemSelected(other);
        // Picking that item imports the second wizard from its URL.
        await("config import", () -> page.adapter.getItemCount() == 2);
    }

    @Test
    public void updateReloadsTheWizardAndDeleteRemovesIt() throws Exception {
        TouchWizardFragment page = importFromUrl();
        Playlist listed = (Playlist) page.adapter.getItem(0);
        // Version 2.0 adds a third playlist, Movies.
        serve("/w.liwizard", wizard("2.0", "<playlist><name>Movies</name><url>URL/movies.m3u</url></playlist>"));

        pickFromRowMenu(page, R.id.update);
        // the list is read again once the update is stored
        await("update", () -> page.adapter.getItem(0) != listed);
        // The update replaces the listed object and reports version 2.0; Movies becomes the third
        // group and carries the same wizard id.
        assertEquals("2.0", ((Playlist) page.adapter.getItem(0)).version);
        Playlist wizard = full(listed.syncId);
        assertEquals(3, wizard.groups.size());
        assertEquals(Long.valueOf(listed.syncId), wizard.groups.get(2).channelId);

        pickFromRowMenu(page, R.id.delete);
        // Delete asks first. After confirming, the list, the stored wizards and that wizard's
        // groups are all empty.
        clickPositive();
        await("delete", () -> page.adapter.getItemCount() == 0);
        assertTrue(stored().isEmpty());
        assertTrue(full(listed.syncId).groups.isEmpty());
    }

    @Test
    public void checkingTheWizardUrlsMarksEachRow() throws Exception {
        TouchWizardFragment page = importFromUrl();
        serve("/b.liwizard", wizard("1.0", "").replace("Provider", "Broken"));
        // Imports a second wizard named Broken, then removes its file so the server answers 404
        // when it is checked.
        page.importFromSource(base + "/b.liwizard");
        await("second", () -> page.adapter.getItemCount() == 2);
        files.remove("/b.liwizard");

        page.onOptionsItemSelected(new RoboMenuItem(R.id.checkurls_start));
        // Waits for the busy state to clear, then idles once more so the results reach the
        // adapter. Each row's syncState holds the outcome: failure for Broken, success for
        // Provider.
        await("checked", () -> !page.viewModel.statusListener.isBusy());
        shadowOf(Looper.getMainLooper()).idle();
        for (Object item : page.adapter.items) {
            Playlist wizard = (Playlist) item;
            assertEquals(wizard.name, "Broken".equals(wizard.name) ? CheckStatus.failure : CheckStatus.success, wizard.syncState);
        }
    }

    /** The wizard screen as the row tap opens it (request 2001, "id_playlist"). */
    ActivityTouchWizard openWizard(TouchWizardFragment page) throws Exception {
        // Tapping the row starts the wizard screen for a result, and the test builds that screen
        // from the same intent.
        row(page.recyclerView, 0).performClick();
        Intent open = shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;
        ActivityController<ActivityTouchWizard> controller = Robolectric.buildActivity(ActivityTouchWizard.class, open).setup();
        ActivityTouchWizard screen = controller.get();
        // The three pages are playlists, EPGs and links; the first page's list must exist before
        // tests tap it.
        await("pages", () -> screen.pagerAdapter.getCount() == 3 && screen.getFirstPageFragment().recyclerView != null);
        return screen;
    }

    @Test
    public void wizardScreenBrowsesFiltersChecksAndImports() throws Exception {
        ActivityTouchWizard screen = openWizard(importFromUrl());
        SearchFragment playlists = screen.getFirstPageFragment();
        // The first page holds the two playlists and the second the one EPG.
        assertEquals(2, playlists.adapter.getItemCount());
        assertEquals(1, screen.getSecondPageFragment().adapter.getItemCount());
        assertEquals("Provider", screen.getSupportActionBar().getTitle().toString());

        // filter by a tag picked from the wizard's tags, then reset
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.filter_tag));
        // The tag dialog is shown asynchronously; its chips are matched by their text.
        await("tags", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ChipGroup tags = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ChipGroup.class);
        for (int i = 0; i < tags.getChildCount(); i++)
            if ("sport".equals(((Chip) tags.getChildAt(i)).getText().toString()))
                tags.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sport", screen.viewModel.selectedTag);
        // Only Sport has the sport group, so one row remains; reset brings both back.
        assertEquals(1, screen.getFirstPageFragment().adapter.getItemCount());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.filter_reset));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.getFirstPageFragment().adapter.getItemCount());

        // check the playlist and EPG URLs: the missing playlist fails
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.checkurls_start));
        await("checked", () -> !screen.viewModel.busy.isBusy());
        shadowOf(Looper.getMainLooper()).idle();
        Playlist shown = screen.viewModel.getProgress().getValue();
        // The results land on the shown wizard's items: News and Guide succeed, and Sport fails
        // because gone.m3u is not served.
        assertEquals(CheckStatus.success, shown.groups.get(0).status);
        assertEquals(CheckStatus.failure, shown.groups.get(1).status);
        assertEquals(CheckStatus.success, shown.tags.get(0).status);

        // a playlist opens the prefilled playlist editor, an EPG the EPG editor
        row(screen.getFirstPageFragment().recyclerView, 0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActivityTouchEditPlaylist.class.getName(), edit.getComponent().getClassName());
        // The editor gets a ChannelSettings built from the wizard's News entry, with its URL
        // already resolved to the server.
        ChannelSettings prefilled = (ChannelSettings) edit.getSerializableExtra("playlist");
        assertEquals("News", prefilled.name);
        assertEquals(base + "/news.m3u", prefilled.urlQueryConfig.url);
        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        row(screen.getSecondPageFragment().recyclerView, 0).performClick();
        Intent epg = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActivityTouchEpgEdit.class.getName(), epg.getComponent().getClassName());
        EpgSource guide = (EpgSource) epg.getSerializableExtra("epg");
        assertEquals("Guide", guide.name);
        // The EPG's update hours carry over from the wizard's update_hours value of 24.
        assertEquals(24, guide.updateHours);

        // a link asks first, then opens its reference URL
        screen.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The link tap opens a confirmation. After confirming, a VIEW intent opens the url_ref
        // address, not url.
        row(screen.getPageFragment(2).recyclerView, 0).performClick();
        clickPositive();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(base + "/ref", view.getDataString());
    }

    @Test
    public void importedItemsAreMarkedAndTheEditorAsksFirst() throws Exception {
        ActivityTouchWizard screen = openWizard(importFromUrl());
        // The first row's item holds the playlist's name in description along with its URL query,
        // both used below to store a matching playlist.
        ProgramSnapshotDetailed news = (ProgramSnapshotDetailed) screen.getFirstPageFragment().adapter.getItem(0);
        row(screen.getFirstPageFragment().recyclerView, 0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        // the editor saved it; back on the wizard screen (request 1) the URL marks are read again
        off(() -> {
            ChannelSettings saved = new ChannelSettings();
            saved.name = news.description;
            saved.urlQueryConfig = news.urlQuery;
            // Stores a playlist with the row's name and URL query, off the main thread.
            DatabaseHolder.getDatabase().getSyncedEntityDao().update(saved);
            return null;
        });
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
        // the marks are read off the main thread, and the list is redrawn after that
        await("marks", () -> row(screen.getFirstPageFragment().recyclerView, 0).findViewById(R.id.sign_saved).getVisibility() == View.VISIBLE);
        row(screen.getFirstPageFragment().recyclerView, 0).performClick();
        // With the mark shown, a tap asks first instead of opening the editor; confirming opens
        // it.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        clickPositive();
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void checkerFlagsAChangedWizardAndTheWizardScreenReloadsIt() throws Exception {
        TouchWizardFragment page = importFromUrl();
        // The checker needs a running WorkManager: one on a single-thread executor, with this
        // process's name as the default process name.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).setDefaultProcessName(Application.getProcessName()).build());

        // unchanged source: nothing is flagged
        WizardCheckerWork.scheduleWizardCheckerWork();
        awaitChecker();
        assertFalse(stored().get(0).needUpdate);

        // A new body and a later Last-Modified make the checker set needUpdate; the poll counts a
        // database error as not set yet.
        serve("/w.liwizard", wizard("3.0", ""));
        lastModified = "Tue, 02 Jan 2024 10:00:00 GMT";
        WizardCheckerWork.scheduleWizardCheckerWork();
        await("flagged", () -> {
            try {
                return stored().get(0).needUpdate;
            } catch (Exception e) {
                return false;
            }
        });

        // the wizard screen loads a flagged wizard again and clears the flag
        ActivityTouchWizard screen = openWizard(page);
        // Opening a flagged wizard loads it again from its URL (version 3.0), sets the OK result
        // for the caller and clears the stored flag.
        await("reloaded", () -> "3.0".equals(screen.viewModel.getProgress().getValue().version));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(stored().get(0).needUpdate);
    }

    static void awaitChecker() throws Exception {
        // The instance initialized above; getInstance without arguments relies on that
        // initialization.
        WorkManager wm = WorkManager.getInstance();
        await("checker", () -> {
            try {
                List<WorkInfo> infos = wm.getWorkInfosForUniqueWork("work_wizardchecker").get();
                // Done when the newest info of the unique work is in a finished state; an empty
                // list or a failed query counts as not done.
                return !infos.isEmpty() && infos.get(infos.size() - 1).getState().isFinished();
            } catch (Exception e) {
                return false;
            }
        });
    }
}
