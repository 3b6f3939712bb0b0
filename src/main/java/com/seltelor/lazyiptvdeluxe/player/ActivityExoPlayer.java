/*
 * Touch activity that plays playlist channels with ExoPlayer. It uses an ExoMediaPlayer that holds
 * the player, its factories and the current URI. onCreate binds the views, creates that controller
 * and passes the launch intent to onNewIntent, which starts either a catch-up program or a channel
 * switch. onChannelChanged builds the SimpleExoPlayer pipeline the first time, and again after a
 * user-agent change, then prepares the live or catch-up URL. The pause callbacks stop or pause
 * playback, and onNoContent shows a dialog with the URL and the current video and audio formats.
 */
package com.seltelor.lazyiptvdeluxe.player;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazymediaplayer.loading.LoadingView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;


import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import app.settings.AppPreferences;

import app.playback.PlayerController;
import app.playback.PlaylistItemView;
import app.playback.TouchPlayerActivity;

import app.db.entity.PlaylistChannel;
import app.db.entity.Program;

import app.mediaplayer.ExoMediaPlayer;
import app.mediaplayer.ListenerWrapper;

import player.ui.AspectMode;
import player.ui.BasePlayer;
import player.ui.PlayerHost;
import player.ui.PlayerState;

public class ActivityExoPlayer extends TouchPlayerActivity implements PlayerController, PlayerHost {

    public static final int PLAYER_TYPE = 0;

    public ExoMediaPlayer playerController;
    public PlayerView playerView;

    @Override
    public int getNumberInputLength() {
        // Reported to the base activity as the length of channel-number input.
        return 4;
    }

    @Override
    public void onPlaybackPaused() {
        // Marking timeShift for catch-up playback makes the next onChannelChanged build a catch-up
        // URL from the session's program and progress instead of reusing the live URL.
        channelViewModel.playbackSession.stop();
        if (channelViewModel.isCatchupPlayback()) {
            channelViewModel.playbackSession.timeShift = true;
        }
        playerController.setState(PlayerState.stop);
        SimpleExoPlayer player = playerController.player;
        if (player != null) {
            // stop(false) halts playback without resetting the player's position and media.
            player.stop(false);
        }
        // The screen stays on while paused unless the sleep-on-pause preference is set.
        playerView.setKeepScreenOn(!AppPreferences.isSleepOnPause());
    }

    @Override
    public boolean isOverlayVisible() {
        return playerController.isActive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);

        //View Player
        playerView = (PlayerView) findViewById(R.id.player_view);

        loadingView = (LoadingView) findViewById(R.id.loading);

        controlsView = findViewById(R.id.error);

        channelNumberView = findViewById(R.id.container_numberchannel);
        channelNumberText = (TextView) findViewById(R.id.numberchannel);

        // Kept awake while playing; onPlaybackPaused may relax this.
        playerView.setKeepScreenOn(true);

        View playerRoot = findViewById(R.id.player_root);
        // One touch listener and the swipe handling both attach to the root view, so gestures
        // anywhere on the screen reach this activity.
        playerRoot.setOnTouchListener(new PlaylistItemView(this, this));
        //Обрабатываем свайпы
        initSwipeOption(playerRoot);
        //Контролер плеера
        playerController = new ExoMediaPlayer(this);
        // For a non-null view this check is always true, since the cast above would otherwise have
        // thrown; it is false only when the layout has no player_view.
        if (playerView instanceof PlayerView) {
            playerController.playerView = playerView;
            // ExoPlayer's built-in controls are turned off; this activity's own overlay views are
            // used instead.
            playerView.setUseController(false);
        }
        // host must be set before onNewIntent starts playback, so that controller callbacks
        // already reach this activity.
        playerController.host = this;
        //Инициализация первого канала
        onNewIntent(getIntent());

