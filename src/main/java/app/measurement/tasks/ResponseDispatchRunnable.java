/*
 * Bundles one network response's URL, status, error, body and headers so that running it forwards
 * them, unchanged, to a single NetworkResponseListener.
 */
package app.measurement.tasks;

import java.util.List;
import java.util.Map;

/**
 * Explanation: Simple Runnable that invokes a {@link NetworkResponseListener}.
 */
public final class ResponseDispatchRunnable implements Runnable {
    public final NetworkResponseListener listener;
    public final int statusCode;
    public final Throwable error;
    public final byte[] body;
    public final String url;
    public final Map<String, List<String>> headers;

    /**
     * Explanation: Primary constructor.
     */
    public ResponseDispatchRunnable(String str, NetworkResponseListener networkResponseListener, int i, Throwable th, byte[] bArr, Map map) {
        // Only the listener is required, because run calls it directly; a null listener fails here
        // rather than later when the task runs.
        if (networkResponseListener == null) {
            throw new NullPointerException("null reference");
        }
        listener = networkResponseListener;
        statusCode = i;
        error = th;
        body = bArr;
        url = str;
        headers = map;
    }

    @Override
    public final void run() {
        // The arguments follow the listener's order, with url first, which differs from the
        // constructor's parameter order.
        listener.onResponse(url, statusCode, error, body, headers);
    }
}
