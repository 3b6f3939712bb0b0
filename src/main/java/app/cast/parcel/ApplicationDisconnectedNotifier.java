/*
 * Runnable whose run passes the stored code to onApplicationDisconnected on the object that
 * zzak.zzb returns for the session's zzex.
 */
package app.cast.parcel;

import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzax;

public final class ApplicationDisconnectedNotifier implements Runnable {
  public final zzax session;
  public final int code;

  public final void run() {
    zzax s = this.session;
    int code = this.code;
    zzak.zzb(s.zzex).onApplicationDisconnected(code);
  }

  public ApplicationDisconnectedNotifier(zzax session, int code){
    this.session = session;
    this.code = code;
  }
}