        setCloseButton((ImageView) findViewById(R.id.close));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerController.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent carrying a program plays that program on the current channel; any other intent
        // switches to the current channel.
        if (intent.hasExtra("catchup_epgprogram")) {
            Program program = (Program) intent.getSerializableExtra("catchup_epgprogram");
            PlaylistChannel channel = channelViewModel.getCurrentChannel();

            //Проигрываем телепередачу
            onProgramSelected(channel, program, true);
        } else {
            scheduleChannelSwitch(channelViewModel.getCurrentChannel(), false, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // In fullscreen the player stays prepared and only stops playing. Otherwise it is stopped
        // without reset, as in onPlaybackPaused.
        if (playerController.isFullscreen()) {
            playerController.setState(PlayerState.pause);
            playerController.player.setPlayWhenReady(false);
        } else {
            playerController.setState(PlayerState.stop);
            if (playerController.player != null)
                playerController.player.stop(false);
        }
    }

    @Override
    public BasePlayer getPlayer() {
        return playerController;
    }

    @Override
    public void onChannelChanged() {
        // Every successful channel change leaves the controller in the prepare state.
        final PlayerState playerState = PlayerState.prepare;

        PlaylistChannel channel = channelViewModel.getCurrentChannel();
        if (channel != null) {

            channel.markUsed();

            String aspectName = channel.aspect;
            AspectMode aspectMode;
            // A null aspect name, or one that matches no AspectMode constant, makes valueOf throw,
            // and the mode falls back to fit.
            try {
                aspectMode = AspectMode.valueOf(aspectName);
            } catch (Exception e) {
                e.printStackTrace();
                aspectMode = AspectMode.fit;
            }

            playerController.setAspectMode(aspectMode);

            playerController.headers = channel.urlQueryConfig.getHeaders();
            String newUserAgent = channel.urlQueryConfig.getUserAgent();
            String oldUserAgent = playerController.userAgent;
            // True only when both user agents are null or the strings are equal. Examples: null
            // and null gives true; "X" and "X" gives true; "X" and null gives false; null and "Y"
            // gives false. When it is false, the controller is released before the lazy rebuild
            // below.
            boolean needLoadDataSourceFactory = ((newUserAgent == null) && (oldUserAgent == null))
                    || (((newUserAgent != null) && (oldUserAgent != null)) && newUserAgent.equals(oldUserAgent));
            // The new agent is stored on the controller before any rebuild, which gets its HTTP
            // factory from the same controller.
            playerController.userAgent = newUserAgent;

            if (!needLoadDataSourceFactory)
                playerController.release();

            // The pipeline is built only when no player exists, so switching between channels with
            // the same agent reuses the existing player.
            if (playerController.player == null) {

                Context context = playerController.context.getApplicationContext();
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
                // 2 prefers the software (extension) renderers, 0 turns them off
                renderersFactory.setExtensionRendererMode(AppPreferences.getBoolean2("audio_software", false) ? 2 : 0);
                // A fresh DefaultTrackSelector gets default parameters, which are also kept on the
                // controller.
                playerController.trackSelector = new DefaultTrackSelector(playerController.context);
                playerController.trackSelectionListener = new DefaultTrackSelector.ParametersBuilder(playerController.context).build();
                playerController.trackSelector.setParameters(playerController.trackSelectionListener);

                ResolvingDataSource.Factory dataSourceFactory;
                // The data-source chain is built while holding the controller's monitor, so other
                // code synchronizing on the controller cannot interleave with it.
                synchronized (playerController) {
                    Context appContext = playerController.context.getApplicationContext();
                    HttpDataSource.Factory httpDataSourceFactory = playerController.createHttpDataSourceFactory();
                    // DefaultDataSourceFactory handles local and other non-HTTP URIs itself and
                    // sends HTTP(S) requests to the controller's HTTP factory.
                    DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(appContext, httpDataSourceFactory);
                    Cache cache = playerController.getCache();
                    CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
                    // Reads go through the controller's cache. A null write-sink factory means
                    // fetched data is not written back to the cache.
                    cacheFactory.setCache(cache);
                    cacheFactory.setUpstreamDataSourceFactory(upstreamFactory);
                    cacheFactory.setCacheWriteDataSinkFactory(null);
                    cacheFactory.setFlags(2);
                    ListenerWrapper listenerWrapper = new ListenerWrapper(playerController);
                    // ListenerWrapper acts as the resolver, so the DataSpec of every request
                    // passes through it before the cache layer opens it.
                    dataSourceFactory = new ResolvingDataSource.Factory(cacheFactory, listenerWrapper);
                }
                playerController.trackGroupsHolder = dataSourceFactory;
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // Both factories are kept on the controller, so they stay available outside this
                // method.
                playerController.eventListener = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);

                SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(playerController.context, renderersFactory);
                MediaSourceFactory mediaSourceFactory = playerController.eventListener;
                // The player uses the media source factory built above, so every URI handed to
                // prepare reads through the resolver, cache and HTTP chain.
                builder.setMediaSourceFactory(mediaSourceFactory);
                DefaultTrackSelector trackSelector = playerController.trackSelector;
                builder.setTrackSelector(trackSelector);

                playerController.player = builder.build();

                //Listener
                playerController.player.addListener(playerController);

                // Playback starts as soon as the prepared media is ready.
                playerController.player.setPlayWhenReady(true);
                if (playerController.playerView != null) {
                    playerController.playerView.setPlayer(playerController.player);
                    // With the controller as preparer, a retry from the PlayerView goes back to
                    // the controller.
                    playerController.playerView.setPlaybackPreparer(playerController);
                }
            }

            // Catch-up needs both channel support and the session's timeShift flag; otherwise the
            // channel's live URL is played.
            if (channel.isCatchupEnabled() && channelViewModel.playbackSession.timeShift) {
                String url = channel.buildCatchupUrl(
                        channelViewModel.playbackSession.program,
                        channelViewModel.playbackSession.getProgress());
                playerController.settings.uri = Uri.parse(url);

                playerController.prepare(playerController.settings.uri);
                playerController.setState(playerState);
            } else {
                playerController.settings.uri = Uri.parse(channel.urlQueryConfig.url);
                playerController.prepare(playerController.settings.uri);
                playerController.setState(playerState);
            }
        }

        // Restores keep-screen-on, which onPlaybackPaused may have cleared, even when there is no
        // current channel.
        playerView.setKeepScreenOn(true);
    }

