/*
 * Hands timeoutMillis to ʻ on host.zzx.zzd().zzk, then logs the same value with the message
 * "Session timeout duration set".
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

public final class SessionTimeoutTask implements Runnable {
  public final zzhn host;
  public final long timeoutMillis;

  public SessionTimeoutTask(zzhn host, long timeoutMillis) {
    this.host = host;
    this.timeoutMillis = timeoutMillis;
  }

  @Override
  public final void run() {
    host.zzx.zzd().zzk.ʻ(timeoutMillis);
    // The log runs only after ʻ returns, so it is skipped if that call throws.
    host.zzx.zzat().zzj().ʻ("Session timeout duration set", timeoutMillis);
  }
}
