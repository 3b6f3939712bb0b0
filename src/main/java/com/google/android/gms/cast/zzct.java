/*
 * A RemoteMediaPlayer request that carries a position, an item id and custom data. When zzb runs,
 * it packs these into a MediaTrackData with a fixed false and a null, then passes that with the
 * inherited zzjq to the object RemoteMediaPlayer.zzf returns. Unlike the load request, it takes no
 * lock around the send.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzal;
import com.google.android.gms.common.api.GoogleApiClient;

import app.cast.parcel.MediaTrackData;

import org.json.JSONObject;

public final class zzct extends RemoteMediaPlayer.zzb {
        private final long zzjh;
        private final int zzji;
        private final JSONObject zzis;
        private final RemoteMediaPlayer zzih;

        public zzct(RemoteMediaPlayer player, GoogleApiClient client, long position, int itemId, JSONObject customData) {
            // Qualified super call that binds this inner request to the given player.
            player.super(client);
            this.zzih = player;
            this.zzjh = position;
            this.zzji = itemId;
            this.zzis = customData;
        }

        @Override
        public final void zzb(com.google.android.gms.cast.internal.zzn client) throws zzal {
            RemoteMediaPlayer.zzf(this.zzih).zza(this.zzjq, new MediaTrackData(this.zzjh, this.zzji, false, this.zzis, null));
        }
    }
