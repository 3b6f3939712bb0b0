/*
 * Client-side proxy for the advertising ID service. Each method writes the interface token into a
 * Parcel, sends one binder transaction, reads the reply and recycles it. Transaction code 1 is
 * getId, 2 is zzb and 6 is zzc.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.CronetEngineHolder;
import app.binder.CodecOptions;
import app.binder.BinderProxy;

public final class zzg extends BinderProxy implements CodecOptions {
    @Override
    public final boolean zzb(boolean flag) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        int i = CronetEngineHolder.flags;
        obtainAndWriteInterfaceToken.writeInt(1);
        Parcel transactAndReadException = transactAndReadException(2, obtainAndWriteInterfaceToken);
        // Booleans come back as an int: 0 means false and any other value means true.
        boolean result = transactAndReadException.readInt() != 0;
        // The reply is recycled only after its value is read, because a recycled Parcel goes back
        // to the pool and must not be read again.
        transactAndReadException.recycle();
        return result;
    }

    public final boolean zzc() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(6, obtainAndWriteInterfaceToken());
        int i = CronetEngineHolder.flags;
        boolean result = transactAndReadException.readInt() != 0;
        transactAndReadException.recycle();
        return result;
    }

    public zzg(IBinder iBinder) {
        // This is the same descriptor string that zzf passes to queryLocalInterface, so the local
        // and remote paths name one interface.
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(1, obtainAndWriteInterfaceToken());
        String readString = transactAndReadException.readString();
        // The string is copied out of the reply before recycling, so it stays valid after the
        // Parcel is reused.
        transactAndReadException.recycle();
        return readString;
    }
}
