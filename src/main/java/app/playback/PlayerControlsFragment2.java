/*
 * Displays the player's on-screen controls as an overlay: an info panel slides in from the top and
 * an action bar from the bottom, showing the channel header, the current program, catch-up blocks
 * for the previous and next programs, and a seek bar. The host activity must implement
 * PlayerController. onAttach stores it, and onCreate, onCreateView and onViewCreated then read the
 * player and the shared PlaybackViewModel through it, in that order. Program data flows
 * refreshProgram → loadProgram → background ProgramLoader or applyDefaultProgram →
 * showCatchupInfo, which stores the window in the view model's progressHolder. progressTimer
 * refreshes the seek bar once a second, and hideTimer closes the overlay after a period of
 * inactivity.
 */
package app.playback;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.FragmentActivity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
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

import app.util.TextUtils2;

import app.settings.AppPreferences;

import app.epg.ProgramLoader;
import app.epg.ProgramWindow;
import app.epg.ProgramMap;

import app.db.entity.Program;
import app.db.entity.PlaylistChannel;

import app.task.BackgroundTask;

import app.callback.ResultCallback;

import app.core2.DelayedDispatcher;
import app.core2.ThrottledDispatcher;
import app.core2.ArgsTask;

import app.core3.FileUtils;
import app.core3.DateUtils2;

import player.ui.BasePlayer;
import player.ui.AspectMode;

import app.util3.AndroidUtils;

/**
 * clearState and handleKey override members of SeekController. onClick serves every clickable
 * control registered in onCreateView, including the root view, whose click closes the overlay.
 */
public class PlayerControlsFragment2 extends SeekController implements View.OnClickListener {

	public static final int ZERO = 0;
	public View rootView;
	public View containerInfo;
	public View containerControls;
	public View programInfoContainer;

	public TextView nameChannel;
	public TextView numberChannel;
	public IconChannelView iconChannel;
	public TextView programTitle;
	public TextView programDescription;

	public TextView daySystem;
	public TextView signState;
	public View containerDetail;
	public TextView programDetail;
	public View containerProgress;
	public View containerCatchup;
	public View containerCatchupPrev;
	public View containerCatchupNext;
	public TextView catchupPrevTitle;
	public TextView catchupNextTitle;
	public TextView catchupPrevTime;
	public TextView catchupNextTime;
	public View catchupPrevTimeSign;
	public View catchupNextTimeSign;

	public TextView timeStart;
	public TextView timeEnd;
	public TextView timePlay;

	public View liveButton;
	public ImageView playPauseIcon;
	public ImageView bookmarksIcon;

	public View channelPrevButton;
	public View channelNextButton;
	public SeekBar progressBar;

	public BasePlayer player;

	/**
	 * Stays null unless the auto-close preference is above zero, so every use checks for null
	 * first.
	 */
	public DelayedDispatcher hideTimer;
	/**
	 * Ticks at most once per 1000 ms. showCatchupInfo posts it, a null window flushes it, and
	 * onDestroyView stops it by clearing its handler.
	 */
	public ThrottledDispatcher progressTimer;

	/**
	 * Program drawn by the last refreshProgram call; its start and end times are compared to skip
	 * redrawing an unchanged program.
	 */
	public Program currentProgram;
	/**
	 * Channel whose icon was last resolved by updateChannelInfo; the icon is reloaded only when
	 * the channelId differs.
	 */
	public PlaylistChannel lastChannel;
	public PlayerController playerHost;
	/**
	 * Pixel heights read from dimension resources and used as translation offsets for the slide
	 * animations; e.g. padding 8 and action size 48 give actionHeight 8*2+48 = 64.
	 */
	public int infoHeight;
	public int actionHeight;
	public int progressHeight;
	public int catchupBlockHeight;

	/**
	 * True while the seek bar holds focus; D-pad keys then seek instead of moving focus, and the
	 * progress timer stops overwriting the bar.
	 */
	public boolean seekFocused;

