/*
 * Runnable that calls zaq.zab(manager) while holding the lock from zaq.zaa(manager), and releases
 * the lock in finally even if that call throws.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.zaq;

public final class LockedRunnable implements Runnable {
    public final zaq manager;

    public LockedRunnable(zaq manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        zaq.zaa(manager).lock();
        try {
            zaq.zab(manager);
        } finally {
            zaq.zaa(manager).unlock();
        }
    }
}
