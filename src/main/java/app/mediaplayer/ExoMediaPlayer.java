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
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.seltelor.lazyiptvdeluxe.R;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.concurrent.Executors;

import app.util.TextUtils2;

import app.trackdialog.TrackDialogBuilder;

import exo.ByteString;
import exo.ExtensionSchema;
import exo.ByteStringComparator;
import exo.EpgTask;
import exo.PlayerListener;
import exo.MediaPlayerApi;
import exo.MediaTimeline;
import exo.WifiLockHelper;
import exo.WakeLockHelper;
import exo.StreamVolumeManager;
import exo.LibraryInfo;
import exo.SimplePlayer;
import exo.ReleaseTimeoutEvent;
import exo.MediaEntry;
import exo.PlaybackSnapshot;

import analytics.EpgRequest;
import analytics.AnalyticsCollector;
import analytics.AnalyticsListener;

import storage.DatabaseProvider;

import source.IndexTable;

import selection.AppDatabase;
import selection.TrackSelector;

import common.Logger;
import common.SessionInfo;
import common.DeviceUtil;

import meta.Tags;

import cache.FileCache;
import cache.NoEvictionPolicy;

import app.playback.TouchPlayerActivity;

import player.ui.PlayerHost;
import player.ui.BasePlayer;
import player.ui.PlayerState;
import player.ui.AspectMode;

import app.cronet.CronetEngineHolder;
import app.cronet.CronetDataSourceFactory;

public class ExoMediaPlayer extends BasePlayer implements MediaPlayerApi.EventListener, PlayerListener {

    public PlayerView playerView;
    public IndexTable eventListener;

    public SimplePlayer player;
    public TrackSelector trackSelector;
    public TrackSelector.Parameters trackSelectorParameters;
    public Tags.Entry tagEntry;
    public Integer audioTrackIndex;
    public Integer videoTrackIndex;
    public Integer textTrackIndex;

    public ExoMediaPlayer(Context ctx) {
        super(ctx);
        // CookieHandler's default is process-wide; it is set only when it differs, so every
        // instance shares the one static cookieManager.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        // Opens the track dialog for the video renderer, if one was found.
        showTrackSelectionDialog(videoTrackIndex);
    }

    @Override
    public void selectAudioTrack(Activity activity) {
        this.showTrackSelectionDialog(this.audioTrackIndex);
    }

    @Override
    public void release(Activity activity) {
        this.showTrackSelectionDialog(this.textTrackIndex);
    }

    /**
     * Gives -1 whenever isFullscreen is false, including with no player.
     */
    @Override
    public long getDuration() {
        if (isFullscreen()) {
            return player.getDuration();
        }
        return -1;
    }