	/************************************************************************************************************/

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Every later callback reads playerHost, so the cast must succeed here; otherwise a
		// ClassCastException with a descriptive message is thrown.
		try {
			playerHost = (PlayerController) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement FragmentPlayerControlsInterface");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context activity = getActivity();
		// The player is fetched once and reused; onCreateView reads it to decide which track
		// buttons to show.
		player = playerHost.getPlayer();
		infoHeight = activity.getResources().getDimensionPixelOffset(R.dimen.player_info_height);
		actionHeight = activity.getResources().getDimensionPixelOffset(R.dimen.lmp_base_padding_view) * 2
				+ activity.getResources().getDimensionPixelOffset(R.dimen.lmp_player_action_size);
		progressHeight = activity.getResources().getDimensionPixelOffset(R.dimen.player_controls_progress_height);
		catchupBlockHeight = activity.getResources().getDimensionPixelOffset(R.dimen.lmp_base_padding_view) * 2
				+ activity.getResources().getDimensionPixelOffset(R.dimen.player_controls_catchup_block_height);

		// Resetting both makes the first updateChannelInfo and refreshProgram treat the channel
		// and program as new and draw them.
		lastChannel = null;
		currentProgram = null;

		// Timer dispatcher
		progressTimer = new ThrottledDispatcher(1000L, new ThrottledDispatcher.ThrottleListener() {
			@Override
			public void onStart(long timeElapsed) {
			}

			// Runs only while the bar is visible and unfocused. While the session runs, it sets
			// the bar to the session progress and shows the formatted time, then returns. Once the
			// session stops, it zeroes the bar, hides the time and, if the loaded window has a
			// next program, moves the session to it and redraws.
			@Override
			public void onUpdate(long timeElapsed, long timeDelta, int countFired, Object[] args) {
				if (progressBar.getVisibility() == View.VISIBLE && !seekFocused) {
					PlaybackTimer timer = playerHost.getViewModel().playbackSession;
					if (timer.isRunning()) {
						// The bar's maximum is the program length in milliseconds (set in
						// showCatchupInfo), so the progress is a millisecond offset, e.g.
						// 1,800,000 halfway through an hour.
						progressBar.setProgress((int) timer.getProgress());
						FragmentActivity hostActivity = getActivity();
						SpannableString text;
						if (timer.isRunning()) {
							// The label receives the current time, the remaining time (end minus
							// current) and the full program duration.
							text = PlaybackTimer.formatPlayTime(hostActivity, timer.getCurrentTime(),
									timer.program.endTime - timer.getCurrentTime(), timer.program.getDuration());
						} else {
							text = new SpannableString("");
						}
						if (timePlay != null) {
							timePlay.setText(text);
							// An empty text hides the label entirely instead of leaving an empty
							// gap.
							timePlay.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
						}
						return;
					}
					// Reached only when the session timer is no longer running.
					progressBar.setProgress(0);
					timePlay.setVisibility(View.GONE);
					boolean needRefresh = false;
					PlaybackViewModel model = playerHost.getViewModel();
					if (model.progressHolder != null && model.progressHolder.next != null) {
						model.setTimeShiftPosition(model.progressHolder.next);
						needRefresh = true;
					}
					if (needRefresh) {
						refreshAfterChannelChange();
					}
				}
			}

			@Override
			public void onStop(long timeElapsed, long timeDelta, int countFired) {
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_player_controls, null);

		containerInfo = rootView.findViewById(R.id.container_info);
		containerControls = rootView.findViewById(R.id.container_controls);
		containerProgress = rootView.findViewById(R.id.container_progress);

		programInfoContainer = rootView.findViewById(R.id.program_info_container);

		numberChannel = (TextView) rootView.findViewById(R.id.number_channel);
		nameChannel = (TextView) rootView.findViewById(R.id.name_channel);

		iconChannel = (IconChannelView) rootView.findViewById(R.id.icon_channel);

		programTitle = (TextView) rootView.findViewById(R.id.program_title);
		programDescription = (TextView) rootView.findViewById(R.id.program_description);

		daySystem = (TextView) rootView.findViewById(R.id.daysystem);
		signState = (TextView) rootView.findViewById(R.id.sign_state);
		// In landscape the full player source name is shown; otherwise only its first character,
		// which requires a non-empty source name.
		String playerName = playerHost.getPlayer().getSource();
		TextView signPlayername = (TextView) rootView.findViewById(R.id.sign_playername);
		signPlayername.setText(FileUtils.getOrientation(getActivity()) == Configuration.ORIENTATION_LANDSCAPE ?
				playerName : playerName.substring(0, 1));

		containerDetail = rootView.findViewById(R.id.container_detal);
		programDetail = (TextView) rootView.findViewById(R.id.program_detal);

		containerCatchup = rootView.findViewById(R.id.container_catchup);
		containerCatchupPrev = rootView.findViewById(R.id.container_catchup_prev);
		catchupPrevTime = (TextView) rootView.findViewById(R.id.catchup_prev_time);
		catchupPrevTitle = (TextView) rootView.findViewById(R.id.catchup_prev_title);
		catchupPrevTimeSign = rootView.findViewById(R.id.catchup_prev_time_sign);
		containerCatchupNext = rootView.findViewById(R.id.container_catchup_next);
		catchupNextTime = (TextView) rootView.findViewById(R.id.catchup_next_time);
		catchupNextTitle = (TextView) rootView.findViewById(R.id.catchup_next_title);
		catchupNextTimeSign = rootView.findViewById(R.id.catchup_next_time_sign);

		progressBar = (SeekBar) rootView.findViewById(R.id.progress);
		timeStart = (TextView) rootView.findViewById(R.id.time_start);
		timeEnd = (TextView) rootView.findViewById(R.id.time_end);
		timePlay = (TextView) rootView.findViewById(R.id.time_play);

		liveButton = rootView.findViewById(R.id.live);
		playPauseIcon = (ImageView) rootView.findViewById(R.id.playpause);
		bookmarksIcon = (ImageView) rootView.findViewById(R.id.bookmarks_local);
		channelPrevButton = rootView.findViewById(R.id.channel_prev);
		channelNextButton = rootView.findViewById(R.id.channel_next);

		//Кнопки
		View audioTracksButton = rootView.findViewById(R.id.tracks_audio);
		View videoTracksButton = rootView.findViewById(R.id.tracks_video);
		View textTracksButton = rootView.findViewById(R.id.tracks_text);
		View aboutButton = rootView.findViewById(R.id.info);

		// Every action button shares focusListener, which fades its background in on focus and out
		// on blur.
		liveButton.setOnFocusChangeListener(focusListener);
		playPauseIcon.setOnFocusChangeListener(focusListener);
		bookmarksIcon.setOnFocusChangeListener(focusListener);
		channelPrevButton.setOnFocusChangeListener(focusListener);
		channelNextButton.setOnFocusChangeListener(focusListener);
		rootView.findViewById(R.id.playlist).setOnFocusChangeListener(focusListener);
		rootView.findViewById(R.id.aspect).setOnFocusChangeListener(focusListener);
		audioTracksButton.setOnFocusChangeListener(focusListener);
		videoTracksButton.setOnFocusChangeListener(focusListener);
		textTracksButton.setOnFocusChangeListener(focusListener);
		aboutButton.setOnFocusChangeListener(focusListener);
		rootView.findViewById(R.id.player_external).setOnFocusChangeListener(focusListener);

		//Задаем видимость кнопок
		audioTracksButton.setVisibility(player != null && player.isPlaying() ?
				View.VISIBLE : View.GONE);
		// Each track button and the info button is shown only when the player exists and its own
		// state check passes; otherwise GONE removes it from the layout.
		videoTracksButton.setVisibility(player != null && player.isMuted() ?
				View.VISIBLE : View.GONE);
		textTracksButton.setVisibility(player != null && player.isPrepared() ?
				View.VISIBLE : View.GONE);
		aboutButton.setVisibility(player != null && player.isReady() ?
				View.VISIBLE : View.GONE);

		// All clicks route to onClick. The catch-up containers' listeners are later reassigned or
		// cleared by showCatchupInfo depending on whether the program is in range.
		liveButton.setOnClickListener(PlayerControlsFragment2.this);
		playPauseIcon.setOnClickListener(PlayerControlsFragment2.this);
		bookmarksIcon.setOnClickListener(PlayerControlsFragment2.this);
		channelPrevButton.setOnClickListener(PlayerControlsFragment2.this);
		channelNextButton.setOnClickListener(PlayerControlsFragment2.this);
		rootView.findViewById(R.id.playlist).setOnClickListener(PlayerControlsFragment2.this);
		rootView.findViewById(R.id.aspect).setOnClickListener(PlayerControlsFragment2.this);
		rootView.findViewById(R.id.tracks_audio).setOnClickListener(PlayerControlsFragment2.this);
		rootView.findViewById(R.id.tracks_video).setOnClickListener(PlayerControlsFragment2.this);
		rootView.findViewById(R.id.tracks_text).setOnClickListener(PlayerControlsFragment2.this);
		rootView.findViewById(R.id.info).setOnClickListener(PlayerControlsFragment2.this);
		rootView.findViewById(R.id.player_external).setOnClickListener(PlayerControlsFragment2.this);
		rootView.findViewById(R.id.root).setOnClickListener(PlayerControlsFragment2.this);
		containerCatchupPrev.setOnClickListener(PlayerControlsFragment2.this);
		containerCatchupNext.setOnClickListener(PlayerControlsFragment2.this);

		// Seek bar
		progressBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the bar can only be dragged while the view
				// model reports the program as finished.
				return !playerHost.getViewModel().isFinished();
			}
		});
		progressBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Feeds seekFocused, which both handleKey and the progress timer check.
				seekFocused = hasFocus;
			}
		});
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					cancelAutoHide();
					trySeek(progress);
				}
				Program program = playerHost.getViewModel().playbackSession.program;
				if (program != null) {
					long offset = progress;
					timePlay.setText(PlaybackTimer.formatPlayTime(getActivity(), program.startTime + offset,
							program.getDuration() - offset, seekBar.getMax()));
				}
				// Перезапуск таймера обновления прогресса
				ThrottledDispatcher dispatcher = progressTimer;
				// Drops every pending message of the dispatcher's handler before reposting its
				// task with null args.
				dispatcher.handler.removeCallbacksAndMessages(null);
				ArgsTask task = dispatcher.task;
				task.args = null;
				dispatcher.handler.postDelayed(task, 1000L);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// For example, a setting of 5 gives a 5000 ms delay. The root touch listener is attached
		// only when auto-close is enabled.
		if (AppPreferences.getControlsAutoCloseSec() > 0) {
			hideTimer = new DelayedDispatcher(AppPreferences.getControlsAutoCloseSec() * 1000L, new DelayedDispatcher.Listener() {
				@Override
				public void onFire(int reqId, Object[] args) {
					// Firing closes the overlay through commitFragment.
					commitFragment();
				}
			});
			rootView.setOnTouchListener(rootTouchListener);
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// On non-touch devices the on-screen channel prev/next buttons are removed.
		if (!((ActivityTouchBase) getActivity()).isTouchDevice()) {
			channelPrevButton.setVisibility(View.GONE);
			channelNextButton.setVisibility(View.GONE);
		}
		updateChannelHeader();
		// Fills the header and icon from the EPG data the loader currently holds.
		updateChannelInfo(playerHost.getViewModel().epgLoader.liveData.getValue());
		int screenHeight = FileUtils.getScreenHeight();
		// Start positions place the info panel just above the screen and the controls just below
		// it. Both then slide in over 300 ms; the controls stop at screenHeight − actionHeight,
		// e.g. 1080 − 64 = 1016, so only the action bar is visible.
		containerInfo.setTranslationY(-infoHeight);
		containerControls.setTranslationY(screenHeight);
		TextUtils2.startDecelerateAnimation(containerInfo.animate()
				.setDuration(300).translationY(0));
		// PlayerObserveTask runs only after the bottom bar finishes sliding in.
		containerControls.animate().setDuration(300).translationY(screenHeight - actionHeight).setInterpolator(new DecelerateInterpolator())
				.withEndAction(new
						PlayerObserveTask(PlayerControlsFragment2.this)
				).start();
	}

	@Override
	public void clearState() {
		// A ready (live) session shows the live label and hides the live button; otherwise the
		// catch-up label appears along with the live button for returning to live. The play/pause
		// icon follows player.isActive.
		if (playerHost.getViewModel().isReady()) {
			signState.setText(R.string.live);
			liveButton.setVisibility(View.GONE);
		} else {
			signState.setText(R.string.catchup);
			liveButton.setVisibility(View.VISIBLE);
		}
		signState.setVisibility(View.VISIBLE);
		playPauseIcon.setImageDrawable(
				AppCompatResources.getDrawable(getActivity(),
						player.isActive() ? R.drawable.ic_player_action_pause : R.drawable.ic_player_action_play)
		);
	}

	@Override
	public void onDestroyView() {
		// Hides the three sub-panels, slides the info and controls out with the same 300 ms timing
		// used to show them, then stops the progress timer. started and sendCount are reset so a
		// later post starts fresh.
		super.onDestroyView();
		hideDetailContainer();
		hideCatchupContainer();
		hideProgressContainer();
		containerInfo.animate().setDuration(300).setInterpolator(
				new AccelerateInterpolator()).translationY(-infoHeight).start();
		containerControls.animate().setDuration(300).setInterpolator(
				new AccelerateInterpolator()).translationY(FileUtils.getScreenHeight()).start();
		// Остановка таймера обновления прогресса
		ThrottledDispatcher dispatcher = progressTimer;
		dispatcher.handler.removeCallbacksAndMessages(null);
		dispatcher.started = false;
		dispatcher.sendCount = 0;
	}

	@Override
	public boolean handleKey(KeyEvent event) {
		// Only ACTION_DOWN while attached is handled, and any such key postpones auto-hide.
		// Returning false leaves every other key to the host.
		if (isAdded() && event.getAction() == KeyEvent.ACTION_DOWN) {
			cancelAutoHide();
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_REWIND:
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Example: progress 10000 with a step of 30000 gives −20000, clamped to 0. The
					// bar moves only if trySeek accepts the target, and the key is consumed either
					// way.
					if (seekFocused) {
						int progress = progressBar.getProgress();
						int delta = computeSeekStep(event.getRepeatCount(), progressBar.getMax());
						progress -= delta;
						if (progress < 0) {
							progress = 0;
						}
						if (trySeek(progress)) {
							progressBar.setProgress(progress);
						}
						return true;
					}
					break;
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if (seekFocused) {
						int progress = progressBar.getProgress();
						int delta = computeSeekStep(event.getRepeatCount(), progressBar.getMax());
						progress += delta;
						// Clamped to the bar maximum, e.g. max 3,600,000, progress 3,590,000 and
						// step 30000 end at 3,600,000.
						if (progress > progressBar.getMax()) {
							progress = progressBar.getMax();
						}
						if (trySeek(progress)) {
							progressBar.setProgress(progress);
						}
						return true;
					}
					break;
			}
		}
		return false;
	}

	public void refreshProgram(ProgramMap channelMap) {
		// Live sessions take the EPG's current program for the channel, and catch-up sessions take
		// the session's program. The panel is redrawn when there was no previous program, the new
		// one is null, or its start or end time differs. Without a program, the window loads
		// around the playback position if it lies in catch-up range; otherwise the catch-up info
		// is cleared.
		updateChannelInfo(channelMap);
		boolean visible = false;
		Program newProgram; //Текущая вещаемая программа
		PlaybackViewModel model = playerHost.getViewModel();
		if (model.isReady()) {
			newProgram = model.epgLoader.getProgram(getCurrentChannel().channelId);
		} else {
			newProgram = model.playbackSession.program;
		}
		if (currentProgram == null || !(newProgram != null
				&& newProgram.startTime.equals(currentProgram.startTime)
				&& newProgram.endTime.equals(currentProgram.endTime))) {
			if (playerHost.getViewModel().isReady()) {
				// Live sessions are refreshed before clearState so the labels reflect the new
				// program.
				playerHost.getViewModel().refreshSession();
			}
			clearState();
			if (newProgram != null) {
				// The title view receives the program's time range text, and the description view
				// its description.
				programTitle.setText(newProgram.getTimeRangeText());
				programDescription.setText(newProgram.description);
				loadProgram(newProgram.startTime);
				visible = true;
			} else {
				long playPosition = model.getPlaybackPosition();
				if (getCurrentChannel().isInCatchupRange(playPosition)) {
					loadProgram(playPosition);
				} else {
					showCatchupInfo(null);
				}
			}

			// The program info fades to opaque only when a program was found, and to transparent
			// otherwise.
			programInfoContainer.animate().setDuration(300)
					.setInterpolator(new AccelerateInterpolator())
					.alpha(visible ? 1.0f : 0.0f).start();
		}
		// Updated on every call, even when nothing was redrawn.
		currentProgram = newProgram;
	}

	@Override
	public void onResume() {
		super.onResume();
		((ActivityTouchBase) getActivity()).applyTransparentBars();
		cancelAutoHide();
	}

	@Override
	public void onPause() {
		super.onPause();
		((ActivityTouchBase) getActivity()).hideSystemUi();
		if (hideTimer != null) {
			hideTimer.reset();
		}
	}

	@Override
	public void onClick(View v) {
		// Any click postpones auto-hide first. Channel buttons redraw only when the host reports
		// that the switch happened.
		cancelAutoHide();
		switch (v.getId()) {
			case R.id.root:
				commitFragment();
				break;
			case R.id.channel_prev:
				if (playerHost.prevChannel(false)) {
					refreshAfterChannelChange();
				}
				break;
			case R.id.channel_next:
				if (playerHost.nextChannel(false)) {
					refreshAfterChannelChange();
				}
				break;
			case R.id.bookmarks_local:
				updateBookmark(true);
				break;
			case R.id.playlist:
				playerHost.openPlaylist();
				break;
			case R.id.aspect:
				BasePlayer.showAspectDialog(getActivity(),
						getString(R.string.lmp_aspect),
						player.aspectMode,
						new BasePlayer.AspectDialogListener() {
							@Override
							public void onSelect(int position, String val) {
								AspectMode itemValue;
								try {
									// An out-of-range position throws and is caught, falling back
									// to AspectMode.fit; the choice is applied to the player and
									// saved on the channel.
									itemValue = AspectMode.values()[position];
								} catch (Exception ex) {
									ex.printStackTrace();
									itemValue = AspectMode.fit;
								}
								player.setAspectMode(itemValue);
								PlaylistChannel channel = playerHost.getViewModel().getCurrentItem();
								channel.aspect = itemValue.name();
								channel.saveToStorage();
							}

							@Override
							public void onCancel() {

							}
						});
				// The overlay closes as soon as the dialog opens, not after a choice is made.
				commitFragment();
				break;
			case R.id.playpause:
				if (playerHost.isPlaying()) {
					playerHost.pause();
				} else {
					playerHost.play();
				}
				break;
			case R.id.info:
				playerHost.showInfo();
				break;
			case R.id.live:
				playerHost.playLive(getCurrentChannel(), false);
				refreshAfterChannelChange();
				break;
			case R.id.container_catchup_prev: {
				// Catch-up clicks play the neighbouring program from the window stored by
				// showCatchupInfo, then redraw; a missing window or neighbour does nothing.
				ProgramWindow pair = playerHost.getViewModel().progressHolder;
				if (pair != null && pair.previous != null) {
					playerHost.playProgram(playerHost.getViewModel().getCurrentItem(), pair.previous, false);
					refreshAfterChannelChange();
				}
			}
			break;
			case R.id.container_catchup_next: {
				ProgramWindow pair = playerHost.getViewModel().progressHolder;
				if (pair != null && pair.next != null) {
					playerHost.playProgram(playerHost.getViewModel().getCurrentItem(), pair.next, false);
					refreshAfterChannelChange();
				}
			}
			break;
			case R.id.tracks_video:
				player.showVideoTracks(getActivity());
				break;
			case R.id.tracks_text:
				player.showTextTracks(getActivity());
				break;
			case R.id.tracks_audio:
				player.showAudioTracks(getActivity());
				break;
			case R.id.player_external: {
				final Activity activity = getActivity();
				AndroidUtils.showPlayerPickerDialog(activity,
						activity.getString(R.string.player_video_play_through),
						false, false, false, new ResultCallback() {
							@Override
							public void onResult(Object o) {
								PlaybackViewModel model = playerHost.getViewModel();
								PlaylistChannel channel = model.getCurrentItem();
								PlaybackTimer timer = model.playbackSession;
								//Запускаем внешний плеер
								AndroidUtils.openVideoWithApp(activity, (String) o,
										timer.timeShift ? channel.buildCatchupUrl(timer.program, timer.getProgress())
												: channel.urlQueryConfig.url,
										R.string.player_error);
							}
						});
			}
			break;
		}
	}

	/************************************************************************************************************/

	public PlaylistChannel getCurrentChannel() {
		return playerHost.getViewModel().getCurrentItem();
	}

	public void loadProgram(final long time) {
		// A null result from epgLoader.getChannelId means no EPG for the channel, so a synthetic
		// window is built at once. Otherwise ProgramLoader fetches the window around time in the
		// background. The callback ignores null data and falls back to the synthetic window only
		// when all three slots are empty.
		final PlaylistChannel channel = getCurrentChannel();
		Long start = playerHost.getViewModel().epgLoader.getChannelId(channel.channelId);
		if (start != null) {
			ResultCallback callback = new ResultCallback() {
				@Override
				public void onResult(Object data) {
					if (data != null) {
						ProgramWindow holder = (ProgramWindow) data;
						boolean empty = holder.previous == null && holder.current == null && holder.next == null;
						if (empty) {
							applyDefaultProgram(channel, time);
						} else {
							showCatchupInfo(holder);
						}
					}
				}
			};
			ProgramLoader action = new ProgramLoader(start, time, callback);
			BackgroundTask.start(action);
		} else {
			applyDefaultProgram(channel, time);
		}
	}

	public final void refreshAfterChannelChange() {
		// The header is refreshed before the program so both reflect the newly selected channel.
		PlaybackViewModel model = playerHost.getViewModel();
		updateChannelHeader();
		refreshProgram(model.epgLoader.liveData.getValue());
	}

	public final void applyDefaultProgram(PlaylistChannel currentChannel, long position) {
		// Builds fixed-length slots from the catch-up period preference, e.g. 30 min → 1,800,000
		// ms. With now 12:00, a 2 h archive (minimum 10:00) and a current slot of 11:00–11:30,
		// previous becomes 10:30–11:00 because 11:00 ≥ 10:00, and next becomes 11:30–12:00 because
		// 11:30 ≤ 12:00. The session program is set to the current slot before display.
		long minTimeAllowed = BaseApplication.getTimestamp() - currentChannel.getCatchupDurationMs();
		long maxTimeAllowed = BaseApplication.getTimestamp();
		ProgramWindow window = new ProgramWindow();
		long duration = AppPreferences.getCatchupFakePeriod() * 60000L;
		window.current = Program.createCatchupSlot(position, duration);
		if (window.current.startTime >= minTimeAllowed) {
			window.previous = Program.createCatchup(window.current.startTime - duration, window.current.startTime);
		}
		if (window.current.endTime <= maxTimeAllowed) {
			window.next = Program.createCatchup(window.current.endTime, window.current.endTime + duration);
		}
		PlaybackTimer timer = playerHost.getViewModel().playbackSession;
		timer.program = window.current;
		showCatchupInfo(window);
	}

	public final void updateBookmark(boolean clicked) {
		// Returns early when detached or when no channel is selected. A click toggles and saves
		// the flag, and the icon always shows the stored state.
		PlaylistChannel channel = getCurrentChannel();
		if (!isAdded() || channel == null) return;
		if (clicked) {
			channel.localBookmark = !channel.localBookmark;
			channel.saveToStorage();
		}
		bookmarksIcon.setImageDrawable(
				AppCompatResources.getDrawable(getActivity(),
						channel.localBookmark ? R.drawable.ic_player_action_bookmarks_on : R.drawable.ic_player_action_bookmarks_off)
		);
	}

	public final void showCatchupInfo(ProgramWindow window) {
		// The window is stored in progressHolder, which the progress timer and the catch-up clicks
		// read later. A null window hides every panel, hides the time label and flushes the
		// progress timer.
		PlaybackViewModel model = playerHost.getViewModel();
		model.progressHolder = window;
		if (window != null) {
			if (window.current != null && !TextUtils.isEmpty(window.current.title)) {
				programDetail.setText(window.current.title);
				// Fading in only from alpha 0 avoids restarting the animation on repeated calls.
				if (containerDetail.getAlpha() == 0) {
					containerDetail.clearAnimation();
					containerDetail.animate().setDuration(300).setInterpolator(new AccelerateInterpolator()).alpha(1.0f).start();
				}
			} else {
				hideDetailContainer();
			}
			if (window.previous != null) {
				containerCatchupPrev.setVisibility(View.VISIBLE);
				catchupPrevTime.setText(window.previous.getTimeRangeText());
				catchupPrevTitle.setText(window.previous.description);
				// Out-of-range neighbours stay visible but lose their click listener, focus and
				// time sign.
				boolean allowed = model.isWithinRange(window.previous);
				catchupPrevTimeSign.setVisibility(allowed ? View.VISIBLE : View.GONE);
				if (allowed) {
					containerCatchupPrev.setOnClickListener(this);
				} else {
					containerCatchupPrev.setOnClickListener(null);
				}
				containerCatchupPrev.setFocusable(allowed);
				containerCatchupPrev.setFocusableInTouchMode(false);
			} else {
				containerCatchupPrev.setVisibility(View.GONE);
			}
			if (window.next != null) {
				containerCatchupNext.setVisibility(View.VISIBLE);
				catchupNextTime.setText(window.next.getTimeRangeText());
				catchupNextTitle.setText(window.next.description);
				boolean allowed = model.isWithinRange(window.next);
				catchupNextTimeSign.setVisibility(allowed ? View.VISIBLE : View.GONE);
				if (allowed) {
					containerCatchupNext.setOnClickListener(this);
				} else {
					containerCatchupNext.setOnClickListener(null);
				}
				containerCatchupNext.setFocusable(allowed);
				containerCatchupNext.setFocusableInTouchMode(false);
			} else {
				containerCatchupNext.setVisibility(View.GONE);
			}


			// The catch-up block and progress strip slide in if either neighbour is shown;
			// otherwise all three hide.
			if (containerCatchupNext.getVisibility() == View.VISIBLE || containerCatchupPrev.getVisibility() == View.VISIBLE) {
				containerCatchup.setVisibility(View.VISIBLE);
				if (containerCatchup.getAlpha() == 0) {
					containerCatchup.clearAnimation();
					int height = FileUtils.getScreenHeight();
					// Starts just above the action bar and progress strip, then rises by
					// catchupBlockHeight, e.g. 1080−64−40 = 976 up 96 to 880.
					containerCatchup.setTranslationY(height - actionHeight - progressHeight);
					TextUtils2.startDecelerateAnimation(containerCatchup.animate()
							.setDuration(150).translationYBy(-catchupBlockHeight).alpha(1.0f));
				}
				if (containerProgress.getAlpha() == 0) {
					containerProgress.clearAnimation();
					int height = FileUtils.getScreenHeight();
					// Starts directly above the action bar, e.g. 1016, and rises by progressHeight
					// to 976.
					containerProgress.setTranslationY(height - actionHeight);
					TextUtils2.startDecelerateAnimation(containerProgress.animate()
							.setDuration(150).translationYBy(-progressHeight).alpha(1.0f));
				}
			} else {
				containerCatchup.setVisibility(View.GONE);
				hideCatchupContainer();
				hideProgressContainer();
			}

			Program currentProgram = window.current;
			final FragmentActivity activity = getActivity();
			// The seek thumb and focus are enabled only for finished programs, matching the touch
			// rule on the bar.
			if (playerHost.getViewModel().isFinished()) {
				Drawable thumb = ContextCompat.getDrawable(activity, R.drawable.player_seekbar_thumb);
				progressBar.setThumb(thumb);
				thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
				progressBar.setFocusable(true);
				progressBar.setFocusableInTouchMode(true);
			} else {
				progressBar.setThumb(null);
				progressBar.setFocusable(false);
				progressBar.setFocusableInTouchMode(false);
			}
			if (currentProgram != null) {
				timeStart.setText(DateUtils2.formatTime(currentProgram.startTime));
				timeEnd.setText(DateUtils2.formatTime(currentProgram.endTime));
			}
			PlaybackTimer timer = model.playbackSession;
			// The bar spans the session program length in ms, e.g. 10:00–11:00 → 3,600,000, or 0
			// with no program; the timer is then posted to redraw.
			progressBar.setMax((int) (timer.program != null ? timer.program.endTime - timer.program.startTime : 0L));
			progressTimer.post(null);
		} else {
			hideDetailContainer();
			hideCatchupContainer();
			hideProgressContainer();
			timePlay.setVisibility(View.GONE);
			progressTimer.flush();
		}
	}


	public final void hideCatchupContainer() {
		// Runs only from full opacity, so a panel already hidden or mid-fade is left alone.
		// DeferredRunnable runs after the slide down by the block height.
		if (containerCatchup.getAlpha() == 1.0f) {
			containerCatchup.clearAnimation();
			containerCatchup.animate()
					.setDuration(150).translationYBy(catchupBlockHeight).alpha(0.0f)
					.setInterpolator(new DecelerateInterpolator())
					.withEndAction(new DeferredRunnable(this))
					.start();
		}
	}

	public final void hideProgressContainer() {
		// Slides the strip down by progressHeight while fading it out, the reverse of its entrance
		// in showCatchupInfo.
		if (containerProgress.getAlpha() == 1.0f) {
			containerProgress.clearAnimation();
			TextUtils2.startDecelerateAnimation(containerProgress.animate()
					.setDuration(150).translationYBy(progressHeight).alpha(0.0f));
		}
	}

	public final void hideDetailContainer() {
		// Fades only the detail text, with no translation.
		if (containerDetail.getAlpha() == 1.0f) {
			containerDetail.clearAnimation();
			containerDetail.animate()
					.setDuration(300)
					.setInterpolator(new AccelerateInterpolator())
					.alpha(0.0f)
					.start();
		}
	}

	public final void cancelAutoHide() {
		// Posts to hideTimer, whose listener fires commitFragment after the configured delay;
		// nothing happens when auto-close is off.
		if (hideTimer != null) {
			hideTimer.post(null);
		}
	}

	public boolean trySeek(long seekTo) {
		// clearState runs first so the labels and icon are refreshed even when the seek is
		// rejected. A seek is accepted only if a program exists and start plus offset is not in
		// the future, e.g. start 11:00 and now 11:20: 15 min passes, 30 min returns false.
		clearState();
		PlaybackTimer timer = playerHost.getViewModel().playbackSession;
		if (timer.program != null && timer.program.startTime + seekTo <= BaseApplication.getTimestamp()) {
			playerHost.seekTo(seekTo);
			return true;
		}
		return false;
	}

	public void updateChannelInfo(ProgramMap channelMap) {
		// The weekday is shown upper-cased. The icon is re-resolved from channelMap only on a
		// channelId change, and lastChannel is updated even when null.
		daySystem.setText(DateUtils2.getWeekdayName(BaseApplication.getTimestamp()).toUpperCase());
		PlaylistChannel channel = getCurrentChannel();
		if (channel != null) {
			if (lastChannel == null || channel.channelId != lastChannel.channelId) {
				iconChannel.setChannelData(channel.getTitle(), channel.resolveIcon(channelMap));
				iconChannel.invalidate();
			}
		}
		lastChannel = channel;
	}

	public void updateChannelHeader() {
		// The header uses the default icon, grayed while autoplay is on, along with the channel
		// number and name. setSelected(true) is needed for the marquee to scroll. The weekday and
		// bookmark icon are refreshed too.
		PlaylistChannel currentItem = getCurrentChannel();
		if (currentItem != null) {
			iconChannel.setChannelData(currentItem.getTitle(), currentItem.getDefaultIcon());
			iconChannel.setGrayscale(playerHost.getViewModel().isAutoPlay());
			iconChannel.invalidate();

			numberChannel.setText(String.valueOf(currentItem.channelNumber));
			nameChannel.setText(currentItem.getTitle());
			if (nameChannel != null) {
				nameChannel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				nameChannel.setSelected(true);
			}
		}
		daySystem.setText(DateUtils2.getWeekdayName(BaseApplication.getTimestamp()).toUpperCase());
		updateBookmark(false);
	}

	/** Обработчик касания: откладывает автоскрытие панели
	 */
	public View.OnTouchListener rootTouchListener = new View.OnTouchListener() {
		// Returning false lets the touch continue to normal handling, so a tap on the root still
		// reaches onClick.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			cancelAutoHide();
			return false;
		}
	};

	/** Обработчик фокуса кнопок
	 */
	public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		// Views without a background are skipped. Gaining focus animates from 0 to 255 and losing
		// it from 255 to 0, over 450 ms through AlphaUpdateListener.
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			Drawable background = view.getBackground();
			if (background != null) {
				view.clearAnimation();
				ValueAnimator animator = ValueAnimator.ofFloat(hasFocus ? 0.0f : 255.0f, hasFocus ? 255.0f : 0.0f);
				animator.setInterpolator(new DecelerateInterpolator());
				animator.setDuration(450);
				animator.addUpdateListener(new AlphaUpdateListener(PlayerControlsFragment2.this, view));
				animator.start();
			}
		}
	};
}
