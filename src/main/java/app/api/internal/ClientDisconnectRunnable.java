/*
 * Runnable that, when run, looks up a client with GoogleApiManager.zaa.zag from the handler's zaiq
 * field and disconnects it, so the lookup happens on the executing thread.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabm;

public final class ClientDisconnectRunnable implements Runnable {
    public final zabm handler;

    public ClientDisconnectRunnable(zabm handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        GoogleApiManager.zaa.zag(handler.zaiq).disconnect();
    }
}
