package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import api.Result;
import api.ResultCallback;

/**
 * Result callback which reports the status code of a failed result for its request.
 */
public final class zzcw implements ResultCallback {

    private final RemoteMediaPlayer.zza zzjl;
    private final long zzjk;

    public zzcw(RemoteMediaPlayer.zza callback, long requestId) {
        this.zzjl = callback;
        this.zzjk = requestId;
    }

    @Override
    public final void onResult(Result result) {
        // The result must be a Status, otherwise this throws ClassCastException.
        Status status = (Status) result;
        if (!status.isSuccess()) {
            RemoteMediaPlayer.zzf(zzjl.this$0).zzb(zzjk, status.getStatusCode());
        }
    }
}
