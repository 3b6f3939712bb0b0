/*
 * Runnable base that runs runGuarded while holding the zaak.zac lock of its manager. It skips the
 * work if the thread was interrupted, and hands any RuntimeException to zaak.zad(manager).zab
 * instead of letting it escape.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.zaak;

public abstract class GuardedTask implements Runnable {
    private final zaak manager;

    @Override
    public void run() {
        zaak.zac(manager).lock();
        try {
            // Thread.interrupted also clears the thread's interrupt flag.
            if (Thread.interrupted()) {
                return;
            }
            runGuarded();
        } catch (RuntimeException e) {
            zaak.zad(manager).zab(e);
            return;
        } finally {
            // The lock is released on every path: a normal return, the interrupt return or a
            // caught exception.
            zaak.zac(manager).unlock();
        }
    }

    public abstract void runGuarded();

    private GuardedTask(zaak manager) {
        this.manager = manager;
    }

    public GuardedTask(zaak manager, CancelNotificationsRunnable marker) {
        this(manager);
    }
}
