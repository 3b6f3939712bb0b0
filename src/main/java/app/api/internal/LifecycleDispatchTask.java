/*
 * Replays lifecycle calls to a callback so it catches up with the stage its manager has reached.
 * Each call is gated by a threshold on zzd.zza(lifecycleManager), which is read again before each
 * check: above 0 onCreate, then at 2, 3, 4 and 5 onStart, onResume, onStop and onDestroy, in that
 * order.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;

public final class LifecycleDispatchTask implements Runnable {
    public final zzd lifecycleManager;
    public final LifecycleCallback callback;
    public final String bundleKey;

    public LifecycleDispatchTask(zzd lifecycleManager, LifecycleCallback callback, String bundleKey) {
        this.lifecycleManager = lifecycleManager;
        this.callback = callback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        // For example, a value of 3 yields onCreate, onStart and onResume, but not onStop or
        // onDestroy.
        if (zzd.zza(lifecycleManager) > 0) {
            // onCreate gets the bundle stored under bundleKey, or null when zzd.zzb returns null.
            callback.onCreate(zzd.zzb(lifecycleManager) != null ? zzd.zzb(lifecycleManager).getBundle(bundleKey) : null);
        }
        if (zzd.zza(lifecycleManager) >= 2) {
            callback.onStart();
        }
        if (zzd.zza(lifecycleManager) >= 3) {
            callback.onResume();
        }
        if (zzd.zza(lifecycleManager) >= 4) {
            callback.onStop();
        }
        if (zzd.zza(lifecycleManager) >= 5) {
            callback.onDestroy();
        }
    }
}
