/*
 * Runnable whose run hands the stored zza status to the zzak.zza overload that takes it, along
 * with the session's zzex.
 */
package app.cast.parcel;

import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzax;

public final class SessionStatusRunnable implements Runnable {
  public final zzax session;
  public final zza status;

  public final void run() {
    zzax session = this.session;
    zza status = this.status;
    zzak.zza(session.zzex, status);
  }

  public SessionStatusRunnable(zzax session, zza status){
    this.session = session;
    this.status = status;
  }
}
