/*
 * Drives the reminder feature end to end under Robolectric. Each step opens a real screen, makes
 * the user's click, confirms the dialog, and then waits with until for background work to finish
 * before it checks the shadow AlarmManager and the notification table. Both tests share the
 * application context and its alarm shadow, so alarms that app code schedules are visible to the
 * assertions. setUp must finish before any screen opens, because the screens read the stored and
 * parsed guide. The tests depend on the guide holding a channel "one" titled "One" with a
 * programme "Late film", and on "tomorrow" search results whose first hit is on "One".
 */
package app.epg;

import static app.epg.Epg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.notifications.NotificationReceiver;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityNotification;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgPrograms;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseHolder;
import app.db.entity.ExtendedProgram;
import app.db.entity.Program;
import app.db.entity.ProgramNotification;
import app.db.model.DashboardType;
import app.epg.ui.DashboardFragment;
import app.epg.ui.NotificationMenuListener;
import model.DashboardItem;
import app.epg.ui.NotificationPopupListener;
import app.epg.ui.SearchChannelFragment;
import app.epg.ui.SearchEpgProgramFragment;
import app.epg.ui.TouchNotificationsFragment;

/**
 * Programme reminders: set from a channel's guide or from the programme search, listed, armed as
 * one alarm at the programme's start, fired into ActivityNotification, and removed with the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * peekNextScheduledAlarm on this shadow returns the earliest pending alarm or null, and the
     * tests read that as armed or cancelled.
     */
    ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    /**
     * Row id of the stored guide source, used to find its channels through sid_epg.
     */
    long sid;

    @Before
    public void setUp() throws Exception {
        // The file is registered before store receives url("/guide.xml"), so the source points at
        // content that already exists when parse reads it.
        serve();
        files.put("/guide.xml", xmltv());
        workManager();
        sid = store("Guide", url("/guide.xml"), "auto");
        parse(sid, false);
    }

    @After
    public void tearDown() {
        stop();
    }

    /**
     * Confirms the newest dialog. It must be an AlertDialog, or the cast throws. Every reminder
     * toggle below asks for confirmation, so each tap is followed by this.
     */
    static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    int reminders() throws Exception {
        // Runs the DAO call through off, away from the main thread, and counts the returned list:
        // one entry per stored reminder in these tests.
        return off(() -> DatabaseHolder.getInstance().getNotificationDao().getNotificationSids().size());
    }

    /** The reminders list, as the main screen's "notifications" tile opens it. */
    TouchNotificationsFragment reminderList() throws Exception {
        ActivityTouchMain main = Robolectric.buildActivity(ActivityTouchMain.class).setup().get();
        // The dashboard attaches asynchronously, so the cast on the next line waits for it.
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DashboardFragment);
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // Calls the tile listener directly with a notifications item instead of locating and
        // clicking the tile view.
        dashboard.adapter.listener.onItemClick(new DashboardItem(DashboardType.notifications), dashboard.getView());
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TouchNotificationsFragment);
        return (TouchNotificationsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The guide page of channel "one" that holds the given programme. */
    SearchChannelFragment pageWith(ActivityTouchEpgPrograms guide, String title) throws Exception {
        // Pages are filled asynchronously. Each page is made current and the looper idled so that
        // its items load before they are scanned. If no page holds the title, an AssertionError
        // naming it is thrown.
        until(() -> guide.pagesAdapter.getCount() > 0);
        for (int i = 0; i < guide.pagesAdapter.getCount(); i++) {
            guide.viewPager.setCurrentItem(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            SearchChannelFragment page = (SearchChannelFragment) guide.pagesAdapter.fragments.get(i);
            // Assumes every item on a channel page is a Program.
            for (Object o : page.items) if (title.equals(((Program) o).title)) return page;
        }
        throw new AssertionError(title);
    }

    static Program named(SearchChannelFragment page, String title) {
        for (Object o : page.items) if (title.equals(((Program) o).title)) return (Program) o;
        // Returns null when the page has no programme with that title.
        return null;
    }

    @Test
    public void reminderFromTheGuideIsListedArmedFiredAndRemoved() throws Exception {
        // count is used here with a SELECT id query, so it yields the row id of channel "one" for
        // the intent extra.
        long one = count("SELECT id FROM epg_channels WHERE sid_epg=? AND id_channel='one'", sid);
        Intent open = new Intent().putExtra("id_channel", one);
        ActivityTouchEpgPrograms guide = Robolectric.buildActivity(ActivityTouchEpgPrograms.class, open).setup().get();
        SearchChannelFragment page = pageWith(guide, "Late film");
        Program film = named(page, "Late film");

        // The view argument is null because the listener is driven without a rendered row.
        page.adapter.listener.onItemClick(film, null);
        positive();
        until(() -> alarms.peekNextScheduledAlarm() != null);
        // The trigger time equals the programme's start exactly, so the reminder fires at the
        // start with no lead time.
        assertEquals((long) film.startTime, alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(1, reminders());

        TouchNotificationsFragment list = reminderList();
        until(() -> list.adapter.getItemCount() == 1);
        ProgramNotification listed = (ProgramNotification) list.adapter.getItem(0);
        assertEquals("Late film", listed.title);
        assertEquals("One", listed.channelName);

        // removed from the guide: no alarm is left
        until(() -> page.isSelected(film));
        // Waiting for isSelected first makes this click turn the reminder off rather than set a
        // second one.
        page.adapter.listener.onItemClick(film, null);
        positive();
        until(() -> alarms.peekNextScheduledAlarm() == null);
        assertEquals(0, reminders());

        // set again; the alarm goes off: the reminder screen opens for it and the record is gone
        until(() -> !page.isSelected(film));
        // The page must show the film as unselected again so that this click sets a new reminder.
        page.adapter.listener.onItemClick(film, null);
        positive();
        until(() -> alarms.peekNextScheduledAlarm() != null);
        // Delivers the pending alarm's saved intent to NotificationReceiver directly, as the
        // system would at trigger time.
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        new NotificationReceiver().onReceive(context, fired);
        Application app = RuntimeEnvironment.getApplication();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityNotification.class.getName(), shown.getComponent().getClassName());
        ActivityNotification popup = Robolectric.buildActivity(ActivityNotification.class, shown).setup().get();
        assertEquals("One", popup.channelView.getText().toString());
        assertEquals("Late film", popup.titleView.getText().toString());
        // reminders() may throw while the record is being removed in the background, so a failure
        // counts as "not yet" and the wait retries.
        until(() -> {
            try { return reminders() == 0; } catch (Exception e) { return false; }
        });
        popup.findViewById(R.id.watch).performClick();
        // Watch starts playback with the channel name as the "key" extra and closes the reminder
        // screen.
        assertEquals("One", shadowOf(popup).getNextStartedActivity().getStringExtra("key"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void reminderFromTheSearchIsDeletedFromTheListWithItsAlarm() throws Exception {
        Intent open = new Intent().putExtra("key", "tomorrow");
        ActivityTouchSearchEpgProgram search = Robolectric.buildActivity(ActivityTouchSearchEpgProgram.class, open).setup().get();
        until(() -> search.viewModel.hasChannels());
        SearchEpgProgramFragment results = search.fragment;
        ExtendedProgram show = (ExtendedProgram) results.adapter.getItem(0);
        assertEquals("One", show.rawTitle);

        new NotificationMenuListener(results, show).onMenuItemClick(new RoboMenuItem(R.id.add_notification));
        positive();
        until(() -> alarms.peekNextScheduledAlarm() != null);
        assertEquals((long) show.startTime, alarms.peekNextScheduledAlarm().triggerAtTime);
        until(() -> results.programAdapter.isProgramSubscribed(show));

        TouchNotificationsFragment list = reminderList();
        until(() -> list.adapter.getItemCount() == 1);
        ProgramNotification listed = (ProgramNotification) list.adapter.getItem(0);
        new NotificationPopupListener(list, listed, list.getActivity()).onMenuItemClick(new RoboMenuItem(R.id.delete));
        positive();
        until(() -> list.adapter.getItemCount() == 0);
        until(() -> alarms.peekNextScheduledAlarm() == null);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
