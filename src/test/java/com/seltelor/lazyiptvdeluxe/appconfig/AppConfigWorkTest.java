/*
 * Runs AppConfigWork end to end against a local HostsStandIn server that serves a JSON file each
 * test writes. setUp points the app's geo and config URLs at that server in default shared
 * preferences, and only then starts WorkManager. Each test writes the config and starts the unique
 * work "work_appconfig", either directly or by opening the main screen. It then waits for that
 * work to finish before inspecting SessionHolder, AppConfigHolder, the update offer dialog and the
 * downloaded file. clickUpdate and waitForConfig are the shared steps; idle, waitUntil and
 * startWorkManager come from SyncThroughDriveTest.
 */
package com.seltelor.lazyiptvdeluxe.appconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sync.SyncThroughDriveTest.idle;
import static sync.SyncThroughDriveTest.startWorkManager;
import static sync.SyncThroughDriveTest.waitUntil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.Label;
import app.core.SessionHolder;
import app.update.AppConfigHolder;
import app.update.UpdateStatus;
import standin.HostsStandIn;

/**
 * AppConfigWork (which the main screen schedules): geo look-up, then the remote config, from the
 * hosts stand-in that the settings point at; a newer release is offered and downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigWorkTest {

    /**
     * Application context; preferences, WorkManager and the cache directory are all reached
     * through it.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Server opened in setUp and closed in tearDown; hosts.url builds the addresses written into
     * preferences and the config, and hosts.hits counts requests per path.
     */
    HostsStandIn hosts;
    /**
     * Temp file whose contents writeConfig replaces; the server is given this path in setUp.
     */
    Path config;

    @Before
    public void setUp() throws Exception {
        config = Files.createTempFile("config", ".json");
        // the update file: an APK of this app (the resource package aapt builds from its manifest)
        hosts = HostsStandIn.start(0, config, Paths.get("target/resources.ap_"));
        // config_urls holds two URLs separated by a space; the config is written for the second
        // path. commit, not apply, puts the values on disk before the worker can read them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("config_urls", hosts.url("/no-config.json") + " " + hosts.url("/config.json"))
                .putString("geo_ipapi_url", hosts.url("/down"))
                .putString("geo_ifconfig_url", hosts.url("/ifconfig/json"))
                .putString("geo_ipgeolocation_url", hosts.url("/ipgeolocation/geolocate"))
                .commit();
        // Started after the preferences are written, so no work runs with the default URLs.
        startWorkManager(context);
    }

    @After
    public void tearDown() {
        hosts.close();
    }

    @Test
    public void configAndGeoAreFetchedAndANewerReleaseIsDownloadedFromSettings() throws Exception {
        // Version code 34 is one above the 33 that aReleaseOfThisVersionIsNotOffered expects not
        // to be offered.
        writeConfig(34);
        AppConfigWork.scheduleAppConfigWork();
        waitForConfig();

        // the first geo answer is kept: ip-api is down, ifconfig answers from the caller's address
        Label label = SessionHolder.getInstance().getLabel();
        assertEquals("DE", label.countryCode);
        assertEquals("127.0.0.1", label.ip);
        // No request reached the third geo service, so the look-up stops at the first answer.
        assertEquals(0, hosts.hits("/ipgeolocation/geolocate"));
        // The wizard list comes from the same config file, so its first entry carries the name
        // written by writeConfig.
        assertEquals("Wizard", AppConfigHolder.getWizardItems()[0].mName);

        // Settings, "update": the offer, then the download (the first URL is gone) and the installer
        ActivityTouchPreferences settings = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
        clickUpdate(settings);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof AlertDialog && offer.isShowing());
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until an activity has been started, which here is the installer launched after the
        // download.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        File apk = new File(context.getCacheDir(), "update.apk");
        // Byte equality with the file the server holds shows the download came from the
        // /update.apk entry.
        assertArrayEquals(Files.readAllBytes(Paths.get("target/resources.ap_")), Files.readAllBytes(apk.toPath()));
        assertEquals(-3, (int) UpdateStatus.getInstance().getValue());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aReleaseOfThisVersionIsNotOffered() throws Exception {
        // Version 33 is the release this test expects the app to treat as its own.
        writeConfig(33);
        AppConfigWork.scheduleAppConfigWork();
        waitForConfig();
        // The config did arrive, so a missing offer can only come from the version comparison.
        assertNotNull(AppConfigHolder.getInstance().getValue());
        clickUpdate(Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // the check is still recorded
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getLong("update_time", 0) > 0);
    }

    @Test
    public void theMainScreenOffersTheUpdateWhenTheConfigArrives() throws Exception {
        writeConfig(34);
        // Only the main screen is built here; the work is not scheduled by the test itself.
        Robolectric.buildActivity(ActivityTouchMain.class).setup();
        waitForConfig();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof AlertDialog && offer.isShowing());
    }

    /**
     * The first idle lets the preferences screen attach its fragment; the second lets the click's
     * dialog or toast appear. The main preference fragment must be the one in R.id.content.
     */
    static void clickUpdate(ActivityTouchPreferences settings) {
        idle();
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content);
        main.findPreference("update").performClick();
        idle();
    }

    /**
     * The version name is "0." plus the code, e.g. 34 gives "0.34". apk_urls lists /gone.apk
     * before /update.apk, so the download has to move on to the second entry.
     */
    void writeConfig(int versionCode) throws Exception {
        Files.write(config, ("{\"wizard\":[{\"name\":\"Wizard\",\"url\":\"http://127.0.0.1/w.xml\"}],"
                + "\"update\":{\"enable\":true,\"release\":{\"version_name\":\"0." + versionCode + "\",\"version_code\":" + versionCode
                + ",\"description\":\"New\",\"date\":\"01.01.2027\",\"apk_urls\":[\"" + hosts.url("/gone.apk") + "\",\"" + hosts.url("/update.apk") + "\"]}}}").getBytes("UTF-8"));
    }

    /**
     * Polls the unique work until its first WorkInfo reaches a finished state: succeeded, failed
     * or cancelled. The closing idle lets main-thread observers of the new config run before the
     * test asserts.
     */
    void waitForConfig() throws Exception {
        waitUntil(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("work_appconfig").get();
                return !infos.isEmpty() && infos.get(0).getState().isFinished();
            } catch (Exception e) {
                // Errors from the future are rethrown as AssertionError, so a failed query fails
                // the test instead of polling on.
                throw new AssertionError(e);
            }
        });
        idle();
    }
}
