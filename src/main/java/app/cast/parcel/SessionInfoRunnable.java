/*
 * Runnable whose run hands the stored zzx to zzak.zza together with the session's zzex, both kept
 * from construction.
 */
package app.cast.parcel;

import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzax;

public final class SessionInfoRunnable implements Runnable {
  public final zzax session;
  public final zzx info;

  public final void run() {
    zzax session = this.session;
    zzx info = this.info;
    zzak.zza(session.zzex, info);
  }

  public SessionInfoRunnable(zzax session, zzx info){
    this.session = session;
    this.info = info;
  }
}
