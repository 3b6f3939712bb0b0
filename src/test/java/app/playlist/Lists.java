package app.playlist;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.db.DatabaseHolder;
import app.db.entity.ChannelSettings;
import app.db.entity.PlaylistChannel;

/**
 * What the playlist and channel-list tests share: a small M3U server on 127.0.0.1 (GET and HEAD),
 * waiting for the app's background tasks while the main looper runs, and DAO reads off the main
 * thread (Room allows none on it).
 */
final class Lists {
    static final Map<String, Object> files = new HashMap<>();
    static HttpServer server;

    static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves files; any other path answers 404. */
    static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Object body = files.get(exchange.getRequestURI().getPath());
            byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(body == null ? 404 : 200, head || body == null ? -1 : bytes.length);
            if (!head && body != null) try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static void stop() {
        if (server != null) server.stop(0);
        files.clear();
        DatabaseHolder.close();
        app.parentcontrol.ParentControl.instance = null;
    }

    /** A playlist with two groups, a logo, catch-up attributes and an EPG url; /gone.ts is 404. */
    static String m3u() {
        return "#EXTM3U url-tvg=\"" + url("/epg.xml") + "\"\n"
                + "#EXTINF:-1 tvg-id=\"one\" tvg-logo=\"" + url("/one.png") + "\" group-title=\"News\",One\n"
                + url("/one.ts") + "\n"
                + "#EXTINF:-1 tvg-id=\"two\" catchup=\"shift\" catchup-days=\"3\" group-title=\"Sport\",Two\n"
                + url("/two.ts") + "\n"
                + "#EXTINF:-1,Three\n#EXTGRP:Sport\n"
                + url("/gone.ts") + "\n";
    }

    /** WorkManager keeps its instance in statics that outlive one test, so they are cleared first. */
    static void workManager() throws Exception {
        // a task of the last test may have opened base.db again after its close: each test starts on its own
        DatabaseHolder.close();
        Context context = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static List<ChannelSettings> playlists() throws Exception {
        return off(() -> DatabaseHolder.getInstance().getPlaylistDao().findAll());
    }

    static List<PlaylistChannel> channels(long playlistId) throws Exception {
        return off(() -> DatabaseHolder.getInstance().getPlaylistChannelDao().getChannelsByPlaylist(playlistId));
    }

    /** Stores a playlist of the served M3U, as the editor's save does. */
    static ChannelSettings storePlaylist(String name, String path) throws Exception {
        ChannelSettings playlist = new ChannelSettings();
        playlist.name = name;
        playlist.urlQueryConfig.url = path;
        off(() -> {
            DatabaseHolder.getInstance().getSyncedEntityDao().update(playlist);
            return null;
        });
        return playlist;
    }

    /** Starts the activity the given one started last (startActivity or ForResult). */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("nothing started");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static PlaylistChannel named(List<PlaylistChannel> channels, String name) {
        for (PlaylistChannel channel : channels) if (name.equals(channel.channelConfig.name)) return channel;
        return null;
    }
}
