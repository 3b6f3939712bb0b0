/*
 * Abstract helper whose static factory, of, wraps an Activity in a new zaa; onStopCallOnce takes a
 * task and returns a LifecycleHelper.
 */
package app.api.internal;

import android.app.Activity;

import com.google.android.gms.common.api.internal.zaa;

public abstract class LifecycleHelper {
    public abstract LifecycleHelper onStopCallOnce(Runnable task);

    public static final LifecycleHelper of(Activity activity) {
        return new zaa(activity);
    }
}
