/*
 * Drives the settings hub under Robolectric. open() builds ActivityTouchPreferences and waits for
 * its background tasks. Each test then clicks preferences by key through Ui, answers the dialogs
 * they raise, and checks what AppPreferences, ThemeUtils, the boot broadcast or the shown screen
 * reports. Ui.click returns the fragment shown after the click, so moving to a sub-screen is
 * checked by its type. AppPreferences.prefsLoaded is static and outlives one test, so the After
 * hook resets it.
 */
package app.player.settings;

import static app.player.settings.Ui.choose;
import static app.player.settings.Ui.click;
import static app.player.settings.Ui.positive;
import static app.player.settings.Ui.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.media.MediaFormat;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltelor.lazyiptvdeluxe.ActivityStart;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import app.modes.StartScreen;
import app.settings.AppPreferences;
import app.settings.ThemeUtils;

/**
 * The settings screen and the screens it opens; each choice must land where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setup() runs the activity through create, start and resume; settle() then lets the tasks the
     * hub starts post their results before any preference is looked up.
     */
    ActivityTouchPreferences open() {
        ActivityTouchPreferences activity = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
        settle();
        return activity;
    }

    @org.junit.After
    public void clearRestartFlag() {
        AppPreferences.prefsLoaded = false; // else the main screen restarts the process on its next resume
    }

    @Test
    public void hubOpensItsScreensAndBackReturns() {
        ActivityTouchPreferences activity = open();
        assertTrue(Ui.shown(activity) instanceof MainPreferencesFragment);
        assertTrue(click(activity, "data") instanceof CacheSettingsFragment);
        // Up and Back both pop the sub-screen, so the next click finds its key on the hub again.
        activity.onSupportNavigateUp();
        settle();
        assertTrue(click(activity, "interface") instanceof InterfaceSettingsFragment);
        activity.onBackPressed();
        settle();
        assertTrue(click(activity, "parentcontrol") instanceof ParentControlPreferencesFragment);
        activity.onBackPressed();
        settle();
        ToolsPreferencesFragment tools = (ToolsPreferencesFragment) click(activity, "tools");
        // The tools screen shows the app version as the summary of its "version" preference.
        assertEquals("0.33", tools.findPreference("version").getSummary());
        click(activity, "terms");
        // button2 is the dialog's negative button, and pressing it is expected to close the terms
        // dialog.
        Ui.dialog().findViewById(android.R.id.button2).performClick();
        settle();
        assertFalse(Ui.dialog().isShowing());
    }

    @Test
    public void interfaceChoicesAreSavedUnderTheKeysTheirReadersUse() {
        ActivityTouchPreferences activity = open();
        click(activity, "interface");
        click(activity, "theme");
        // Theme position 1 is read back as index 1. Saving the theme also sets prefsLoaded, which
        // is why the After hook clears it.
        choose(1);
        assertEquals(1, ThemeUtils.getThemeIndex());
        assertTrue(AppPreferences.prefsLoaded);

        click(activity, "bootload");
        // The last row of the start-screen list maps to the last StartScreen constant, so the list
        // follows the enum's order.
        choose(StartScreen.values().length - 1);
        assertEquals(StartScreen.values()[StartScreen.values().length - 1], AppPreferences.getBootloadMode());

        click(activity, "language");
        // Position 2 of the language list is stored as the code "ru".
        choose(2);
        assertEquals("ru", AppPreferences.getLanguage());

        // History saving starts switched on, and one click on its checkbox turns it off.
        assertTrue(AppPreferences.isHistorySaveEnabled());
        click(activity, "historykeep");
        assertFalse(AppPreferences.isHistorySaveEnabled());
        click(activity, "load_start");
        // The "load_start" preference writes the key "load_onstart", which is the key the boot
        // receiver reads.
        assertTrue(AppPreferences.getBoolean("load_onstart", false));
    }

    @Test
    public void bootStartsTheProgramOnlyWithLoadOnBootTicked() {
        ActivityTouchPreferences activity = open();
        click(activity, "interface");
        Application app = RuntimeEnvironment.getApplication();
        // The first boot broadcast comes before "load_start" is ticked, so no activity may start.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        click(activity, "load_start");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        // Once "load_start" is ticked, the same broadcast starts ActivityStart.
        assertEquals(ActivityStart.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void densityIsOfferedAfterTheWarningAndSaved() {
        ActivityTouchPreferences activity = open();
        click(activity, "interface");
        click(activity, "density");
        // Choosing density first shows a warning, and the value list opens only after it is
        // confirmed.
        positive();
        String[] values = activity.getResources().getStringArray(com.seltelor.lazyiptvdeluxe.R.array.set_density_value);
        choose(values.length - 1);
        // The chosen entry's string is parsed as a float and compared with the stored density
        // within 0.001.
        assertEquals(Float.parseFloat(values[values.length - 1]), AppPreferences.getDensity(), 0.001f);
    }

    @Test
    public void imageCacheIsClearedAfterConfirming() throws Exception {
        ActivityTouchPreferences activity = open();
        CacheSettingsFragment data = (CacheSettingsFragment) click(activity, "data");
        // A file is placed in the ImageLoader's disk cache directory so that clearing the cache
        // can be observed.
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "picture");
        assertTrue(cached.createNewFile());
        click(activity, "cache_image");
        positive();
        assertFalse(cached.exists());
        // After clearing, the summary is refreshed to a count ending in " files".
        assertTrue(data.findPreference("cache_image").getSummary().toString().endsWith(" files"));
    }

    @Test
    public void supportedCodecsListsThePlatformDecodersAndTheFfmpegStandIn() {
        // One AAC decoder is registered with ShadowMediaCodecList before the activity opens, so
        // the codec list is built with it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)).build()).build());
        ActivityTouchPreferences activity = open();
        Fragment player = click(activity, "player");
        click(activity, "support_codecs");
        // The summary is a video line and an audio line. Only the registered audio decoder
        // appears, shown as its MIME type without the "audio/" prefix, and the video line is
        // empty.
        assertEquals("Video: \nAudio: mp4a-latm", ((PlayerSettingsFragment) player).findPreference("support_codecs").getSummary());
        TextView message = Ui.dialog().findViewById(android.R.id.message);
        // The codec dialog's message is compared whole, including the version line.
        assertEquals("Version: stand-in, no FFmpeg decoders", message.getText().toString());
    }
}
