/*
 * Runnable acting on session.zzex in a fixed order: zzak.zzf runs first, then zzc with 1, then
 * onFailed with the stored code for each listener under the list's monitor. After that comes zze,
 * and last zza with the zzex's own zzdo field.
 */
package app.cast.parcel;

import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzax;

import java.util.List;

public final class DisconnectNotifier implements Runnable {
  public final zzax session;
  public final int code;

  public final void run() {
    zzax session = this.session;
    int code = this.code;
    zzak.zzf(session.zzex);
    zzak.zzc(session.zzex, 1);
    synchronized(zzak.zzd(session.zzex)) {
      for (ConnectionListener listener : (List<ConnectionListener>) zzak.zzd(session.zzex)) {
        listener.onFailed(code);
      }
    }

    zzak.zze(session.zzex);
    zzak.zza(session.zzex, session.zzex.zzdo);
  }

  public DisconnectNotifier(zzax session, int code){
    this.session = session;
    this.code = code;
  }
}
