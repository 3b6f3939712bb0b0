/*
 * Supplies the Cast framework options: the default media receiver, plus a media notification and
 * an expanded controller that both open ExpandedControlsActivity.
 */
package com.seltelor.lazyiptvdeluxe.cast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

  @Override
  public CastOptions getCastOptions(Context context) {
    List<String> buttonActions = Arrays.asList(
            MediaIntentReceiver.ACTION_SKIP_PREV,
            MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
            MediaIntentReceiver.ACTION_SKIP_NEXT,
            MediaIntentReceiver.ACTION_STOP_CASTING);
    // Indices into buttonActions for the compact notification view: 1 is toggle playback and 3 is
    // stop casting, and both must stay below the list size of four.
    int[] compatButtonActionsIndices = new int[] {1, 3};
    // Tapping the notification opens ExpandedControlsActivity; the skip step is set to 30000 ms,
    // that is 30 seconds.
    NotificationOptions notificationOptions = new NotificationOptions.Builder()
            .setActions(buttonActions, compatButtonActionsIndices)
            .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
            .setSkipStepMs(30000).build();
    CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName(MediaIntentReceiver.class.getName())
            .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
            .setNotificationOptions(notificationOptions)
            .build();
    // DEFAULT_MEDIA_RECEIVER_APPLICATION_ID selects the Cast SDK's default media receiver instead
    // of a custom receiver app.
    return new CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setCastMediaOptions(mediaOptions)
            .build();
  }

  @Override
  public List<SessionProvider> getAdditionalSessionProviders(Context context) {
    // Returning null registers no session providers beyond the built-in Cast one.
    return null;
  }
}
