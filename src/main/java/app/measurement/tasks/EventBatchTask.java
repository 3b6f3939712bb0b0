/*
 * Performs the same two steps as EventBatchRetryTask: zzr on the ConsentSettings first, then
 * zzhn.zzW with the stored index, timestamp and flag.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

public final class EventBatchTask implements Runnable {
  public final zzhn host;
  public final ConsentSettings batch;
  public final int index;
  public final long timestamp;
  public final boolean flag;

  public EventBatchTask(zzhn host, ConsentSettings batch, int index, long timestamp, boolean flag) {
    this.host = host;
    this.batch = batch;
    this.index = index;
    this.timestamp = timestamp;
    this.flag = flag;
  }

  @Override
  public final void run() {
    // zzr is called first, so zzW always runs after it on the same thread.
    host.zzr(batch);
    zzhn.zzW(host, batch, index, timestamp, false, flag);
  }
}
