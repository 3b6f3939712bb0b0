/*
 * Callback for the stop request that zzw sends. Both outcomes call CastRemoteDisplayClient's
 * static zza and zzb helpers on the owning operation's client before completing the stored result
 * handle. A disconnect completes the handle with success, and an error completes it with an
 * internal-error status.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.cast.parcel2.ParcelUtils;

import app.task.EngineHandle;

public final class zzv extends CastRemoteDisplayClient.zza {

    private final zzw zzbu;
    private final EngineHandle zzbn;

    public zzv(zzw owner, EngineHandle resultSource) {
        super(null);
        this.zzbu = owner;
        this.zzbn = resultSource;
    }

    @Override
    public final void onDisconnected() throws RemoteException {
        CastRemoteDisplayClient.zza(zzbu.zzbt).super__4("onDisconnected");
        CastRemoteDisplayClient.zzb(zzbu.zzbt);
        ParcelUtils.setResultFromStatus(Status.RESULT_SUCCESS, null, zzbn);
    }

    @Override
    public final void onError(int reason) throws RemoteException {
        CastRemoteDisplayClient.zza(zzbu.zzbt).super__4("onError: %d", new Object[]{reason});
        CastRemoteDisplayClient.zzb(zzbu.zzbt);
        // Every reason code maps to RESULT_INTERNAL_ERROR; the reason only appears in the
        // formatted message passed to zza's result.
        ParcelUtils.setResultFromStatus(Status.RESULT_INTERNAL_ERROR, null, zzbn);
    }
}
