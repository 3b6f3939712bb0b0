/*
 * Passes the ConsentSettings to host.zzr, then calls zzhn.zzW with it, the index, the timestamp, a
 * constant false and the flag, in that order.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

public final class EventBatchRetryTask implements Runnable {
  public final zzhn host;
  public final ConsentSettings batch;
  public final int index;
  public final long timestamp;
  public final boolean flag;

  public EventBatchRetryTask(zzhn host, ConsentSettings batch, int index, long timestamp, boolean flag) {
    this.host = host;
    this.batch = batch;
    this.index = index;
    this.timestamp = timestamp;
    this.flag = flag;
  }

  @Override
  public final void run() {
    host.zzr(batch);
    // The fifth argument is always false here, whatever the fields hold.
    zzhn.zzW(host, batch, index, timestamp, false, flag);
  }
}
