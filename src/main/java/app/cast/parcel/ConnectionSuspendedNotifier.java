/*
 * Runnable that passes 3 to zzak.zzc for the session's zzex. Then, while holding the listener
 * list's monitor, it calls onConnectionSuspended with the stored code on each listener.
 */
package app.cast.parcel;

import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzax;

import java.util.List;

public final class ConnectionSuspendedNotifier implements Runnable {
  public final zzax session;
  public final int code;

  public final void run() {
    zzax session = this.session;
    int code = this.code;
    zzak.zzc(session.zzex, 3);
    synchronized(zzak.zzd(session.zzex)) {
      for (ConnectionListener listener : (List<ConnectionListener>) zzak.zzd(session.zzex)) {
        listener.onConnectionSuspended(code);
      }

    }
  }

  public ConnectionSuspendedNotifier(zzax session, int code){
    this.session = session;
    this.code = code;
  }
}
