/*
 * Runnable that keeps a client and calls the static GoogleApiManager.zaa.zae with it when the
 * executing thread runs it.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class ClientRunnable implements Runnable {
    public final GoogleApiManager.zaa client;

    public ClientRunnable(GoogleApiManager.zaa client) {
        this.client = client;
    }

    @Override
    public final void run() {
        GoogleApiManager.zaa.zae(client);
    }
}
