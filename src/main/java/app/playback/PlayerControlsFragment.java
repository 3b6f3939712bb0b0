/*
 * Fragment that overlays player controls: a top info panel with the channel number, icon and
 * title, a bottom row of action buttons, and a progress panel with a seek bar and start and end
 * times. The host activity must implement PlayerController, which supplies the player, the view
 * model holding the current channel, and the playlist, info and next-program actions. When the
 * panels finish sliding in, clearState reveals the progress panel and starts a one-second ticker
 * that moves the seek bar along with the playback position. Seeks from D-pad keys or from dragging
 * the bar go through seekTo, which updates the bar at once and hands the position to a 300 ms
 * delayed dispatcher that makes the actual player seek. An optional auto-hide timer is restarted
 * by every click, key or touch, and calls commitFragment when it fires.
 */
package app.playback;

import androidx.appcompat.content.res.AppCompatResources;


import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import app.callback.ResultCallback;
import app.core2.DelayedDispatcher;
import app.core2.ThrottledDispatcher;
import app.core3.DateUtils2;
import app.core3.FileUtils;
import app.db.entity.PlaylistChannel;
import app.settings.AppPreferences;
import app.util.TextUtils2;
import app.util3.AndroidUtils;
import player.ui.AspectMode;
import player.ui.BasePlayer;
import player.ui.PlayerState;

