package app.measurement.tasks;

import com.google.android.gms.internal.measurement.zzdb;
import com.google.android.gms.internal.measurement.zzdj;
import com.google.android.gms.measurement.internal.zzkd;

import java.util.ArrayList;
import java.util.List;

/**
 * Explanation: Accumulates events destined for a single upload bundle, enforcing size and count limits.
 */
public final class EventBatch {
    public zzdj eventHeader;
    public List<zzdb> events;
    public List<Long> timestamps;
    public long totalSize;
    public final zzkd measurement;

    /**
     * Explanation: Primary constructor.
     */
    public EventBatch(zzkd zzkd) {
        measurement = zzkd;
    }

    /**
     * Explanation:
     * - Rejects null events and lazily initializes internal lists.
     * - Stops appending when the next event falls in another hour than the first one.
     * - Tracks the total payload size and enforces the configured max bundle size.
     * - Keeps parallel lists of event + timestamp.
     */
    public final boolean addEvent(long j, zzdb zzdb) {
        if (zzdb == null) {
            throw new NullPointerException("null reference");
        }
        if (events == null) {
            events = new ArrayList<>();
        }
        if (timestamps == null) {
            timestamps = new ArrayList<>();
        }
        // Integer division truncates epoch millis to whole hours. For example, 3,599,999 ms is
        // hour 0 and 3,600,000 ms is hour 1, so the second event is rejected.
        if (events.size() > 0 && events.get(0).zzf() / 1000 / 60 / 60 != zzdb.zzf() / 1000 / 60 / 60) {
            return false;
        }
        long zzbw = totalSize + zzdb.zzbw();
        measurement.zzd();
        // The check uses >=, so the total must stay strictly below the limit; a negative flag
        // value clamps to 0, rejecting every event.
        if (zzbw >= Math.max(0, Flags.uploadMaxBundleSize.get(null).intValue())) {
            return false;
        }
        // State changes only after both checks pass, so a rejected event leaves the batch
        // untouched.
        totalSize = zzbw;
        events.add(zzdb);
        timestamps.add(Long.valueOf(j));
        int size = events.size();
        measurement.zzd();
        // False means the batch is now full, yet this event was still added; the limit is at least
        // 1.
        return size < Math.max(1, Flags.uploadMaxEventsPerBundle.get(null).intValue());
    }
}
