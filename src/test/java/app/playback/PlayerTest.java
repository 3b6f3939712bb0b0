/*
 * Robolectric tests that play channels through PlaylistChannel.playWithParentalCheck against a
 * local HttpServer on a free port. The server records each request's URI, User-Agent and Referer
 * in thread-safe lists and answers with 4096 zero bytes, which ExoPlayer cannot decode, so its
 * path ends in the error state. The channel helper points each channel at base + "/name.ts" with
 * fixed headers. play launches the player activity the way a channel list would. settle advances
 * the main looper in 100 ms steps, with short real sleeps, until a condition holds or the steps
 * run out. Tests then use requestsFor to tell which streams the player actually fetched.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.player.ActivityExoPlayer;
import com.seltelor.lazyiptvdeluxe.player.ActivityMediaPlayer;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import app.catchup.CatchupConfig;
import app.db.DatabaseHolder;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.db.model.Playlist;
import app.modes.PlayerAction;
import app.player.settings.PlayerSettingsFragment;
import app.settings.AppPreferences;
import player.ui.PlayerState;

/**
 * Channels played as a channel list plays them (PlaylistChannel.playWithParentalCheck), with the
 * streams on a local HTTP server. Decoding is a device's part: the server's bytes are no media, so
 * ExoPlayer reports an error through the app's handler; the platform MediaPlayer is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** A device has a surface for the MediaPlayer; Robolectric's holder has none. */
    @Implements(SurfaceView.class)
    public static class ShadowValidSurfaceView extends ShadowSurfaceView {
        /**
         * A Surface over a SurfaceTexture gives getSurface a non-null value for the MediaPlayer to
         * draw on.
         */
        final Surface surface = new Surface(new SurfaceTexture(false));
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    HttpServer server;
    String base;
    /**
     * CopyOnWriteArrayList is used because the server handler appends on server threads while the
     * test reads from its own thread.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> agents = new CopyOnWriteArrayList<>();
    final List<String> referers = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base below is built from the actual one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // String.valueOf turns a missing header into the text "null", so the lists never hold
            // null.
            agents.add(String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            referers.add(String.valueOf(exchange.getRequestHeaders().getFirst("Referer")));
            // The zero bytes are not a media container, which is why the ExoPlayer tests end in
            // PlayerState.error.
            byte[] body = new byte[4096];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        DatabaseHolder.close();
    }

    PlaylistChannel channel(int number, String name) {
        PlaylistChannel channel = new PlaylistChannel();
        channel.channelNumber = number;
        channel.channelConfig.name = name;
        // The path "/name.ts" is the prefix that requestsFor counts.
        channel.urlQueryConfig.url = base + "/" + name + ".ts";
        channel.urlQueryConfig.userAgent = "TestAgent/1";
        channel.urlQueryConfig.referrer = "http://ref.test/";
        return channel;
    }

    Playlist playlist(PlaylistChannel... channels) {
        Playlist playlist = new Playlist();
        for (PlaylistChannel channel : channels) playlist.add(channel);
        return playlist;
    }

    /** Plays the channel from a screen as the channel lists do, and opens the player it starts. */
    <T extends TouchPlayerActivity> T play(Class<T> type, PlaylistChannel channel, Playlist playlist, String mode, Program program) {
        // A bare list screen launches the channel; its shadow captures the intent instead of
        // starting the player.
        ActivityTouchBase list = Robolectric.buildActivity(ActivityTouchBase.class).setup().get();
        channel.playWithParentalCheck(list, playlist, mode, program);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The component class shows which player activity the mode chose.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T player = Robolectric.buildActivity(type, intent).setup().get();
        // Ten steps give about one second of looper time so the player can start.
        settle(() -> false, 10);
        return player;
    }

    static void settle(BooleanSupplier done, int steps) {
        // The condition is checked before each step and the loop quietly stops at the limit;
        // callers assert afterwards.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(0);
            try {
                // The real sleep lets the server and the player's loader threads make progress,
                // because they run on wall time and not on the looper's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Depth-first search for the first EditText in a view tree; it returns null when there is
     * none.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A key press; the main loop runs before the next one, as between real key events. */
    static void press(TouchPlayerActivity player, int keyCode) {
        // onKeyDown is called directly, skipping the activity's key dispatch.
        player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The match is a prefix match on the URI including the query, so "/one.ts?utc=" counts only
     * catch-up requests.
     */
    int requestsFor(String path) {
        int count = 0;
        for (String request : requests) if (request.startsWith(path)) count++;
        return count;
    }

    @Test
    public void exoPlayerFetchesTheChannelWithItsHeadersAndShowsTheStreamError() {
        PlaylistChannel one = channel(1, "one");
        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one, channel(2, "two")), "internal_exo", null);
        settle(() -> player.playerController.settings.state == PlayerState.error, 100);

        // trackGroupsHolder must be a ResolvingDataSource.Factory, which is where the channel's
        // headers are added to each request.
        assertTrue(player.playerController.trackGroupsHolder instanceof ResolvingDataSource.Factory);
        assertTrue(requests.contains("/one.ts"));
        // The first request carries the channel's own User-Agent and Referer.
        assertEquals("TestAgent/1", agents.get(0));
        assertEquals("http://ref.test/", referers.get(0));
        assertEquals(PlayerState.error, player.playerController.settings.state);
        assertEquals(View.VISIBLE, player.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void keysZapWithWrapAroundAndTypedNumbersSelectTheChannel() {
        PlaylistChannel one = channel(1, "one"), two = channel(2, "two"), twelve = channel(12, "twelve");
        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one, two, twelve), "internal_exo", null);

        // The list order is one, two, twelve, so channel up from the first channel wraps to the
        // last one.
        press(player, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals(twelve, player.channelViewModel.getCurrentItem());
        press(player, KeyEvent.KEYCODE_CHANNEL_DOWN);
        press(player, KeyEvent.KEYCODE_CHANNEL_DOWN);
        // Two presses down go twelve → one → two, and the loop waits until two is fetched.
        settle(() -> requestsFor("/two.ts") > 0, 50);
        // only the last of the quick presses is played
        assertEquals(two, player.channelViewModel.getCurrentItem());
        // twelve was selected only briefly and never requested, so zapping waits before it plays.
        assertEquals(0, requestsFor("/twelve.ts"));
        assertEquals(1, requestsFor("/two.ts"));
        // the banner names the channel zapped to
        TextView name = player.findViewById(R.id.content_frame).findViewById(R.id.name_channel);
        assertEquals("two", name.getText().toString());

        // The digits build up "12" in the number box; after the wait, the channel with number 12
        // plays and the box is hidden.
        press(player, KeyEvent.KEYCODE_1);
        press(player, KeyEvent.KEYCODE_2);
        assertEquals("12", player.channelNumberText.getText().toString());
        settle(() -> requestsFor("/twelve.ts") > 0, 50);
        assertEquals(twelve, player.channelViewModel.getCurrentItem());
        assertEquals(View.GONE, player.channelNumberView.getVisibility());
    }

    @Test
    public void channelListShowsTheBookmarksTabAndSwitchesOnAClick() {
        PlaylistChannel one = channel(1, "one"), two = channel(2, "two");
        two.localBookmark = true;
        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one, two), "internal_exo", null);

        // OK opens the channel list by default
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(() -> false, 5);
        PlayerChannelsFragment list = (PlayerChannelsFragment) player.getSupportFragmentManager().findFragmentByTag("LC");
        assertEquals(2, list.channelsAdapter.getItemCount());
        list.bookmarksTab.performClick();
        settle(() -> false, 2);
        // Only two has localBookmark set, so the bookmarks tab shows it alone.
        assertEquals(1, list.channelsAdapter.getItemCount());
        assertEquals(two, list.channelsAdapter.getItem(0));

        // The adapter's listener is called directly with the clicked channel.
        list.channelsAdapter.listener.onItemClick(two, list.channelsList);
        settle(() -> requestsFor("/two.ts") > 0, 50);
        assertEquals(two, player.channelViewModel.getCurrentItem());
        // Picking from the bookmarks tab makes the bookmarks the current playlist source.
        assertEquals(PlaylistType.local_bookmarks, PlaylistManager.getInstance().getValue().playlist.source);
    }

    @Test
    public void controlsChangeAndRememberTheAspectAndShowTheStreamInfo() {
        PlaylistChannel one = channel(1, "one");
        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one), "internal_exo", null);
        // showPlayerFragment adds the controls fragment tagged "PC".
        player.showPlayerFragment();
        settle(() -> false, 5);
        Fragment controls = player.getSupportFragmentManager().findFragmentByTag("PC");
        assertTrue(controls instanceof PlayerControlsFragment2);

        controls.getView().findViewById(R.id.aspect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        settle(() -> false, 2);
        // The fifth item of the aspect dialog sets "zoom" on the channel itself. Resize mode 4 is
        // ExoPlayer's zoom mode.
        items.performItemClick(items.getChildAt(4), 4, 4);
        assertEquals("zoom", one.aspect);
        assertEquals(4, player.playerView.getResizeMode());

        // The stream info dialog includes the channel's URL.
        player.onNoContent();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = info.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(base + "/one.ts"));
    }

    @Test
    public void playPauseStopsAndStartsTheStreamAgain() {
        PlaylistChannel one = channel(1, "one");
        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one), "internal_exo", null);
        // Waiting for the error first means the button sees a stream that is not playing.
        settle(() -> player.playerController.settings.state == PlayerState.error, 100);
        player.showPlayerFragment();
        settle(() -> false, 5);
        View controls = player.getSupportFragmentManager().findFragmentByTag("PC").getView();
        // The count taken before the click lets the wait detect a new fetch of the same URL.
        int before = requestsFor("/one.ts");

        // not playing (the stream failed): the button starts it again
        controls.findViewById(R.id.playpause).performClick();
        settle(() -> requestsFor("/one.ts") > before, 50);
        assertTrue(requestsFor("/one.ts") > before);
    }

    @Test
    public void oneClickResumesAStreamPausedWhileBuffering() {
        // the stream trickles a byte at a time, so the player stays buffering
        server.createContext("/slow.ts", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                while (true) {
                    out.write(0);
                    out.flush();
                    Thread.sleep(200);
                }
            } catch (Exception closed) {
            }
        });
        PlaylistChannel slow = channel(1, "slow");
        ActivityExoPlayer player = play(ActivityExoPlayer.class, slow, playlist(slow), "internal_exo", null);
        SimpleExoPlayer exo = player.playerController.player;
        // With bytes still coming in, the player stays in STATE_BUFFERING.
        assertEquals(Player.STATE_BUFFERING, exo.getPlaybackState());
        // ExoPlayer reports the buffering again, as after a stall, to the listener the app registered
        player.playerController.onPlayerStateChanged(exo.getPlayWhenReady(), exo.getPlaybackState());
        player.showPlayerFragment();
        settle(() -> false, 5);
        View playPause = player.getSupportFragmentManager().findFragmentByTag("PC").getView().findViewById(R.id.playpause);

        // The first click clears playWhenReady and the second sets it again, even while buffering.
        playPause.performClick();
        assertFalse(exo.getPlayWhenReady());
        playPause.performClick();
        assertTrue(exo.getPlayWhenReady());
    }

    /** A channel with a 3-day archive in "shift" mode ({url}?utc={timeshift}&lutc={timestamp}). */
    PlaylistChannel archived(PlaylistChannel channel) {
        CatchupConfig archive = new CatchupConfig();
        archive.catchupMode = "shift";
        archive.catchupDays = 3;
        channel.catchupConfig.mergeFrom(archive);
        return channel;
    }

    @Test
    public void aPastProgrammePlaysFromTheArchiveUrl() {
        PlaylistChannel one = archived(channel(1, "one"));
        // This gives a start two hours back in whole seconds: with now at 10,000,500 ms it is
        // 10000 s − 7200 = 2800 s, so 2,800,000 ms and a query of utc=2800.
        long start = (System.currentTimeMillis() / 1000 - 7200) * 1000;
        Program past = Program.createCatchup(start, start + 3600000L);

        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one), "internal_exo", past);
        settle(() -> requestsFor("/one.ts?utc=") > 0, 50);
        // The "&" after the number stops a longer number from matching too.
        assertTrue(requestsFor("/one.ts?utc=" + start / 1000 + "&") > 0);
        assertTrue(player.channelViewModel.isCatchupPlayback());
    }

    @Test
    public void theControlsPlayThePreviousProgrammeOfTheArchive() {
        PlaylistChannel one = archived(channel(1, "one"));
        // This gives a start on the hour three hours back: with now at 4 h 10 min it is (4 − 3) h
        // = 3,600,000 ms.
        long start = (System.currentTimeMillis() / 3600000 - 3) * 3600000;
        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one), "internal_exo", Program.createCatchup(start, start + 1800000L));
        player.showPlayerFragment();
        // without EPG the archive is cut into slots of the catch-up period (30 minutes)
        settle(() -> player.channelViewModel.progressHolder != null, 100);
        PlayerControlsFragment2 controls = (PlayerControlsFragment2) player.getSupportFragmentManager().findFragmentByTag("PC");
        // The previous slot starts 30 minutes earlier: 3,600,000 − 1,800,000 = 1,800,000 ms,
        // requested as utc=1800.
        assertEquals(start - 1800000L, (long) player.channelViewModel.progressHolder.previous.startTime);

        // The controls' "previous" container switches playback to that earlier slot.
        controls.containerCatchupPrev.performClick();
        settle(() -> requestsFor("/one.ts?utc=" + (start - 1800000L) / 1000 + "&") > 0, 50);
        assertTrue(requestsFor("/one.ts?utc=" + (start - 1800000L) / 1000 + "&") > 0);
    }

    @Test
    @Config(shadows = ShadowValidSurfaceView.class)
    public void mediaPlayerModeOpensTheStreamAndReportsItsError() {
        PlaylistChannel one = channel(1, "one");
        // ShadowMediaPlayer looks media up by data source, so the key must match the URL exactly.
        // Stream one reports that rendering started 100 ms in, while stream two reports an error
        // at the same point.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(600000, 0);
        media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/one.ts"), media);
        PlaylistChannel two = channel(2, "two");
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(600000, 0);
        broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/two.ts"), broken);

        ActivityMediaPlayer player = play(ActivityMediaPlayer.class, one, playlist(one, two), "internal_mediaplayer", null);
        // Reaching the play state shows that the URI and headers reached the platform player.
        settle(() -> player.playerController.settings.state == PlayerState.play, 50);
        assertEquals(PlayerState.play, player.playerController.settings.state);
        assertEquals(Uri.parse(base + "/one.ts"), player.playerController.settings.uri);
        assertEquals("TestAgent/1", player.playerController.headers.get("User-Agent"));

        // Channel down moves from one to two, whose scheduled error makes the error view visible.
        press(player, KeyEvent.KEYCODE_CHANNEL_DOWN);
        settle(() -> player.findViewById(R.id.error).getVisibility() == View.VISIBLE, 50);
        assertEquals(View.VISIBLE, player.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void anUpwardSwipeOnTheLeftRaisesTheBrightness() {
        PlaylistChannel one = channel(1, "one");
        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one), "internal_exo", null);
        View root = player.findViewById(R.id.player_root);
        long t = SystemClock.uptimeMillis();
        // The touch starts at x = 10, on the left edge, and moves 100 px up, from y = 400 to 300.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertEquals(0.55f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(View.VISIBLE, player.brightnessContainer.getVisibility());
    }

    /** The player settings screen saves what its dialogs choose; the player then uses it. */
    @Test
    public void playerSettingsAreSavedAndUsedByThePlayer() {
        ActivityTouchPreferences prefs = Robolectric.buildActivity(ActivityTouchPreferences.class).setup().get();
        PlayerSettingsFragment settings = new PlayerSettingsFragment();
        prefs.showFragment(settings);
        settle(() -> false, 2);
        // The user agent dialog's field is found by searching the view tree.
        settings.onPreferenceTreeClick(settings.findPreference("useragent"));
        AlertDialog agent = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(agent.getWindow().getDecorView()).setText("SettingsAgent/2");
        agent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SettingsAgent/2", AppPreferences.getUserAgent());
        // performClick toggles the checkbox, and the value is saved under "audio_software".
        settings.findPreference("audio_software").performClick();
        assertTrue(AppPreferences.getBoolean2("audio_software", false));
        settings.onPreferenceTreeClick(settings.findPreference("remotecontrol_action"));
        settle(() -> false, 2);
        // The remote control subscreen replaces the settings screen in the content container.
        PlayerSettingsFragment.RemoteControlFragment remote = (PlayerSettingsFragment.RemoteControlFragment)
                prefs.getSupportFragmentManager().findFragmentById(R.id.content);
        remote.onPreferenceTreeClick(remote.findPreference("left"));
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The seventh action of the list is saved as the left key's action, PlayerAction.close.
        actions.performItemClick(actions.getChildAt(6), 6, 6);
        assertEquals(PlayerAction.close, AppPreferences.getLeftKeyAction());

        // a channel without its own user agent gets the one from the settings; the FFmpeg
        // extension is not here, so the platform decoders go on
        PlaylistChannel one = channel(1, "one");
        // An empty user agent on the channel makes the player fall back to the one from the
        // settings.
        one.urlQueryConfig.userAgent = "";
        ActivityExoPlayer player = play(ActivityExoPlayer.class, one, playlist(one), "internal_exo", null);
        settle(() -> player.playerController.settings.state == PlayerState.error, 100);
        assertEquals("SettingsAgent/2", agents.get(0));
        // The left key now runs the close action, which finishes the player.
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(player.isFinishing());
    }
}
