/*
 * A Cast API call that launches an application by id. It never relaunches one that is already
 * running, because it always sends a fresh LaunchOptions with relaunchIfRunning set to false.
 * doExecute narrows the client to zzn, and an IllegalStateException becomes status code 2001
 * through zzz.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class zzf extends Cast.zza {
    private final String zzag;

    public zzf(Cast.CastApi.zza castApi, GoogleApiClient client, String applicationId) {
        super(client);
        this.zzag = applicationId;
    }

    @Override
    public final void doExecute(Api.super_ client) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) client);
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn client) throws RemoteException {
        try {
            String applicationId = this.zzag;
            LaunchOptions options = new LaunchOptions();
            // Because this is fixed to false, callers of this request cannot ask for a relaunch.
            options.setRelaunchIfRunning(false);
            client.zza(applicationId, options, this);
        } catch (IllegalStateException e) {
            zzz(2001);
        }
    }
}