    @Override
    public long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        // True once the ready-state scan found an audio renderer with tracks.
        return audioTrackIndex != null;
    }

    @Override
    public boolean isPrepared() {
        // True once the ready-state scan found a text renderer with tracks.
        return textTrackIndex != null;
    }

    @Override
    public boolean isMuted() {
        // True once the ready-state scan found a video renderer with tracks.
        return videoTrackIndex != null;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getName() {
        return "Exoplayer";
    }

    /**
     * True only with a player whose current window is not dynamic, or whose timeline is empty, and
     * whose duration is known.
     */
    @Override
    public boolean isFullscreen() {
        if (player == null) {
            return false;
        }
        MediaTimeline timeline = player.getCurrentTimeline();
        boolean isSeekable = false;
        if (!timeline.isEmpty()) {
            int windowIndex = player.getCurrentWindowIndex();
            if (timeline.getWindow(windowIndex, player.window).isDynamic) {
                isSeekable = true;
            }
        }
        // -9223372036854775807L marks an unknown duration
        return !isSeekable && player.getDuration() != -9223372036854775807L;
    }

    @Override
    public void pause() {
        // The state is set before playback is told to stop.
        this.setState(PlayerState.pause);
        this.player.setPlayWhenReady(false);
    }

    /**
     * A paused player just resumes; any other state loads settings.uri again through prepare.
     */
    @Override
    public void stop() {
        if(this.settings.state == PlayerState.pause && this.player != null) {
            this.player.setPlayWhenReady(true);
        } else {
            this.prepare(this.settings.uri);
        }
    }

    @Override
    public void setAspectMode(AspectMode aspectMode) {
        this.aspectMode = aspectMode;
        // resizeModes is indexed by ordinal, so its order must follow the AspectMode declaration.
        this.playerView.setResizeMode(AspectMode.resizeModes[aspectMode.ordinal()]);
    }

    @Override
    public void seekTo(long position) {
        // Seeks inside window 0 only.
        this.player.seekTo(0, position);
    }

    public static final CookieManager cookieManager = new CookieManager();
    static {
        // Only cookies whose domain matches the server that sent them are stored.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    public static String newline = "\n";
    public static String keyValueSeparator = ": ";

    public static File cacheDir;

    /**
     * Built once and kept in a static field, so all instances share it. A null external files dir,
     * e.g. with storage unavailable, falls back to internal storage; a cacheDir set once is
     * reused.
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
            cache = new FileCache(file, new NoEvictionPolicy(), new DatabaseProvider(this.context));
        }
        return cache;
    }
    public static Cache cache;

    /**
     * Each call makes a new engine holder and single-thread executor. A null or empty userAgent
     * uses the library default.
     */
    public synchronized HttpDataSource.Factory createHttpDataSourceFactory() {
        Context context = this.context.getApplicationContext();
        CronetEngineHolder holder = new CronetEngineHolder(context);
        HttpDataSource.Factory dataSourceFactory = TextUtils.isEmpty(userAgent) ?
                new CronetDataSourceFactory(holder, Executors.newSingleThreadExecutor(), LibraryInfo.defaultUserAgent) :
                new CronetDataSourceFactory(holder, Executors.newSingleThreadExecutor(), userAgent);
        return dataSourceFactory;
    }

    /**
     * Teardown order matters: the view is detached first, and listeners get the timeout event
     * before they are released, because nothing is delivered after impl.listeners.release().
     */
    public final void release() {
        if (player != null) {
            playerView.setPlayer(null);
            player.verifyApplicationThread();
            // release the player's components one by one
            if (DeviceUtil.sdkInt < 21) {
                AudioTrack audioTrack = player.audioTrack;
                if (audioTrack != null) {
                    audioTrack.release();
                    player.audioTrack = null;
                }
            }
            player.becomingNoisyManager.setEnabled(false);
            StreamVolumeManager volumeManager = player.streamVolumeManager;
            StreamVolumeManager.VolumeChangeReceiver receiver = volumeManager.receiver;
            if (receiver != null) {
                try {
                    volumeManager.context.unregisterReceiver(receiver);
                } catch (RuntimeException e) {
                    Logger.warn("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                // The receiver is cleared even when unregistering threw, so a second release never
                // retries it.
                volumeManager.receiver = null;
            }
            WakeLockHelper wakeLock = player.wakeLockManager;
            // The flag is cleared before updateLock so the update lets the lock go instead of
            // keeping it.
            wakeLock.enabled = false;
            wakeLock.updateLock();
            WifiLockHelper wifiLock = player.wifiLockManager;
            wifiLock.enabled = false;
            wifiLock.updateLock();
            ByteString audioFocus = player.audioFocusManager;
            audioFocus.control = null;
            audioFocus.abandonFocus();
            ExtensionSchema impl = player.impl;
            // The identity hash in hex tags this release in the log; 36 covers the fixed text in
            // the capacity estimate.
            String hash = Integer.toHexString(System.identityHashCode(impl));
            String deviceInfo = DeviceUtil.deviceDebugInfo;
            String modules;
            synchronized (LibraryInfo.class) {
                modules = LibraryInfo.registeredModules;
            }
            StringBuilder builder = TextUtils2.builderOf(TextUtils2.lengthPlus(modules, TextUtils2.lengthPlus(deviceInfo, TextUtils2.lengthPlus(hash, 36))),
                    "Release ", hash, " [", "ExoPlayerLib/2.13.2");
            TextUtils2.appendAll(builder, "] [", deviceInfo, "] [", modules);
            Log.i("ExoPlayerImpl", builder.append("]").toString());
            EpgTask internalPlayer = impl.internalPlayer;
            boolean released;
            synchronized (internalPlayer) {
                if (!internalPlayer.released && internalPlayer.playbackThread.isAlive()) {
                    // Message 7 asks the playback thread to release; an already released player or
                    // a dead thread counts as released without waiting.
                    internalPlayer.handler.sendEmptyMessage(7);
                    long remaining = internalPlayer.releaseTimeoutMs;
                    // wait for the playback thread to confirm the release, at most until the timeout
                    synchronized (internalPlayer) {
                        long deadline = internalPlayer.clock.elapsedRealtime() + remaining;
                        boolean interrupted = false;
                        // The deadline is fixed once and remaining is recomputed from the clock,
                        // so early wakeups or interrupts never stretch the total wait past
                        // releaseTimeoutMs.
                        while (!internalPlayer.released && remaining > 0L) {
                            try {
                                internalPlayer.wait(remaining);
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                            remaining = deadline - internalPlayer.clock.elapsedRealtime();
                        }
                        // The interrupt is re-asserted only after the loop, so an interrupt
                        // neither cuts the wait short nor gets lost for the caller.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    released = internalPlayer.released;
                } else {
                    released = true;
                }
            }
            // If the playback thread did not confirm in time, event 11 is queued and flushed at
            // once while listeners are still live.
            if (!released) {
                SessionInfo listeners = impl.listeners;
                listeners.queueEvent(11, ReleaseTimeoutEvent.INSTANCE);
                listeners.flushEvents();
            }
            impl.listeners.release();
            impl.updateHandler.handler.removeCallbacksAndMessages(null);
            AnalyticsCollector implAnalytics = impl.analyticsCollector;
            if (implAnalytics != null) {
                impl.bandwidthMeter.removeEventListener(implAnalytics);
            }
            // State 1 is the same code onPlayerStateChanged maps to idle; buffered position then
            // collapses onto the current position with zero buffered duration.
            PlaybackSnapshot idleInfo = impl.playbackInfo.withPlaybackState(1);
            impl.playbackInfo = idleInfo;
            PlaybackSnapshot resetInfo = idleInfo.withLoadingPeriod(idleInfo.periodId);
            impl.playbackInfo = resetInfo;
            resetInfo.bufferedPositionUs = resetInfo.positionUs;
            impl.playbackInfo.totalBufferedDurationUs = 0L;
            // report the release (event 1036) to the analytics listeners
            AnalyticsCollector collector = player.analyticsCollector;
            AnalyticsListener.EventTime eventTime = collector.currentPlayerEventTime();
            collector.eventTimes.put(1036, eventTime);
            SessionInfo collectorListeners = collector.listeners;
            EpgRequest releaseEvent = new EpgRequest(eventTime);
            // Message 1 carries the event id 1036 in arg1.
            collectorListeners.handlerWrapper.handler.obtainMessage(1, 1036, 0, releaseEvent).sendToTarget();
            player.removeSurfaceCallbacks();
            Surface surface = player.surface;
            if (surface != null) {
                if (player.ownsSurface) {
                    surface.release();
                }
                player.surface = null;
            }
            if (player.priorityTaskManagerRegistered) {
                throw null;
            }
            player.currentCues = Collections.emptyList();
            // isFullscreen and stop check for a null player after this.
            player = null;
            trackSelector = null;
        }
        // The cache is released even when no player exists; clearing the static field lets
        // getCache build a new one.
        Cache cache = this.cache;
        if (cache != null) {
            cache.release();
            this.cache = null;
        }
    }

    /**
     * Replaces the whole playlist with this one item; needs a live player.
     */
    public void prepare(Uri uri) {
        MediaEntry.Builder builder = new MediaEntry.Builder();
        builder.uri = uri;
        MediaEntry mediaitem = builder.build();
        this.player.verifyApplicationThread();
        ByteStringComparator exoPlayer = this.player.impl;
        exoPlayer.setMediaItems(Collections.singletonList(mediaitem));
        this.player.prepare();
    }

    /**
     * A null renderer index or absent mapped track info returns without a dialog. Types 1, 2 and 3
     * get the audio, video and text titles; anything else keeps the generic one.
     */
    public void showTrackSelectionDialog(Integer rendererIndex) {
        if(rendererIndex == null) return;
        AppDatabase.MappedInfo mappedTrackInfo = this.trackSelector.mappedTrackInfo;
        if(mappedTrackInfo == null) return;
        int trackType = mappedTrackInfo.rendererTypes[rendererIndex];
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
                        && mappedTrackInfo.typeSupport(2) == 0);
        TrackDialogBuilder trackDialogBuilder = new TrackDialogBuilder(this.context, title, this.trackSelector, rendererIndex);
        trackDialogBuilder.showDisableOption = true;
        trackDialogBuilder.allowAdaptiveSelections = allowAdaptiveSelections;
        Dialog dialog = null;
        try {
            // builder class looked up at runtime; falls back to the platform dialog when absent
            Class<?> alertDialogBuilderClass = Class.forName("OooO0oo.o000oOoO$super");
            Object builder = alertDialogBuilderClass.getConstructor(Context.class, int.class).newInstance(trackDialogBuilder.context,0);
            Context builderContext = (Context)alertDialogBuilderClass.getMethod("getContext").invoke(builder);
            LayoutInflater dialogInflater = LayoutInflater.from(builderContext);
            View dialogView = dialogInflater.inflate(R.layout.exo_track_selection_dialog,null);
            DialogInterface.OnClickListener okOnClickListener = trackDialogBuilder.configureView(dialogView);
            alertDialogBuilderClass.getMethod("setTitle", CharSequence.class).invoke(builder, trackDialogBuilder.title);
            alertDialogBuilderClass.getMethod("setView", View.class).invoke(builder, dialogView);
            alertDialogBuilderClass.getMethod("setPositiveButton", int.class, DialogInterface.OnClickListener.class).invoke(builder, android.R.string.ok, okOnClickListener);
            alertDialogBuilderClass.getMethod("setNegativeButton", int.class, DialogInterface.OnClickListener.class).invoke(builder, android.R.string.cancel, null);
            dialog = (Dialog)alertDialogBuilderClass.getMethod("create").invoke(builder);
        } catch (ClassNotFoundException ignored) {
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (dialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(trackDialogBuilder.context, 0);
            View dialogView = LayoutInflater.from(builder.getContext()).inflate(R.layout.exo_track_selection_dialog, null);
            DialogInterface.OnClickListener okOnClickListener = trackDialogBuilder.configureView(dialogView);
            dialog = builder.setTitle(trackDialogBuilder.title)
                    .setView(dialogView)
                    .setPositiveButton(android.R.string.ok, okOnClickListener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();

        }
        dialog.show();
    }

    /**
     * True only when the support value is neither 0 nor 1.
     */
    public boolean hasTrackOfType(AppDatabase.MappedInfo trackGroups, int trackType) {
        int support = trackGroups.typeSupport(trackType);
        return support != 1 && support != 0;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Once in error, later state reports are ignored, so the error state sticks.
        if (this.settings.state == PlayerState.error) {
            return;
        }
        switch(playbackState) {
            case 1:
                this.setState(PlayerState.idle);
                break;
            case 2:
                this.setState(PlayerState.loading);
                break;
            case 3:
                // Indexes are cleared and rebuilt on each ready report. Renderers with no track
                // groups are skipped, and with several renderers of one type the last one wins.
                this.audioTrackIndex = null;
                this.videoTrackIndex = null;
                this.textTrackIndex = null;
                AppDatabase.MappedInfo trackGroups = this.trackSelector.mappedTrackInfo;
                if (trackGroups != null) {
                    for(int r = 0; r < trackGroups.rendererCount; ++r) {
                        if(trackGroups.trackGroups[r].length != 0) {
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

                long duration = this.getDuration();
                long position = this.settings.position;
                // For a live or unknown-duration stream getDuration gives -1, so a non-negative
                // saved position never turns autoStart on.
                if (!this.settings.autoStart && position < duration) {
                    this.settings.autoStart = true;
                }
                break;
            case 4:
                // On end the player is stopped with reset, dropping its media.
                this.player.stop(true);
                PlayerHost host = this.host;
                if (host != null) {
                    ((TouchPlayerActivity) host).getClass();
                }
                break;
            case 0:
            default:
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        this.setState(PlayerState.error);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }
}
