/*
 * A RemoteMediaPlayer request that loads media. The constructor captures the media info, the
 * autoplay flag, the start position, the active track ids and custom data. When zzb runs, it wraps
 * these in a MediaLoadRequestData and passes it, together with the inherited zzjq, to the object
 * that RemoteMediaPlayer.zzf returns for this player.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class zzcl extends RemoteMediaPlayer.zzb {
        private final MediaInfo zzjb;
        private final boolean zzjc;
        private final long zziw;
        private final long[] zzjd;
        private final JSONObject zzis;
        private final RemoteMediaPlayer zzih;

        public zzcl(RemoteMediaPlayer player, GoogleApiClient client, MediaInfo mediaInfo, boolean autoplay, long playPosition, long[] activeTrackIds, JSONObject customData) {
            // zzb is an inner class of RemoteMediaPlayer, so this qualified super call binds the
            // new request to the given player instance.
            player.super(client);
            this.zzih = player;
            this.zzjb = mediaInfo;
            this.zzjc = autoplay;
            this.zziw = playPosition;
            this.zzjd = activeTrackIds;
            this.zzis = customData;
        }

        @Override
        public final void zzb(com.google.android.gms.cast.internal.zzn client) {
            // Holds the lock on the object returned by zze, so this send cannot interleave with
            // other code that synchronizes on that same object.
            synchronized (RemoteMediaPlayer.zze(this.zzih)) {
                // Apart from the captured values, the constructor receives a fixed 1.0, a 0 and
                // null for every other argument.
                RemoteMediaPlayer.zzf(this.zzih).zza(this.zzjq, new MediaLoadRequestData(this.zzjb, null, this.zzjc, this.zziw, 1.0d, this.zzjd, this.zzis, null, null, null, null, 0, null));
            }
        }
    }
