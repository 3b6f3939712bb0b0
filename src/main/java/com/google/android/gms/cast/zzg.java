/*
 * A Cast API call that sends an application id and a session id to the zzn client, passing itself
 * as the callback. Unlike the launch calls, it extends zzy and turns both IllegalArgumentException
 * and IllegalStateException into status 2001.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzy;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class zzg extends zzy {
    private final String zzah;
    private final String zzai;

    public zzg(Cast.CastApi.zza castApi, GoogleApiClient client, String applicationId, String sessionId) {
        super(client);
        this.zzah = applicationId;
        this.zzai = sessionId;
    }

    @Override
    public final void doExecute(Api.super_ client) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) client);
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn client) throws RemoteException {
        try {
            client.zza(this.zzah, this.zzai, this);
        } catch (IllegalArgumentException | IllegalStateException e) {
            zzz(2001);
        }
    }
}
