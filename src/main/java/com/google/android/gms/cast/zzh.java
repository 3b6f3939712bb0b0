/*
 * A Cast API call that sends an application id, a session id and a zzbf connection type object to
 * the zzn client, passing itself as the callback. doExecute narrows the client type first. An
 * IllegalStateException thrown by the client becomes status 2001 through zzz, while other
 * exceptions propagate.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class zzh extends Cast.zza {
    private final String zzag;
    private final String val$sessionId;
    /**
     * Stored as given; it may be null if the caller passed null.
     */
    private final zzbf zzaj;

    public zzh(Cast.CastApi.zza castApi, GoogleApiClient client, String applicationId, String sessionId, zzbf joinOptions) {
        super(client);
        this.zzag = applicationId;
        this.val$sessionId = sessionId;
        this.zzaj = joinOptions;
    }

    @Override
    public final void doExecute(Api.super_ client) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) client);
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn client) throws RemoteException {
        try {
            // The third argument carries the join options.
            client.zza(this.zzag, this.val$sessionId, this.zzaj, this);
        } catch (IllegalStateException e) {
            zzz(2001);
        }
    }
}
