/*
 * Checks that CronetDataSourceFactory, given a holder with no engine, creates a
 * DefaultHttpDataSource. That source reads a local server's body and sends the configured user
 * agent.
 */
package app.cronet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CronetDataSourceFactoryTest {

    /** No Cronet provider here: the player's HTTP factory reads through plain HTTP with its user agent. */
    @Test
    public void withoutCronetEngineStreamsComeOverPlainHttp() throws Exception {
        AtomicReference<String> agent = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which is read back from the server address
        // when the URI is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live.ts", exchange -> {
            // The handler runs on a server thread, so the header is handed back through an
            // AtomicReference.
            agent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "stream-bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            CronetEngineHolder holder = new CronetEngineHolder(RuntimeEnvironment.getApplication());
            // Robolectric offers no Cronet provider, so the holder ends up with no engine.
            assertNull(holder.engine);
            DataSource source = new CronetDataSourceFactory(holder, Executors.newSingleThreadExecutor(), "TestAgent/1.0")
                    .createDataSource();
            assertTrue(source instanceof DefaultHttpDataSource);

            source.open(new DataSpec(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/live.ts")));
            byte[] buffer = new byte[64];
            // The 64-byte buffer is larger than the 12-byte body, so one read is expected to
            // return all of it.
            int read = source.read(buffer, 0, buffer.length);
            source.close();
            assertEquals("stream-bytes", new String(buffer, 0, read, StandardCharsets.UTF_8));
            assertEquals("TestAgent/1.0", agent.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
