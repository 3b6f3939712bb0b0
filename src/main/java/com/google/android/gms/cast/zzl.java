/*
 * A Cast API call that acts on one session id. It validates the id before touching the client, and
 * then calls the client's zza with the id and itself as the callback. An IllegalStateException
 * from that call also ends as status 2001.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.cast.internal.zzy;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class zzl extends zzy {
    private final String val$sessionId;

    public zzl(Cast.CastApi.zza castApi, GoogleApiClient client, String sessionId) {
        super(client);
        this.val$sessionId = sessionId;
    }

    @Override
    public final void doExecute(Api.super_ client) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) client);
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn client) throws RemoteException {
        // TextUtils.isEmpty is true for both null and "", so either one ends the request with a
        // failed result carrying status 2001 and this message, and the client is never called.
        if (TextUtils.isEmpty(this.val$sessionId)) {
            setResult(createFailedResult(new Status(2001, "IllegalArgument: sessionId cannot be null or empty", null)));
            // The return is required; without it, an empty id would also reach the client after
            // the result has been set.
            return;
        }
        try {
            client.zza(this.val$sessionId, this);
        } catch (IllegalStateException e) {
            zzz(2001);
        }
    }
}
