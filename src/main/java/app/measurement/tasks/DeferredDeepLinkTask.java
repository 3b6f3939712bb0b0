/*
 * Retries the deferred deep link fetch with a persisted counter and stops for good once the zzr
 * flag is true.
 */
package app.measurement.tasks;

import app.util.TextUtils2;

import com.google.android.gms.measurement.internal.zzhn;

public final class DeferredDeepLinkTask implements Runnable {
  public final zzhn host;

  public DeferredDeepLinkTask(zzhn host) {
    this.host = host;
  }

  @Override
  public final void run() {
    zzhn host = this.host;
    host.zzg();
    if (!host.zzx.zzd().zzr.super__4()) {
      long retries = host.zzx.zzd().zzs.super__4();
      host.zzx.zzd().zzs.ʻ(1 + retries);
      host.zzx.zzc();
      long maxRetries = 5L;
      // The stored count has already been raised, so old counts 0 to 4 reach zzM, which makes five
      // attempts; at 5, zzr is set and later runs end early.
      if (retries >= maxRetries) {
        TextUtils2.logErrorMessage(host.zzx, "Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
        host.zzx.zzd().zzr.ʻ(true);
        return;
      }
      host.zzx.zzM();
      return;
    }
    host.zzx.zzat().zzj().super__4("Deferred Deep Link already retrieved. Not fetching again.");
  }
}
