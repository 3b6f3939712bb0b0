/*
 * Starts a Cast remote display session as an asynchronous API call. The constructor captures the
 * client, configuration, pending intent, device and app ID. doExecute packs the configuration into
 * a Bundle and sends the request to the connected service, along with the pending intent, the
 * device's ID and the app ID. A zzt callback, built from this operation, the result handle and the
 * service client, receives the outcome.
 */
package com.google.android.gms.cast;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.cast.zzdl;

import app.api.internal.ApiOperation;

import app.collect.ParentControlOff;

import app.task.EngineHandle;

public final class zzu extends ApiOperation {

    public final CastRemoteDisplayClient zzbt;

    private final int zzbq;

    private final PendingIntent zzbr;

    private final CastDevice zzbs;

    private final String zzag;

    public zzu(CastRemoteDisplayClient remoteDisplayClient, int configuration, PendingIntent pendingIntent, CastDevice device, String appId) {
        this.zzbt = remoteDisplayClient;
        this.zzbq = configuration;
        this.zzbr = pendingIntent;
        this.zzbs = device;
        this.zzag = appId;
    }

    @Override
    public final void doExecute(Api.super_ anyClient, EngineHandle result) throws RemoteException {
        zzdl client = (zzdl) anyClient;
        Bundle bundle = new Bundle();
        // The configuration value travels in the Bundle under the "configuration" key, while the
        // device is sent only by its ID.
        bundle.putInt("configuration",  zzbq);
        zzt callback = new zzt(this, result, client);
        ((ParentControlOff)client.getService()).zza(callback, zzbr, zzbs.getDeviceId(), zzag, bundle);
    }
}
