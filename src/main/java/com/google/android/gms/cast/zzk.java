/*
 * A Cast API call that takes no parameters. It calls the zzn client's zzb with itself as the
 * callback, and it maps an IllegalStateException to status 2001.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzy;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class zzk extends zzy {
    public zzk(Cast.CastApi.zza castApi, GoogleApiClient client) {
        super(client);
    }

    @Override
    public final void doExecute(Api.super_ client) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) client);
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn client) throws RemoteException {
        try {
            client.zzb(this);
        } catch (IllegalStateException e) {
            zzz(2001);
        }
    }
}