public class PlayerControlsFragment extends SeekController
        implements View.OnClickListener {

    /**
     * Lower bound for left seeks in handleKey; this int is widened to long when it is passed to
     * seekTo.
     */
    public static final int ZERO = 0;

    /**
     * Set in onAttach from the host activity, and read by every later lifecycle method, so the
     * fragment cannot work until it is attached.
     */
    public PlayerController playerControlsListener;
    public BasePlayer player;

    public View rootView;

    /**
     * Pixel sizes read in onCreate. They set how far the info, controls and progress panels are
     * moved off-screen and back during the show and hide animations.
     */
    public int infoHeight;
    /**
     * Holds the action button size plus padding on both sides; for example, 16 px padding and a 48
     * px action give 16 * 2 + 48 = 80 px.
     */
    public int actionSize;
    public int progressHeight;

    // Контейнеры
    public View infoContainer;
    public View controlsContainer;
    public View progressContainer;
    public View programInfoContainer;

    // Поля информации
    public TextView channelNumber;
    public TextView channelName;
    public IconChannelView channelIcon;
    public TextView programTitle;
    public TextView daySystem;
    public TextView signState;

    // Поля прогресса просмотра
    public SeekBar progressBar;
    public TextView timeStart;
    public TextView timeEnd;

    // Кнопки управления
    public ImageView playPauseButton;
    public ImageView bookmarksButton;

    // Автоматически скрываем интерефейс
    public DelayedDispatcher controlsTimer;

    // Отложенная перемотка
    public DelayedDispatcher seekTimer;
    /**
     * Tracks whether the seek bar has focus. While true, D-pad left and right keys seek and the
     * progress ticker stops overwriting the bar, so the two do not fight over its value.
     */
    public boolean seekBarFocused;
    public ThrottledDispatcher progressTicker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PlayerController fails here with a ClassCastException,
        // and the host's name is put in the message.
        try {
            this.playerControlsListener = (PlayerController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FragmentPlayerControlsInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity();
        this.player = playerControlsListener.getPlayer();
        this.infoHeight = context.getResources().getDimensionPixelOffset(R.dimen.player_info_height);
        this.actionSize = context.getResources().getDimensionPixelOffset(R.dimen.lmp_base_padding_view) * 2
                + context.getResources().getDimensionPixelOffset(R.dimen.lmp_player_action_size);
        this.progressHeight = context.getResources().getDimensionPixelOffset(R.dimen.player_controls_progress_height);
        // Fires about once a second after clearState posts to it, and keeps the seek bar and start
        // time in step with the player position.
        this.progressTicker = new ThrottledDispatcher(1000, new ThrottledDispatcher.ThrottleListener() {
            @Override
            public void onStart(long sendId) {
            }

            @Override
            public void onUpdate(long sendId, long lastSendTimeMs, int sendCount, Object[] args) {
                if (!seekBarFocused) {
                    long duration = PlayerControlsFragment.this.getDuration();
                    long position = PlayerControlsFragment.this.playerControlsListener.getPlayer().getPosition();
                    // Once the position reaches the duration, the next program is requested; if
                    // playNextProgram returns false, the hosting activity is closed.
                    if (position < duration) {
                        progressBar.setProgress((int) position);
                        timeStart.setText(DateUtils2.formatDuration(position));
                    } else if (!playerControlsListener.playNextProgram(true)) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onStop(long sendId, long lastSendTimeMs, int sendCount) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_player_controls, null);

        // Панели
        infoContainer = rootView.findViewById(R.id.container_info);
        controlsContainer = rootView.findViewById(R.id.container_controls);
        progressContainer = rootView.findViewById(R.id.container_progress);

        // Информация о канале и программе
        programInfoContainer = rootView.findViewById(R.id.program_info_container);
        channelNumber = (TextView) rootView.findViewById(R.id.number_channel);
        channelName = (TextView) rootView.findViewById(R.id.name_channel);
        channelIcon = (IconChannelView) rootView.findViewById(R.id.icon_channel);
        programTitle = (TextView) rootView.findViewById(R.id.program_title);
        TextView programDescription = (TextView) rootView.findViewById(R.id.program_description);

        // День недели и состояние
        daySystem = (TextView) rootView.findViewById(R.id.daysystem);
        signState = rootView.findViewById(R.id.sign_state);

        // Название плеера
        String streamName = playerControlsListener.getPlayer().getSource();
        TextView sixEng = ((TextView) rootView.findViewById(R.id.sign_playername));
        // Shows the full source name in landscape and only its first character in portrait.
        sixEng.setText(FileUtils.getOrientation(getActivity()) == Configuration.ORIENTATION_LANDSCAPE
                ? streamName : streamName.substring(0, 1));

        // Информация о прогрессе вещания
        progressBar = (SeekBar) rootView.findViewById(R.id.progress);
        timeStart = (TextView) rootView.findViewById(R.id.time_start);
        timeEnd = (TextView) rootView.findViewById(R.id.time_end);

        // Скрываем переключение каналов и прямой эфир
        rootView.findViewById(R.id.channel_prev).setVisibility(View.GONE);
        rootView.findViewById(R.id.channel_next).setVisibility(View.GONE);
        rootView.findViewById(R.id.live).setVisibility(View.GONE);

        // Кнопки управления
        playPauseButton = (ImageView) rootView.findViewById(R.id.playpause);
        bookmarksButton = (ImageView) rootView.findViewById(R.id.bookmarks_local);
        View audioButton = rootView.findViewById(R.id.tracks_audio);
        View videoButton = rootView.findViewById(R.id.tracks_video);
        View textButton = rootView.findViewById(R.id.tracks_text);
        View infoButton = rootView.findViewById(R.id.info);

        // Эффекты затенения фона при получении фокуса
        playPauseButton.setOnFocusChangeListener(focusListener);
        bookmarksButton.setOnFocusChangeListener(focusListener);
        rootView.findViewById(R.id.playlist).setOnFocusChangeListener(focusListener);
        rootView.findViewById(R.id.aspect).setOnFocusChangeListener(focusListener);
        audioButton.setOnFocusChangeListener(focusListener);
        videoButton.setOnFocusChangeListener(focusListener);
        textButton.setOnFocusChangeListener(focusListener);
        infoButton.setOnFocusChangeListener(focusListener);
        rootView.findViewById(R.id.player_external).setOnFocusChangeListener(focusListener);

        // Скрываем кнопки выбора аудио дорожки, видео дорожки и субтитров
        boolean playerExists = player != null;
        audioButton.setVisibility(playerExists && player.isPlaying() ? View.VISIBLE : View.GONE);
        videoButton.setVisibility(playerExists && player.isMuted() ? View.VISIBLE : View.GONE);
        textButton.setVisibility(playerExists && player.isPrepared() ? View.VISIBLE : View.GONE);
        infoButton.setVisibility(playerExists && player.isReady() ? View.VISIBLE : View.GONE);
        playPauseButton.setOnClickListener(this);
        bookmarksButton.setOnClickListener(this);
        rootView.findViewById(R.id.playlist).setOnClickListener(this);
        rootView.findViewById(R.id.aspect).setOnClickListener(this);
        rootView.findViewById(R.id.tracks_audio).setOnClickListener(this);
        rootView.findViewById(R.id.tracks_video).setOnClickListener(this);
        rootView.findViewById(R.id.tracks_text).setOnClickListener(this);
        rootView.findViewById(R.id.info).setOnClickListener(this);
        rootView.findViewById(R.id.player_external).setOnClickListener(this);
        // A tap on the bare root closes the controls through the R.id.root branch of onClick.
        rootView.findViewById(R.id.root).setOnClickListener(this);

        // Разное
        timeStart.setTextColor(getResources().getColor(R.color.player_selected_highlight));
        Drawable thumb = AppCompatResources.getDrawable(getActivity(), R.drawable.player_seekbar_thumb);
        progressBar.setThumb(thumb);
        thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
        // Makes the bar reachable by D-pad focus; its focus state feeds seekBarFocused.
        progressBar.setFocusable(true);
        progressBar.setFocusableInTouchMode(true);
        progressBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                seekBarFocused = hasFocus;
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user seek. Calls to setProgress from the ticker and
                // from seekTo report fromUser false, so they do not start another seek.
                if (fromUser) {
                    resetControlsTimer();
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Flushes the ticker when a drag starts, the same way seekTo does before it moves
                // the bar.
                progressTicker.flush();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Автоматически скрываем интерфейс через несколько секунд
        if (AppPreferences.getControlsAutoCloseSec() > 0) {
            // The delay is computed in long; for example, 5 seconds gives 5 * 1000L = 5000 ms
            // before commitFragment closes the controls.
            controlsTimer = new DelayedDispatcher(AppPreferences.getControlsAutoCloseSec() * 1000L, new DelayedDispatcher.Listener() {
                @Override
                public void onFire(int fireCount, Object[] args) {
                    commitFragment();
                }
            });
            // Attached only when auto-hide is on, so that touches on the root restart the
            // countdown.
            rootView.setOnTouchListener(touchListener);
        }

        // Отложенная перемотка
        this.seekTimer = new DelayedDispatcher(300, new DelayedDispatcher.Listener() {
            @Override
            public void onFire(int fireCount, Object[] args) {
                // args[0] is the long position boxed as a Long by the Object array built in
                // seekTo.
                player.seekTo((Long) args[0]);
                // Перезапускаем обновление прогресса через секунду
                progressTicker.handler.removeCallbacksAndMessages(null);
                progressTicker.task.args = null;
                progressTicker.handler.postDelayed(progressTicker.task, 1000L);
            }
        });

        // Корневой View
        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Выводим данные о канале в динамические элементы управления
        PlaylistChannel channel = playerControlsListener.getViewModel().getCurrentItem();
        // With no current channel, the icon, title and number keep their layout defaults, but the
        // weekday, bookmark and panel animations still run.
        if (channel != null) {
            // Иконка
            if (!TextUtils.isEmpty(channel.getDefaultIcon())) {
                channelIcon.setChannelData(channel.getTitle(), channel.getDefaultIcon());
                // The icon is drawn in grayscale when the view model is in auto-play mode.
                channelIcon.setGrayscale(playerControlsListener.getViewModel().isAutoPlay());
                channelIcon.invalidate();
            } else {
                channelIcon.setVisibility(View.GONE);
            }

            // Название канала, номер, информация о программе
            programTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.player_info_title_text));
            AndroidUtils.setTextOrHide(programTitle, channel.getTitle());
            programInfoContainer.animate().setDuration(300).setInterpolator(new AccelerateInterpolator()).alpha(1.0f).start();
            channelName.setVisibility(View.GONE);
            channelNumber.setText(String.valueOf(channel.channelNumber));
        }

        // Текущий день недели
        daySystem.setText(DateUtils2.getWeekdayName(BaseApplication.getTimestamp()).toUpperCase());

        // Обновляем иконку "Избранное"
        updateBookmark(false);

        // Устанавливаем параметры анимации раскрытия панелей
        int screenHeight = FileUtils.getScreenHeight();
        // Both panels start off-screen: info sits above the top by its height, and the controls
        // sit a full screen height down.
        infoContainer.setTranslationY(-infoHeight);
        controlsContainer.setTranslationY(screenHeight);

        // Запускаем анимацию раскрытия панелей
        TextUtils2.startDecelerateAnimation(infoContainer.animate()
                .setDuration(300)
                .translationY(0));
        // The controls stop with their top at screenHeight - actionSize, which puts them flush
        // with the bottom edge; clearState runs only once this slide ends.
        controlsContainer.animate()
                .setDuration(300)
                .translationY(screenHeight - actionSize)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(this::clearState)
                .start();
    }

    public long getDuration() {
        return playerControlsListener.getPlayer().getDuration();
    }

    /**
     * Moves the bar and start time right away, then leaves the player seek to seekTimer. The
     * ticker is flushed first so a pending tick does not bring the old position back.
     */
    public void seekTo(long position) {
        progressTicker.flush();
        progressBar.setProgress((int) position);
        timeStart.setText(DateUtils2.formatDuration(position));
        seekTimer.post(new Object[]{position});
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        // Only key-down events count, and only while the fragment is added. Every such key
        // restarts the auto-hide timer, including keys this method then passes on.
        if (isAdded() && event.getAction() == KeyEvent.ACTION_DOWN) {
            resetControlsTimer();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (seekBarFocused) {
                        // Step size comes from computeSeekStep, using the key repeat count and the
                        // bar maximum. For example, progress 5000 with a step of 10000 gives
                        // -5000, which is clamped to ZERO.
                        int nextLeft = progressBar.getProgress() - computeSeekStep(event.getRepeatCount(), progressBar.getMax());
                        seekTo(nextLeft >= 0 ? nextLeft : ZERO);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (seekBarFocused) {
                        int nextRight = progressBar.getProgress() + computeSeekStep(event.getRepeatCount(), progressBar.getMax());
                        // Clamped at the bar maximum; for example, max 60000, progress 55000 and
                        // step 10000 give 65000, which becomes 60000.
                        seekTo(nextRight > progressBar.getMax() ? progressBar.getMax() : nextRight);
                        return true;
                    }
            }
        }
        // Returns false when the seek bar is not focused or for any other key, so the caller can
        // still handle the event.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ActivityTouchBase) getActivity()).applyTransparentBars();
        resetControlsTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ActivityTouchBase) getActivity()).hideSystemUi();
        // Resets the auto-hide timer while the fragment is paused; resetControlsTimer in onResume
        // posts it again.
        if (controlsTimer != null)
            controlsTimer.reset();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Анимация скрытия панелей
        if (progressContainer.getAlpha() == 1.0f) {
            progressContainer.clearAnimation();
            TextUtils2.startDecelerateAnimation(progressContainer.animate()
                    .setDuration(150)
                    .translationYBy(progressHeight)
                    .alpha(0.0f));
        }
        infoContainer.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .translationY(-infoHeight)
                .start();
        controlsContainer.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .translationY(FileUtils.getScreenHeight())
                .start();

        // Останавливаем обновление прогресса
        progressTicker.handler.removeCallbacksAndMessages(null);
        progressTicker.started = false;
        progressTicker.sendCount = 0;
    }

    /**
     * Posting restarts the auto-hide countdown, and does nothing when auto-hide is off.
     */
    public final void resetControlsTimer() {
        if (controlsTimer != null)
            controlsTimer.post(null);
    }

    /**
     * Показывает панель прогресса и обновляет кнопку воспроизведения
     */
    @Override
    public void clearState() {
        // Only the play and pause states reveal progress and start the ticker; any other state
        // just updates the play/pause icon.
        boolean statePlay = player.settings.state == PlayerState.play;
        boolean statePause = player.settings.state == PlayerState.pause;

        // Установка стандартной надписи
        if (statePlay || statePause) {
            // Shown only if the panel is fully transparent. It is placed at the top of the
            // controls row and then moved up by its height; for example, screen 1080, actionSize
            // 80 and progressHeight 40 give 1000, then 960.
            if (progressContainer.getAlpha() == 0.0f) {
                progressContainer.clearAnimation();
                progressContainer.setTranslationY(FileUtils.getScreenHeight() - actionSize);
                TextUtils2.startDecelerateAnimation(progressContainer.animate()
                        .setDuration(150)
                        .translationYBy(-progressHeight)
                        .alpha(1.0f));
            }
            signState.setText(R.string.file);
            signState.setVisibility(View.VISIBLE);

            // Обновляем данные в виджете просмотра
            timeStart.setText(DateUtils2.formatDuration(playerControlsListener.getPlayer().getPosition()));
            timeEnd.setText(DateUtils2.formatDuration(getDuration()));
            // The bar maximum is the duration cast to int, so the ticker and seekTo both use the
            // same millisecond scale.
            progressBar.setMax((int) getDuration());
            // Starts the one-second progress ticker.
            progressTicker.post(null);
        }

        // Управление воспроизведением
        playPauseButton.setImageDrawable(AppCompatResources.getDrawable(getActivity(),
                player.isActive() ? R.drawable.ic_player_action_pause : R.drawable.ic_player_action_play));
    }

    @Override
    public void onClick(View v) {
        // Продлеваем время скрытия панелей
        resetControlsTimer();
        switch (v.getId()) {
            case R.id.playpause:
                // Chooses pause or start from the host's isPlaying, not from the player field.
                if (playerControlsListener.isPlaying())
                    playerControlsListener.getPlayer().pause();
                else
                    playerControlsListener.getPlayer().start();
                break;

            // Flips the bookmark flag, saves it, and redraws the icon.
            case R.id.bookmarks_local:
                updateBookmark(true);
                break;

            case R.id.playlist:
                playerControlsListener.openPlaylist();
                break;

            case R.id.tracks_audio:
                player.showAudioTracks(getActivity());
                break;

            case R.id.tracks_video:
                player.showVideoTracks(getActivity());
                break;

            case R.id.tracks_text:
                player.showTextTracks(getActivity());
                break;

            case R.id.info:
                playerControlsListener.showInfo();
                break;

            case R.id.player_external:
                Activity activity = getActivity();
                AndroidUtils.showPlayerPickerDialog(activity, activity.getString(R.string.player_video_play_through), false,
                        false, false, new ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                PlaylistChannel channel;
                                String url;
                                PlaybackViewModel model = playerControlsListener.getViewModel();
                                channel = model.getCurrentItem();
                                PlaybackTimer timer = model.playbackSession;
                                // When the playback session is time-shifted, a catchup URL for the
                                // session's program and progress is passed on; otherwise the
                                // channel's plain stream URL is used.
                                if (timer.timeShift)
                                    url = channel.buildCatchupUrl(timer.program, timer.getProgress());
                                else
                                    url = channel.urlQueryConfig.url;
                                // The picker result is cast to String and passed with the URL,
                                // together with R.string.player_error for the failure case.
                                AndroidUtils.openVideoWithApp(activity, (String) result, url, R.string.player_error);
                            }
                        });
                break;

            case R.id.aspect:
                BasePlayer.showAspectDialog(getActivity(), getString(R.string.lmp_aspect), player.aspectMode, new BasePlayer.AspectDialogListener() {
                    @Override
                    public void onSelect(int which, String streamInfo) {
                        AspectMode mode;
                        try {
                            // An index outside AspectMode falls back to fit instead of failing.
                            mode = AspectMode.values()[which];
                        } catch (Exception e) {
                            mode = AspectMode.fit;
                            e.printStackTrace();
                        }
                        player.setAspectMode(mode);
                        PlaylistChannel channel = playerControlsListener.getViewModel().getCurrentItem();
                        // Stores the chosen mode by its name on the current channel and saves it,
                        // so the choice stays with that channel.
                        channel.aspect = mode.name();
                        channel.saveToStorage();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Без break: после показа диалога панель управления закрывается

            case R.id.root:
                commitFragment();
                break;
        }
    }

    /**
     * Does nothing unless the fragment is added and a current channel exists. With toggle set, it
     * flips and saves the flag before choosing the on or off icon.
     */
    public final void updateBookmark(boolean toggle) {
        PlaylistChannel channel = playerControlsListener.getViewModel().getCurrentItem();
        if (isAdded() && channel != null) {
            if (toggle) {
                channel.localBookmark = !channel.localBookmark;
                channel.saveToStorage();
            }
            bookmarksButton.setImageDrawable(AppCompatResources.getDrawable(getActivity(),
                    channel.localBookmark
                            ? R.drawable.ic_player_action_bookmarks_on
                            : R.drawable.ic_player_action_bookmarks_off));
        }
    }


    /**
     * Returns false so that touches still reach the views' own handlers after the timer is
     * restarted.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            resetControlsTimer();
            return false;
        }
    };

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only views with a background are animated. The value runs from 0 to 255 on focus
            // gain and back on loss over 450 ms, the range that Drawable alpha uses.
            if (v.getBackground() != null) {
                v.clearAnimation();
                ValueAnimator animator = ValueAnimator.ofFloat(hasFocus ? 0f : 255f, hasFocus ? 255f : 0f);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(450);
                animator.addUpdateListener(new BackgroundAlphaListener(PlayerControlsFragment.this, v));
                animator.start();
            }
        }
    };
}
