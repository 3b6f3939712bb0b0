/*
 * Robolectric tests of parental control, driven through the preferences activity and the
 * ParentControl singleton. The singleton lives in the static instance field, and a database is
 * held by DatabaseHolder. Both are cleared before and after every test, so no lock state or PIN
 * carries over between tests. openWithPin opens the parental control screen, ticks "enabled" and
 * types the PIN into both PIN dialogs. stored reads a saved setting on another thread so that the
 * tests can check what was persisted.
 */
package app.parentcontrol;

import static app.player.settings.Ui.click;
import static app.player.settings.Ui.dialog;
import static app.player.settings.Ui.positive;
import static app.player.settings.Ui.settle;
import static app.player.settings.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.CheckBoxPreference;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DatabaseHolder;
import app.db.entity.PlaylistChannel;
import app.db.model.Playlist;
import app.player.settings.ParentControlPreferencesFragment;
import app.util3.AndroidUtils;

/**
 * Parental control from its settings screen: switch it on, set the PIN, unlock with it, block a
 * group by name, and a blocked channel asks for the PIN before it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentControlTest {

    ActivityTouchPreferences activity;

    /**
     * The same method runs both before and after each test.
     */
    @Before
    @After
    public void reset() {
        // Dropping the static instance makes the next getInstance build and load it afresh.
        ParentControl.instance = null;
        DatabaseHolder.close();
    }

    ParentControlPreferencesFragment openWithPin(String pin) {
        activity = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
        settle();
        // Ui.click returns the fragment the preference opened; here that is the parental control
        // screen.
        ParentControlPreferencesFragment screen = (ParentControlPreferencesFragment) click(activity, "parentcontrol");
        click(activity, "enabled");
        click(activity, "pincode");
        // The PIN dialog is answered twice: first the entry, then the confirmation.
        type(pin);
        positive();
        type(pin);
        positive();
        return screen;
    }

    static String stored(String key) throws Exception {
        // The read runs on a new single-thread executor and blocks on get(). The default is null,
        // so a key that was never saved comes back as null.
        return Executors.newSingleThreadExecutor().submit(() -> AndroidUtils.getSettingString(key, null)).get();
    }

    @Test
    public void enableSetPinAndUnlockWithIt() throws Exception {
        ParentControlPreferencesFragment screen = openWithPin("1234");
        assertTrue(((CheckBoxPreference) screen.findPreference("enabled")).isChecked());
        assertTrue(ParentControl.isLocked());
        // the PIN is kept in the synced settings, not in plain text
        String saved = stored("parentcontrol_pass");
        // The stored value differs from the typed PIN but equals the pin the singleton holds, so
        // checks compare against the stored form.
        assertNotEquals("1234", saved);
        assertEquals(saved, ParentControl.getInstance().getValue().pin);

        // A wrong PIN leaves the lock on, and only the matching one lifts it.
        ParentControl.checkPin(activity, null);
        type("4321");
        positive();
        assertTrue(ParentControl.isLocked());
        ParentControl.checkPin(activity, null);
        type("1234");
        positive();
        assertFalse(ParentControl.isLocked());
        // on the next start the settings come back from settings_global, locked again
        ParentControl.instance = null;
        ParentControl.getInstance();
        settle();
        assertTrue(ParentControl.isLocked());
    }

    @Test
    public void channelNamesMatchTheBlockedNamesLoosely() {
        // Nothing is saved in this test, so the blocked names used below are the built-in ones.
        ParentControl.getInstance();
        settle();
        // These cases show that a blocked word anywhere in the name counts, that surrounding
        // spaces do not matter, and that plain names and the empty name are not blocked.
        assertTrue(ParentControl.isChannelBlocked("XXX HD"));
        assertTrue(ParentControl.isChannelBlocked(" Adult "));
        assertTrue(ParentControl.isChannelBlocked("Movies 18+"));
        assertFalse(ParentControl.isChannelBlocked("Movies"));
        assertFalse(ParentControl.isChannelBlocked(""));
    }

    @Test
    public void pinMustBeTypedTheSameTwice() throws Exception {
        activity = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
        settle();
        click(activity, "parentcontrol");
        click(activity, "enabled");
        click(activity, "pincode");
        type("1234");
        positive();
        type("9999");
        positive();
        // When the two entries differ, nothing is saved, so the key stays absent.
        assertNull(stored("parentcontrol_pass"));
    }

    @Test
    public void blockedGroupAndShowChannelsAreSaved() throws Exception {
        ParentControlPreferencesFragment screen = openWithPin("1234");
        // the settings are locked: the filter first asks for the PIN
        click(activity, "filter");
        type("1234");
        positive();
        settle();
        type("Sport");
        dialog().findViewById(R.id.button_add).performClick();
        dialog().findViewById(R.id.save).performClick();
        settle();
        // "Sport" is stored lower case, and the match then blocks "Sport HD".
        assertEquals("sport", stored("parentcontrol_channel"));
        assertTrue(ParentControl.isChannelBlocked("Sport HD"));

        // Ticking "show_channels" changes both the singleton flag and the checkbox.
        click(activity, "show_channels");
        assertTrue(ParentControl.isShowingChannels());
        assertTrue(((CheckBoxPreference) screen.findPreference("show_channels")).isChecked());
    }

    @Test
    public void lockedChannelAsksThePinBeforeItPlays() {
        openWithPin("1234");
        PlaylistChannel channel = new PlaylistChannel();
        channel.channelConfig.name = "Erotic";
        channel.urlQueryConfig.url = "http://127.0.0.1/1.ts";
        Playlist playlist = new Playlist();
        playlist.add(channel);
        // "Erotic" is caught by the built-in names, so no activity starts until the PIN is
        // entered. After that the "default" mode launches an ACTION_VIEW intent.
        channel.playWithParentalCheck(activity, playlist, "default", null);
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type("1234");
        positive();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }
}
