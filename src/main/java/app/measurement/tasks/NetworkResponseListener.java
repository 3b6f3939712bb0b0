package app.measurement.tasks;

import java.util.List;
import java.util.Map;

/**
 * Explanation: Listener that receives upload response metadata and body from a network layer.
 */
public interface NetworkResponseListener {
    /**
     * Callers pass these through unvalidated, so url, error, body and headers may be null.
     */
    void onResponse(String str, int i, Throwable th, byte[] bArr, Map<String, List<String>> map);
}
