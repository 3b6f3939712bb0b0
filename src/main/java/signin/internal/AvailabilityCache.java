/*
 * Caches Play services availability results, keyed by a client's minimum APK version, so repeated
 * checks can skip the checker. A client that does not require Play services gets 0 at once.
 * Otherwise the result comes from a cached entry for that version, then from a newer version
 * already cached as 0, and only then from the checker, and it is stored either way.
 */
package signin.internal;

import android.content.Context;
import android.util.SparseIntArray;

import app.ui.dialog.AvailabilityChecker;
import com.google.android.gms.common.api.Api;

public class AvailabilityCache {
    public final SparseIntArray cache;
    public AvailabilityChecker checker;

    public AvailabilityCache(AvailabilityChecker checker) {
        this.cache = new SparseIntArray();
        if (checker == null) {
            throw new NullPointerException("null reference");
        }
        this.checker = checker;
    }

    public int resolveAvailability(Context ctx, Api.Client client) {
        if (ctx == null) {
            throw new NullPointerException("null reference");
        }
        if (client == null) {
            throw new NullPointerException("null reference");
        }
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        // -1 is the miss value, because SparseIntArray needs a default for absent keys.
        int i = this.cache.get(minApkVersion, -1);
        if (i != -1) {
            return i;
        }
        // A newer required version already known to be available implies this one is too
        int i2 = 0;
        do {
            if (i2 < this.cache.size()) {
                int keyAt = this.cache.keyAt(i2);
                if (keyAt > minApkVersion && this.cache.get(keyAt) == 0) {
                    i = 0;
                    break;
                }
                i2++;
            } else {
                i = -1;
                break;
            }
        } while (i == -1);
        // Example: with {15:0} cached, a request for 12 finds key 15 above it holding 0 and
        // returns 0 with no checker call, while a request for 20 reaches the checker.
        if (i == -1) {
            i = this.checker.isGooglePlayServicesAvailable(ctx, minApkVersion);
        }
        this.cache.put(minApkVersion, i);
        return i;
    }
}
