/*
 * Supplies the Cast framework's settings. getCastOptions builds notification options with four
 * media actions and an expanded controls activity, and builds media options from them. It then
 * runs those media options through AdOptions.zzb, falling back to defaults when that call returns
 * null. Finally it returns CastOptions with the receiver app ID string, an empty namespace list,
 * default launch options and the chosen media options. No extra session providers are supplied.
 */
package com.seltelor.lazyiptvdeluxe;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.seltelor.lazyiptvdeluxe.cast.ExpandedControlsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cast.parcel2.OptionsProvider;
import app.cast.parcel2.ParcelUtils;

import app.collect.AdOptions;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.super_ notificationBuilder = new NotificationOptions.super_();
        // The int array holds positions in the action list, counting from 0: 1 is TOGGLE_PLAYBACK
        // and 3 is STOP_CASTING.
        notificationBuilder.ʻ(Arrays.asList(new String[]{"com.google.android.gms.cast.framework.action.REWIND",
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.FORWARD",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"}), new int[]{1, 3});
        notificationBuilder.super__4 = ExpandedControlsActivity.class.getName();
        // The check is given a constant true, so it never throws; the 30000L stored next is
        // positive, as the message requires.
        ParcelUtils.checkArgument(true, "skipStepMs must be positive.");
        notificationBuilder.OooOOOO = 30000L;
        NotificationOptions notificationOptions = notificationBuilder.super__4();
        new NotificationOptions.super_().super__4();
        String expandedActivityName = ExpandedControlsActivity.class.getName();
        // The arguments are the media intent receiver class name, the expanded controls activity
        // name, null, the notification options, false and true.
        CastMediaOptions mediaOptions = new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                expandedActivityName, null, notificationOptions, false, true);
        ArrayList<String> namespaces = new ArrayList<>();
        LaunchOptions launchOptions = new LaunchOptions();
        AdOptions wrappedOptions = AdOptions.zzb(mediaOptions);
        CastMediaOptions castMediaOptions;
        // When zzb returns null, the fallback media options use default notification settings and
        // pass null instead of the expanded controls activity name.
        if (wrappedOptions != null) {
            castMediaOptions = (CastMediaOptions) wrappedOptions.zzfu();
        } else {
            NotificationOptions defaultNotificationOptions = new NotificationOptions.super_().super__4();
            castMediaOptions = new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null,
                    null, defaultNotificationOptions, false, true);
        }
        // The double 0.05000000074505806 is the float 0.05 widened to double.
        return new CastOptions("YOUR_RECEIVER_APP_ID", namespaces, false, launchOptions, true, castMediaOptions, true,
                0.05000000074505806, false);
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null rather than a list adds no session providers beyond the Cast one.
        return null;
    }
}
