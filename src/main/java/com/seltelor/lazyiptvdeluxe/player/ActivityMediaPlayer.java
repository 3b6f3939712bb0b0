/*
 * Plays a channel's stream through MediaPlayerEngine, the platform MediaPlayer wrapper the
 * activity drives directly. onCreate wires the views and the engine, then passes the launch intent
 * through onNewIntent, which either starts a catch-up programme or schedules a live channel
 * switch. The switch ends in onChannelChanged, which sets the aspect mode, the channel's headers
 * and the URI on the engine before calling openMedia. Pausing and destroying release the platform
 * player through releaseMediaPlayer; openMedia builds a new one on the next play.
 */
package com.seltelor.lazyiptvdeluxe.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazymediaplayer.loading.LoadingView;

import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.mediaplayer.MediaPlayerEngine;
import app.playback.PlaylistItemView;
import app.playback.TouchPlayerActivity;
import app.settings.AppPreferences;
import player.ui.AspectMode;
import player.ui.BasePlayer;
import player.ui.PlayerState;

/**
 * Touch player screen of the "internal_mediaplayer" player mode, backed by MediaPlayerEngine (the
 * platform MediaPlayer): what ActivityExoPlayer does for ExoMediaPlayer. The channel's headers
 * (user agent, referrer) go with the data source.
 */
public class ActivityMediaPlayer extends TouchPlayerActivity {

    public MediaPlayerEngine playerController;

    @Override
    public int getNumberInputLength() {
        // The number-entry length this screen reports to its base class: four digits.
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);

        loadingView = (LoadingView) findViewById(R.id.loading);
        controlsView = findViewById(R.id.error);
        channelNumberView = findViewById(R.id.container_numberchannel);
        channelNumberText = (TextView) findViewById(R.id.numberchannel);

        View playerRoot = findViewById(R.id.player_root);
        playerRoot.setOnTouchListener(new PlaylistItemView(this, this));
        initSwipeOption(playerRoot);

        // The engine's surface, aspect frame and host must all be set before onNewIntent below,
        // because that call can already lead to openMedia.
        playerController = new MediaPlayerEngine(this);
        playerController.surfaceView = findViewById(R.id.surface);
        playerController.aspectRatioLayout = findViewById(R.id.aspect_frame);
        // Registers the engine as the SurfaceHolder callback, so it hears the surface being
        // created and destroyed.
        playerController.getSurfaceHolder().addCallback(playerController);
        playerController.host = this;
        // The launch intent goes through the same path as a later one, so both make the same
        // choice between catch-up and live.
        onNewIntent(getIntent());

        setCloseButton((ImageView) findViewById(R.id.close));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the platform player after the base class has finished closing the screen.
        releaseMediaPlayer();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A programme passed as an extra starts catch-up playback of that programme; without it
        // the current channel plays live.
        if (intent.hasExtra("catchup_epgprogram")) {
            Program program = (Program) intent.getSerializableExtra("catchup_epgprogram");
            onProgramSelected(channelViewModel.getCurrentChannel(), program, true);
        } else {
            scheduleChannelSwitch(channelViewModel.getCurrentChannel(), false, false);
        }
    }

    /** As in ActivityExoPlayer: a seekable stream only pauses, a live one stops. */
    @Override
    public void onPause() {
        super.onPause();
        if (playerController.isFullscreen()) {
            playerController.pause();
        } else {
            playerController.setState(PlayerState.stop);
            releaseMediaPlayer();
        }
    }

    @Override
    public void onPlaybackPaused() {
        channelViewModel.playbackSession.stop();
        playerController.setState(PlayerState.stop);
        releaseMediaPlayer();
        // The screen stays on during a pause unless the sleep-on-pause preference is set.
        playerController.surfaceView.setKeepScreenOn(!AppPreferences.isSleepOnPause());
    }

    @Override
    public void onChannelChanged() {
        PlaylistChannel channel = channelViewModel.getCurrentChannel();
        if (channel != null) {
            channel.markUsed();
            AspectMode aspectMode;
            // valueOf throws on a name that is not an AspectMode constant and on a null name; both
            // cases fall back to fit.
            try {
                aspectMode = AspectMode.valueOf(channel.aspect);
            } catch (Exception e) {
                aspectMode = AspectMode.fit;
            }
            playerController.setAspectMode(aspectMode);
            // Headers and URI go on the engine before openMedia, which reads them when it sets the
            // data source.
            playerController.headers = channel.urlQueryConfig.getHeaders();
            // The archive URL at the session's offset while time-shifting, else the live URL.
            String url = channel.isCatchupEnabled() && channelViewModel.isCatchupPlayback()
                    ? channel.buildCatchupUrl(channelViewModel.playbackSession.program, channelViewModel.playbackSession.getProgress())
                    : channel.urlQueryConfig.url;
            playerController.settings.uri = Uri.parse(url);
            playerController.openMedia();
        }
        // Runs even when there is no current channel.
        playerController.surfaceView.setKeepScreenOn(true);
    }

    @Override
    public boolean isOverlayVisible() {
        return playerController.isActive();
    }

    @Override
    public BasePlayer getPlayer() {
        return playerController;
    }

    /** A released player is rebuilt by MediaPlayerEngine.openMedia on the next play. */
    public void releaseMediaPlayer() {
        // The null check lets onPause, onPlaybackPaused and onDestroy each call this; a second
        // call does nothing.
        if (playerController.mediaPlayer != null) {
            playerController.mediaPlayer.release();
            playerController.mediaPlayer = null;
        }
    }
}
