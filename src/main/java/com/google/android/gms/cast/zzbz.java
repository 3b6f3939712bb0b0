/*
 * Adapts media status events onto a RemoteMediaPlayer. Four callbacks, for queue, preload, general
 * status and metadata changes, each pass the held player to a different static method on
 * RemoteMediaPlayer. The ad break, media error and four zza, zzb and zzc callbacks have empty
 * bodies, so those events change nothing on the player.
 */
package com.google.android.gms.cast;

import cast.session.MediaStatusListener;

/** Listener for changes in remote media state. */
public final class zzbz implements MediaStatusListener {
        /**
         * The same player instance is the target of every forwarded event.
         */
        private final RemoteMediaPlayer zzih;

        public zzbz(RemoteMediaPlayer player) {
            this.zzih = player;
        }

        @Override
        public final void onQueueStatusUpdated() {
            RemoteMediaPlayer.zzc(this.zzih);
        }

        @Override
        public final void onPreloadStatusUpdated() {
            RemoteMediaPlayer.zzd(this.zzih);
        }

        @Override
        public final void onStatusUpdated() {
            RemoteMediaPlayer.zza(this.zzih);
        }

        @Override
        public final void onMetadataUpdated() {
            RemoteMediaPlayer.zzb(this.zzih);
        }

        @Override
        public final void onAdBreakStatusUpdated() {
        }

        @Override
        public final void zza(MediaQueueItem[] items) {
        }

        @Override
        public final void zza(int[] itemIds) {
        }

        @Override
        public final void zzb(int[] ids) {
        }

        @Override
        public final void zza(int[] ids, int items) {
        }

        @Override
        public final void zzc(int[] ids) {
        }

        @Override
        public final void onMediaError(MediaError error) {
        }
    }
