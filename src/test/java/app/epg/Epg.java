package app.epg;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

import app.db.DatabaseHolder;
import app.db.entity.EpgSource;

/**
 * What the EPG and reminder tests share: guide files made here (XMLTV plain, gz, zip; a JTV zip),
 * a server on 127.0.0.1 that answers HEAD and GET with a Last-Modified, WorkManager on its own
 * thread, waiting while the main looper (and its clock, for the 3 s start delay) moves on, and DAO
 * calls off the main thread.
 */
final class Epg {
    static final long HOUR = 3600_000L;
    static final long NOW = System.currentTimeMillis();
    static final Map<String, byte[]> files = new HashMap<>();
    static final AtomicInteger gets = new AtomicInteger();
    static HttpServer server;

    static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (!head) gets.incrementAndGet();
            exchange.getResponseHeaders().add("Last-Modified", "Tue, 01 Dec 2026 10:00:00 GMT");
            exchange.sendResponseHeaders(body == null ? 404 : 200, head || body == null ? -1 : body.length);
            if (!head && body != null) try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static void stop() {
        if (server != null) server.stop(0);
        files.clear();
        gets.set(0);
        DatabaseHolder.close();
    }

    /** The start-up initialiser has made one already; the tests' own replaces it. */
    static void workManager() throws Exception {
        // a task of the last test may have opened base.db again after its close: each test starts on its own
        DatabaseHolder.close();
        Context context = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        // Robolectric leaves the application's process name empty; WorkManager's own scheduler runs
        // only in the process it takes for the default one.
        WorkManager.initialize(context, new Configuration.Builder().setDefaultProcessName(context.getPackageName())
                .setExecutor(Executors.newSingleThreadExecutor()).build());
    }

    /** Runs the main looper, 100 ms of its clock a step, until the condition holds (15 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static int count(String sql, long sid) throws Exception {
        return off(() -> {
            try (android.database.Cursor c = DatabaseHolder.getInstance().getOpenHelper().getReadableDatabase()
                    .query(sql, new Object[]{sid})) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        });
    }

    static int channels(long sid) throws Exception {
        return count("SELECT count(*) FROM epg_channels WHERE sid_epg=?", sid);
    }

    static int programs(long sid) throws Exception {
        return count("SELECT count(*) FROM epg_programs WHERE sid_epg=?", sid);
    }

    /** Stores a source as the editor's save does (ReminderTask) and returns its sid. */
    static long store(String name, String url, String format) throws Exception {
        EpgSource source = new EpgSource();
        source.name = name;
        source.urlQuery.url = url;
        source.modeDownload = "full";
        source.modeFormat = format;
        return off(() -> DatabaseHolder.getInstance().getChannelDao().insert(source));
    }

    static EpgSource source(long sid) throws Exception {
        return off(() -> DatabaseHolder.getInstance().getChannelDao().findById(sid));
    }

    static void parse(long sid, boolean soft) throws Exception {
        app.util3.AndroidUtils.loadEpgForChannel(sid, soft);
        until(() -> EpgPrefs.isParsing());
        until(() -> !EpgPrefs.isParsing());
    }

    /** A playlist with one channel, as a playlist refresh stores it; the channel as read back. */
    static app.db.entity.PlaylistChannel playlistChannel(String name) throws Exception {
        return off(() -> {
            app.db.entity.ChannelSettings playlist = new app.db.entity.ChannelSettings();
            playlist.name = "Playlist";
            DatabaseHolder.getInstance().getSyncedEntityDao().update(playlist);
            app.db.entity.PlaylistChannel channel = new app.db.entity.PlaylistChannel();
            channel.channelConfig.name = name;
            channel.channelConfig.nameLow = name.toLowerCase();
            app.db.model.Playlist list = new app.db.model.Playlist();
            list.add(channel);
            app.db.dao.ChannelDaoImpl.replaceChannels((app.db.dao.ChannelDaoImpl) DatabaseHolder.getInstance().getPlaylistChannelDao(), playlist.syncId, list);
            return DatabaseHolder.getInstance().getPlaylistChannelDao().getChannelsByPlaylist(playlist.syncId).get(0);
        });
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).format(new Date(time));
    }

    /**
     * Two channels; "one" has a programme on now, one later today and one tomorrow (a second
     * day), "two" one on now.
     */
    static byte[] xmltv() {
        long h = NOW - NOW % 60000; // whole minutes: "on now" lasts about an hour past the run
        String p = "<programme start=\"%s\" stop=\"%s\" channel=\"%s\"><title>%s</title><desc>%s</desc>"
                + "<category>News</category></programme>\n";
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n"
                + "<channel id=\"one\"><display-name>One</display-name><icon src=\"http://127.0.0.1/1.png\"/></channel>\n"
                + "<channel id=\"two\"><display-name>Two</display-name></channel>\n"
                + String.format(p, date(h - HOUR), date(h + HOUR), "one", "Morning news", "Headlines")
                + String.format(p, date(h + 2 * HOUR), date(h + 3 * HOUR), "one", "Late film", "A film")
                + String.format(p, date(h + 25 * HOUR), date(h + 26 * HOUR), "one", "Tomorrow show", "Next day")
                + String.format(p, date(h - HOUR), date(h + HOUR), "two", "Match", "Football")
                + "</tv>\n";
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] gz(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    static byte[] zip(Map<String, byte[]> entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    static void le(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((int) (value >>> (8 * i)) & 0xff);
    }

    /**
     * A JTV zip with one channel, named by its files: the .pdt holds the titles, the .ndx the start
     * times (Windows FILETIME) with the offset of each title; the last record only ends the one
     * before it.
     */
    static byte[] jtv(String channel, String[] titles, long[] starts) throws Exception {
        ByteArrayOutputStream pdt = new ByteArrayOutputStream();
        pdt.write("JTV 3.x TV Program Data\0\0\0".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream ndx = new ByteArrayOutputStream();
        le(ndx, starts.length, 2);
        for (int i = 0; i < starts.length; i++) {
            int offset = pdt.size();
            byte[] title = titles[i].getBytes(Charset.forName("windows-1251"));
            le(pdt, title.length, 2);
            pdt.write(title);
            le(ndx, 0, 2);
            le(ndx, (starts[i] + 11644473600000L) * 10000L, 8);
            le(ndx, offset, 2);
        }
        Map<String, byte[]> entries = new HashMap<>();
        entries.put(channel + ".ndx", ndx.toByteArray());
        entries.put(channel + ".pdt", pdt.toByteArray());
        return zip(entries);
    }
}
