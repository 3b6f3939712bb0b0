package com.seltelor.lazyiptvdeluxe.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The expanded controller the cast notification and the mini controller open (CastOptionsProvider
 * names it): the framework's own screen for the media playing on the Cast device.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
