/*
 * Runnable that updates shared state on session.zzex through zzak and then notifies the listener
 * list returned by zzak.zzd. It branches on whether the stored code is zero.
 */
package app.cast.parcel;

import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzax;

import java.util.List;

public final class ConnectedNotifier implements Runnable {
  public final zzax session;
  public final int code;

  public final void run(){
    zzax session = this.session;
    int code = this.code;
    // A zero code means the connection succeeded.
    if (code == 0) {
      zzak.zzc(session.zzex, 2);
      zzak.zza(session.zzex, true);
      zzak.zzb(session.zzex, true);
      // Holding the list's monitor while iterating keeps any code that locks the same list from
      // changing it mid-loop.
      synchronized(zzak.zzd(session.zzex)) {
        for (ConnectionListener listener : (List<ConnectionListener>) zzak.zzd(session.zzex)) {
          listener.onConnected();
        }
      }
    } else {
      zzak.zzc(session.zzex, 1);
      synchronized(zzak.zzd(session.zzex)) {
        for (ConnectionListener listener : (List<ConnectionListener>) zzak.zzd(session.zzex)) {
          listener.onStatusUpdated(code);
        }
      }

      // zze runs only on the non-zero path, after every listener has seen the code.
      zzak.zze(session.zzex);
    }
  }

  public ConnectedNotifier(zzax session, int code){
    this.session = session;
    this.code = code;
  }
}
