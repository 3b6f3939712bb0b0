/*
 * Plays media through Android's MediaPlayer behind the BasePlayer interface. openMedia discards
 * any previous player, builds a new one with this object as every listener, attaches the surface
 * when it is ready, sets the source from settings.uri (with headers if present) and prepares
 * asynchronously. From then on callbacks drive the state: onPrepared starts playback, onInfo maps
 * buffering and rendering events, onCompletion sets stop and onError sets error. surfaceView and
 * aspectRatioLayout must be assigned before openMedia, setAspectMode or a size change uses them.
 */
package app.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.HashMap;

import player.ui.AspectMode;
import player.ui.BasePlayer;
import player.ui.PlayerState;

public class MediaPlayerEngine extends BasePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    /**
     * Stays null until openMedia runs; getDuration, pause, seekTo and getPosition dereference it
     * unchecked, so they need openMedia first.
     */
    public MediaPlayer mediaPlayer = null;
    public SurfaceView surfaceView;
    public AspectRatioFrameLayout aspectRatioLayout;

    public MediaPlayerEngine(Context context) {
        super(context);
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isFullscreen() {
        // Durations are in milliseconds, so the bound is 36,000,000; a reported duration of -1
        // returns false.
        if (mediaPlayer != null) {
            int d = mediaPlayer.getDuration();
            // true only for a known duration below ten hours
            return d > -1 && d < 10 * 3600000;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void pause() {
        setState(PlayerState.pause);
        mediaPlayer.pause();
    }

    @Override
    public void start() {
        // Only a paused, existing player resumes in place; every other state, including stop after
        // completion, reloads the source through openMedia.
        if (settings.state == PlayerState.pause && mediaPlayer != null) {
            setState(PlayerState.play);
            mediaPlayer.start();
        } else {
            openMedia();
        }
    }

    @Override
    public void showAudioTracks(Activity activity) { }

    @Override
    public void setAspectMode(AspectMode mode) {
        aspectMode = mode;
        // The mode's ordinal indexes AspectMode.values to pick the resize mode passed to the
        // layout.
        aspectRatioLayout.setResizeMode(AspectMode.values[mode.ordinal()]);
    }

    @Override
    public void seekTo(long position) {
        // The int cast keeps positions only up to Integer.MAX_VALUE milliseconds, about 24.8 days.
        mediaPlayer.seekTo((int) position);
    }

    @Override
    public void showTextTracks(Activity activity) { }

    @Override
    public String getSource() {
        return "MediaPlayer";
    }

    @Override
    public void showVideoTracks(Activity activity) { }

    @Override
    public long getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void openMedia() {
        try {
            if (mediaPlayer != null) {
                // stop can throw IllegalStateException when the player is in a state that cannot
                // stop; catching it here lets release still free the old player.
                try {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // The prepare state is set before the new player exists, so listeners see loading
            // while the source is prepared.
            setState(PlayerState.prepare);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);

            // When the surface is not yet valid, surfaceCreated attaches the display once it
            // appears.
            if (getSurfaceHolder().getSurface().isValid())
                mediaPlayer.setDisplay(getSurfaceHolder());

            HashMap<String, String> requestHeaders = headers;
            if (requestHeaders != null)
                mediaPlayer.setDataSource(context, settings.uri, requestHeaders);
            else
                mediaPlayer.setDataSource(context, settings.uri);
            // Returns at once; playback begins in onPrepared when preparation finishes.
            mediaPlayer.prepareAsync();
        }
        catch (Exception e) {
            e.printStackTrace();
            setState(PlayerState.error);
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        setState(PlayerState.stop);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int code, int i1) {
        setState(PlayerState.error);
        // Handled: false would make MediaPlayer also call onCompletion, whose stop state hides the
        // error view again.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int statusCode, int i1) {
        // Without a host, info events change no state; returning false in every case lets
        // MediaPlayer handle them as unhandled.
        if (host != null)
            switch (statusCode) {
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    setState(PlayerState.prepare);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    setState(PlayerState.play);
                    break;
            }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The parameter shadows the field; it is the player that finished preparing.
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // For example 1920 by 1080 gives about 1.78; a zero width or height falls back to 1
        // instead of dividing by zero.
        float aspectRatio =
                height == 0 || width == 0 ? 1 : (float) width / height;

        aspectRatioLayout.setAspectRatio(aspectRatio);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null)
            mediaPlayer.setDisplay(getSurfaceHolder());
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) { }

}
