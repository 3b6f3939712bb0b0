/*
 * Routes MediaSessionCompat callbacks to the object returned by zzm.zza(player): seeks become seek
 * requests carrying a MediaTrackData built from the position, while play, pause and the play or
 * pause media keys all call togglePlayback.
 */
package app.cast.session;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.google.android.gms.cast.framework.media.internal.zzm;

import app.cast.parcel.MediaTrackData;

public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final zzm player;

    public MediaSessionCallback(zzm player) {
        this.player = player;
    }

    @Override
    public final void onSeekTo(long position) {
        zzm.zza(player).seek(new MediaTrackData(position, 0, false, null, null));
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent) {
        KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
        if (keyEvent != null) {
            int keyCode = keyEvent.getKeyCode();
            // Both keys toggle rather than set a state; other keys are ignored, yet true is still
            // returned, so every media button event counts as handled.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                zzm.zza(player).togglePlayback();
            }
        }
        return true;
    }

    @Override
    public final void onPlay() {
        zzm.zza(player).togglePlayback();
    }

    @Override
    public final void onPause() {
        zzm.zza(player).togglePlayback();
    }
}
