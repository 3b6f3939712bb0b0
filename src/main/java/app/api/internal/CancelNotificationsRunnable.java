/*
 * Runnable that passes zaak.zaa(manager) to cancelAvailabilityErrorNotifications on the object
 * from zaak.zab(manager); both are read when run, not at construction.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.zaak;

public final class CancelNotificationsRunnable implements Runnable {
    public final zaak manager;

    public CancelNotificationsRunnable(zaak manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        zaak.zab(manager).cancelAvailabilityErrorNotifications(zaak.zaa(manager));
    }
}
