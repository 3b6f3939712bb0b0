/*
 * Stops a remote display session as an asynchronous API call. doExecute wraps the result handle in
 * a zzv callback tied to this operation and passes that callback to the connected service, which
 * completes the handle through it.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.cast.zzdl;

import app.api.internal.ApiOperation;

import app.collect.ParentControlOff;

import app.task.EngineHandle;

public final class zzw extends ApiOperation {

    /**
     * zzv reads this field to reach the client that its callbacks act on.
     */
    public final CastRemoteDisplayClient zzbt;

    public zzw(CastRemoteDisplayClient remoteDisplayClient) {
        this.zzbt = remoteDisplayClient;
    }

    @Override
    public final void doExecute(Api.super_ anyClient, EngineHandle result) throws RemoteException {
        BaseGmsClient client = (zzdl) anyClient;
        zzv callback = new zzv(this, result);
        ((ParentControlOff)client.getService()).zza(callback);
    }
}
