/*
 * Wraps an ExoPlayer SimpleExoPlayer behind the BasePlayer interface, turning ExoPlayer playback
 * callbacks into PlayerState values and offering pause, start, seek and track-selection dialogs.
 * Loading goes through prepare, which gives the player one MediaItem built from a Uri. When the
 * player reports READY, onPlayerStateChanged scans the mapped renderers and records which renderer
 * indices carry audio, video and text. isPlaying, isMuted, isPrepared and the show*Tracks methods
 * all read those indices. A static cookie manager and a static on-disk cache are shared by every
 * instance, and release tears down the player before the shared cache. The player, playerView and
 * trackSelector fields must be assigned before the playback methods are called.
 */
package app.mediaplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioTrack;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.seltelor.lazyiptvdeluxe.R;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.concurrent.Executors;


import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;


import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import com.google.android.exoplayer2.source.MediaSourceFactory;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;


import com.google.android.exoplayer2.metadata.Metadata;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;

import app.playback.TouchPlayerActivity;

import player.ui.PlayerHost;
import player.ui.BasePlayer;
import player.ui.PlayerState;
import player.ui.AspectMode;

import app.cronet.CronetEngineHolder;
import app.cronet.CronetDataSourceFactory;

public class ExoMediaPlayer extends BasePlayer implements Player.EventListener, PlaybackPreparer {

    public PlayerView playerView;
    public MediaSourceFactory eventListener;

    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectionListener;
    public Metadata.Entry tagEntry;
    /**
     * Renderer index of the audio renderer recorded at the last READY transition, or null when
     * there is none; isPlaying reports only whether this is set.
     */
    public Integer audioTrackIndex;
    /**
     * Same for video; isMuted reads only whether this is set.
     */
    public Integer videoTrackIndex;
    /**
     * Same for text; isPrepared reads only whether this is set.
     */
    public Integer textTrackIndex;