    @Override
    public void onNoContent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.lmp_media_info);

        StringBuilder message = new StringBuilder();
        // The URL always comes first. The video block appears only when both the format and the
        // decoder counters exist, and the audio block only when an audio format exists.
        message.append(playerController.context.getString(R.string.lmp_url)).append(ExoMediaPlayer.keyValueSeparator).append(playerController.settings.uri.toString()).append(ExoMediaPlayer.newline).append(ExoMediaPlayer.newline);

        SimpleExoPlayer player = playerController.player;
        Format videoFormat = player.getVideoFormat();
        DecoderCounters videoCounters = player.getVideoDecoderCounters();
        if (videoFormat != null && videoCounters != null) {
            message.append(playerController.context.getString(R.string.lmp_video).toUpperCase()).append(ExoMediaPlayer.keyValueSeparator).append(ExoMediaPlayer.newline);
            // Frame rate and bitrate are unset in ExoPlayer as negative values, so they are
            // printed only when positive; for example, a 1920x1080 stream with no bitrate prints
            // size and type only.
            if (videoFormat.frameRate > 0) {
                message.append(playerController.context.getString(R.string.lmp_framerate)).append(ExoMediaPlayer.keyValueSeparator).append(videoFormat.frameRate).append(ExoMediaPlayer.newline);
            }
            message.append(playerController.context.getString(R.string.lmp_type)).append(ExoMediaPlayer.keyValueSeparator).append(videoFormat.sampleMimeType).append(ExoMediaPlayer.newline)
                    .append(playerController.context.getString(R.string.lmp_format)).append(ExoMediaPlayer.keyValueSeparator).append(videoFormat.width).append("x").append(videoFormat.height).append(ExoMediaPlayer.newline);
            if (videoFormat.bitrate > 0)
                message.append(playerController.context.getString(R.string.lmp_bitrate)).append(ExoMediaPlayer.keyValueSeparator).append(videoFormat.bitrate).append("bit/sec");
        }
        Format audioFormat = player.getAudioFormat();
        if (audioFormat != null) {
            message.append(ExoMediaPlayer.newline).append(ExoMediaPlayer.newline);
            message.append(playerController.context.getString(R.string.lmp_audio).toUpperCase()).append(ExoMediaPlayer.keyValueSeparator).append(ExoMediaPlayer.newline);
            message.append(playerController.context.getString(R.string.lmp_type)).append(ExoMediaPlayer.keyValueSeparator).append(audioFormat.sampleMimeType).append(ExoMediaPlayer.newline);
            message.append(playerController.context.getString(R.string.lmp_sample_rate)).append(ExoMediaPlayer.keyValueSeparator).append(audioFormat.sampleRate).append("hz").append(ExoMediaPlayer.newline);
            message.append(playerController.context.getString(R.string.lmp_channel_count)).append(ExoMediaPlayer.keyValueSeparator).append(audioFormat.channelCount);
        }

        builder.setMessage(message.toString());
        builder.setPositiveButton(R.string.lmp_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling dismisses the dialog; the button has no other effect.
                dialogInterface.cancel();
            }
        });

        builder.create();
        builder.show();
    }
}
