/*
 * A Cast API call that launches an application with LaunchOptions supplied by the caller. This
 * differs from the request that always builds options with relaunch disabled. doExecute narrows
 * the client to zzn, and an IllegalStateException becomes status 2001.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class zzi extends Cast.zza {
    private final String zzag;
    private final LaunchOptions zzak;

    public zzi(Cast.CastApi.zza castApi, GoogleApiClient client, String applicationId, LaunchOptions launchOptions) {
        super(client);
        this.zzag = applicationId;
        this.zzak = launchOptions;
    }

    @Override
    public final void doExecute(Api.super_ client) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) client);
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn client) throws RemoteException {
        try {
            client.zza(this.zzag, this.zzak, this);
        } catch (IllegalStateException e) {
            zzz(2001);
        }
    }
}
