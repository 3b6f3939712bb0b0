/*
 * Runnable that keeps a GoogleApiManager.zaa client and passes it to the static
 * GoogleApiManager.zaa.zaf on whichever thread runs it.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class ClientFlushRunnable implements Runnable {
    public final GoogleApiManager.zaa client;

    public ClientFlushRunnable(GoogleApiManager.zaa client) {
        this.client = client;
    }

    @Override
    public final void run() {
        GoogleApiManager.zaa.zaf(client);
    }
}
