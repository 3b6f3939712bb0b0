/*
 * Task tied to one ConnectionController that runs its body under the zabe.zab lock of a source,
 * but only while that source still reports the same controller.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.zabe;

public abstract class ConnectionStateTask {
    private final ConnectionController controller;

    public ConnectionStateTask(ConnectionController controller) {
        this.controller = controller;
    }

    public final void dispatch(zabe source) {
        zabe.zab(source).lock();
        try {
            // This is an identity comparison: if the source now reports another controller, the
            // task returns without running.
            if (zabe.zac(source) != controller) {
                return;
            }
            runIfCurrent();
        } finally {
            zabe.zab(source).unlock();
        }
    }

    public abstract void runIfCurrent();
}
