/*
 * Turns a raw IBinder into the advertising ID service interface. A binder that answers
 * queryLocalInterface with a CodecOptions object is returned as that object; any other binder is
 * wrapped in the zzg proxy. The abstract methods are the operations that the proxy or a local
 * implementation supplies.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.binder.CodecOptions;
import app.binder.BinderBase;

public abstract class zzf extends BinderBase implements CodecOptions {
    public static CodecOptions zza(IBinder iBinder) {
        // A null binder gives null rather than a proxy, so callers must check the result.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return queryLocalInterface instanceof CodecOptions ? (CodecOptions) queryLocalInterface : new zzg(iBinder);
    }

    @Override
    public abstract String getId() throws RemoteException;

    public abstract boolean zzc() throws RemoteException;

    @Override
    public abstract boolean zzb(boolean flag) throws RemoteException;
}