    public ExoMediaPlayer(Context ctx) {
        super(ctx);
        // Installs the shared manager as the process-wide java.net cookie handler for code that
        // uses the default CookieHandler; the identity check skips the call when it is already
        // installed.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    @Override
    public void showVideoTracks(Activity activity) {
        // The activity argument is unused, because the dialog is built on this.context.
        showTrackSelectionDialog(videoTrackIndex);
    }

    @Override
    public void showAudioTracks(Activity activity) {
        this.showTrackSelectionDialog(this.audioTrackIndex);
    }

    @Override
    public void showTextTracks(Activity activity) {
        this.showTrackSelectionDialog(this.textTrackIndex);
    }

    @Override
    public long getDuration() {
        // Gives the real duration only when isFullscreen holds; a live or dynamic window therefore
        // reports -1 even while playing.
        if (isFullscreen()) {
            return player.getDuration();
        }
        return -1;
    }

    @Override
    public long getPosition() {
        // Needs a non-null player, since unlike getDuration there is no guard.
        return player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return audioTrackIndex != null;
    }

    @Override
    public boolean isPrepared() {
        return textTrackIndex != null;
    }

    @Override
    public boolean isMuted() {
        return videoTrackIndex != null;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getSource() {
        return "Exoplayer";
    }

    @Override
    public boolean isFullscreen() {
        if (player == null) {
            return false;
        }
        // True only for a non-null player whose current window is static and has a known duration.
        // A live window is dynamic, so isSeekable becomes true and the result is false. An empty
        // timeline leaves isSeekable false, so the result then depends on the duration alone.
        Timeline timeline = player.getCurrentTimeline();
        boolean isSeekable = false;
        if (!timeline.isEmpty()) {
            int windowIndex = player.getCurrentWindowIndex();
            if (timeline.getWindow(windowIndex, new Timeline.Window()).isDynamic) {
                isSeekable = true;
            }
        }
        // -9223372036854775807L marks an unknown duration
        return !isSeekable && player.getDuration() != -9223372036854775807L;
    }

    @Override
    public void pause() {
        // State is set before the player is told, and the player must already exist.
        this.setState(PlayerState.pause);
        this.player.setPlayWhenReady(false);
    }

    /**
     * A paused player just resumes; any other state loads settings.uri again through prepare,
     * provided a player exists.
     */
    @Override
    public void start() {
        if(this.settings.state == PlayerState.pause && this.player != null) {
            this.player.setPlayWhenReady(true);
        } else if (this.player != null) {
            this.prepare(this.settings.uri);
        }
    }

    @Override
    public void setAspectMode(AspectMode aspectMode) {
        this.aspectMode = aspectMode;
        // values is indexed by ordinal, so its order must follow the AspectMode declaration.
        this.playerView.setResizeMode(AspectMode.values[aspectMode.ordinal()]);
    }

    @Override
    public void seekTo(long position) {
        // Seeks within window 0, which holds the current media because prepare always loads a
        // single item.
        this.player.seekTo(0, position);
    }

    /**
     * ACCEPT_ORIGINAL_SERVER keeps only cookies from the server the request went to. The manager
     * is static, so every instance shares it.
     */
    public static final CookieManager cookieManager = new CookieManager();
    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    public static String newline = "\n";
    public static String keyValueSeparator = ": ";

    /**
     * Chosen on the first getCache call and kept for the life of the process.
     */
    public static File cacheDir;

    /**
     * Builds the cache lazily under cacheDir/downloads. It prefers the app's external files
     * directory and falls back to internal storage when getExternalFilesDir returns null.
     * NoOpCacheEvictor never evicts entries.
     */
    public final synchronized Cache getCache() {
        if(cache == null) {
            if(cacheDir == null) {
                cacheDir = this.context.getExternalFilesDir(null);
                if(cacheDir == null) {
                    cacheDir = this.context.getFilesDir();
                }
            }
            File file = new File(cacheDir, "downloads");
            cache = new SimpleCache(file, new NoOpCacheEvictor(), new ExoDatabaseProvider(this.context));
        }
        return cache;
    }
    /**
     * Static, so one SimpleCache serves every instance, and getCache recreates it after release.
     */
    public static Cache cache;

    /**
     * Each call builds a new Cronet engine holder and a new single-thread executor for the
     * factory. A null or empty userAgent falls back to ExoPlayer's default agent string.
     */
    public synchronized HttpDataSource.Factory createHttpDataSourceFactory() {
        Context context = this.context.getApplicationContext();
        CronetEngineHolder holder = new CronetEngineHolder(context);
        HttpDataSource.Factory dataSourceFactory = TextUtils.isEmpty(userAgent) ?
                new CronetDataSourceFactory(holder, Executors.newSingleThreadExecutor(), ExoPlayerLibraryInfo.DEFAULT_USER_AGENT) :
                new CronetDataSourceFactory(holder, Executors.newSingleThreadExecutor(), userAgent);
        return dataSourceFactory;
    }

    /**
     * Teardown order matters: the view is detached first, then the player is released.
     */
    public final void release() {
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            // Nulling player and trackSelector makes a later release skip this block.
            player = null;
            trackSelector = null;
        }
        // Because the field is static, this closes the cache shared by every instance.
        Cache cache = this.cache;
        if (cache != null) {
            cache.release();
            this.cache = null;
        }
    }

    /**
     * Replaces whatever the player held with a single item and moves it out of IDLE. Whether
     * playback begins depends on the player's current playWhenReady, which this method leaves
     * unchanged. Later progress arrives in onPlayerStateChanged.
     */
    public void prepare(Uri uri) {
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(uri);
        MediaItem mediaitem = builder.build();
        this.player.setMediaItems(Collections.singletonList(mediaitem));
        this.player.prepare();
    }

    public void showTrackSelectionDialog(Integer rendererIndex) {
        // A null index means no renderer of that type was recorded at the last READY, so nothing
        // is shown. The mapped info is also null before the selector has mapped any tracks.
        if(rendererIndex == null) return;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if(mappedTrackInfo == null) return;
        // ExoPlayer track types are 1 audio, 2 video and 3 text; any other type keeps the generic
        // select title.
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        String title = this.context.getString(R.string.lmp_select);
        if (trackType == 1) {
            title = this.context.getString(R.string.lmp_tracks_audio);
        } else if (trackType == 2) {
            title = this.context.getString(R.string.lmp_tracks_video);
        } else if (trackType == 3) {
            title = this.context.getString(R.string.lmp_tracks_text);
        }
        // video tracks, or audio tracks when there is no video, may switch adaptively
        boolean allowAdaptiveSelections =
                trackType == 2
                        || (trackType == 1
                        && mappedTrackInfo.getTypeSupport(2) == 0);
        TrackSelectionDialogBuilder trackDialogBuilder = new TrackSelectionDialogBuilder(this.context, title, this.trackSelector, rendererIndex);
        // The disable option lets the user switch this renderer off entirely, not just pick
        // another track.
        trackDialogBuilder.setShowDisableOption(true);
        trackDialogBuilder.setAllowAdaptiveSelections(allowAdaptiveSelections);
        Dialog dialog = trackDialogBuilder.build();
        dialog.show();
    }

    /**
     * MappedTrackInfo support levels are 0 no tracks, 1 only unsupported tracks, 2 tracks
     * exceeding device capabilities and 3 playable. Anything above 1 counts, so tracks that exceed
     * capabilities still make the type selectable.
     */
    public boolean hasTrackOfType(MappingTrackSelector.MappedTrackInfo trackGroups, int trackType) {
        int support = trackGroups.getTypeSupport(trackType);
        return support != 1 && support != 0;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Once onPlayerError sets error, every later state callback is ignored, so the error state
        // stays until something else calls setState.
        if (this.settings.state == PlayerState.error) {
            return;
        }
        // Cases follow ExoPlayer playback states: 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED.
        switch(playbackState) {
            case 1:
                this.setState(PlayerState.idle);
                break;
            case 2:
                // Buffering with playWhenReady false is reported as pause rather than loading.
                this.setState(playWhenReady ? PlayerState.loading : PlayerState.pause);
                break;
            case 3:
                // Indices are cleared first, so a type missing from the new mapping does not keep
                // an old index.
                this.audioTrackIndex = null;
                this.videoTrackIndex = null;
                this.textTrackIndex = null;
                MappingTrackSelector.MappedTrackInfo trackGroups = this.trackSelector.getCurrentMappedTrackInfo();
                if (trackGroups != null) {
                    // Renderers without track groups are skipped. hasTrackOfType checks the whole
                    // type rather than renderer r, so when several renderers share a type the last
                    // one wins. For example, audio renderers at 1 and 3, with audio support 3,
                    // give audioTrackIndex 3.
                    for(int r = 0; r < trackGroups.getRendererCount(); ++r) {
                        if(trackGroups.getTrackGroups(r).length != 0) {
                            int rType = this.player.getRendererType(r);
                            if (rType == 1) {
                                this.audioTrackIndex = hasTrackOfType(trackGroups, 1) ? r : null;
                            } else if (rType == 2) {
                                this.videoTrackIndex = hasTrackOfType(trackGroups, 2) ? r : null;
                            } else if (rType == 3) {
                                this.textTrackIndex = hasTrackOfType(trackGroups, 3) ? r : null;
                            }
                        }
                    }
                }

                PlayerState state = playWhenReady ? PlayerState.play : PlayerState.pause;
                this.setState(state);

                // getDuration is -1 unless the window is static with a known length, so autoStart
                // is set only when the stored position lies before a known end. Position 5000 with
                // duration 60000 sets it, while a live stream (duration -1) leaves it unchanged.
                long duration = this.getDuration();
                long position = this.settings.position;
                if (!this.settings.autoStart && position < duration) {
                    this.settings.autoStart = true;
                }
                break;
            case 4:
                // stop(true) resets the player and drops the media item, so a later start reloads
                // through prepare unless the state is pause.
                this.player.stop(true);
                PlayerHost host = this.host;
                // The cast requires the host to be a TouchPlayerActivity; any other PlayerHost
                // throws ClassCastException here.
                if (host != null) {
                    ((TouchPlayerActivity) host).getClass();
                }
                break;
            // Any other value leaves the state unchanged.
            case 0:
            default:
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The guard at the top of onPlayerStateChanged keeps this state from being overwritten by
        // later playback callbacks.
        this.setState(PlayerState.error);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    /** The data source chain the player was last built with (HTTP, read-only cache, headers). */
    public ResolvingDataSource.Factory trackGroupsHolder;

    /**
     * Asked by the PlayerView to prepare again (its own controller is off here); loads
     * settings.uri once more.
     */
    @Override
    public void preparePlayback() {
        prepare(this.settings.uri);
    }
}
