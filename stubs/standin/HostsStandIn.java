/*
 * Stand-in for the outside hosts of the remote config, the geo look-up and the update download,
 * which no run here may reach. A small working replacement on loopback:
 *   /config.json               the config file the run provides (AppConfigWork; setting "config_urls")
 *   /ip-api/json               like ip-api.com/json: {"status","countryCode","query"} ("geo_ipapi_url")
 *   /ifconfig/json             like ifconfig.co/json: {"ip","country_iso"} ("geo_ifconfig_url")
 *   /ipgeolocation/geolocate   like api.ipgeolocationapi.com/geolocate: {"alpha2"} ("geo_ipgeolocation_url")
 *   /update.apk                the update file the run provides (the config's apk_urls)
 * The geo answers come from the caller's address and a small table of address prefixes; an address
 * the table lacks gets the services' "not found" answers. Only the JDK is used, so it also runs on
 * its own:
 *     java stubs/standin/HostsStandIn.java <port> <config.json> [update.apk] [prefix=CC ...]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class HostsStandIn implements AutoCloseable {

    /** Address prefix -> two-letter country code; the first matching prefix wins. */
    public final Map<String, String> geoTable = new LinkedHashMap<>();
    /** Requests served, by path. */
    public final Map<String, AtomicInteger> hits = new LinkedHashMap<>();
    public volatile Path configFile;
    public volatile Path updateFile;
    private final HttpServer server;

    private HostsStandIn(int port, Path configFile, Path updateFile) throws IOException {
        this.configFile = configFile;
        this.updateFile = updateFile;
        geoTable.put("127.", "DE");
        geoTable.put("10.", "US");
        geoTable.put("192.168.", "GB");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static HostsStandIn start(int port, Path configFile, Path updateFile) throws IOException {
        HostsStandIn hosts = new HostsStandIn(port, configFile, updateFile);
        hosts.server.start();
        return hosts;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int hits(String path) {
        synchronized (hits) {
            AtomicInteger n = hits.get(path);
            return n == null ? 0 : n.get();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (hits) {
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        }
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String country = null;
        for (Map.Entry<String, String> e : geoTable.entrySet()) {
            if (ip.startsWith(e.getKey())) {
                country = e.getValue();
                break;
            }
        }
        switch (path) {
            case "/config.json":
                sendFile(ex, configFile, "application/json");
                return;
            case "/update.apk":
                sendFile(ex, updateFile, "application/vnd.android.package-archive");
                return;
            case "/ip-api/json":
                sendJson(ex, 200, country != null
                        ? "{\"status\":\"success\",\"countryCode\":\"" + country + "\",\"query\":\"" + ip + "\"}"
                        : "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":\"" + ip + "\"}");
                return;
            case "/ifconfig/json":
                sendJson(ex, country != null ? 200 : 404, country != null
                        ? "{\"ip\":\"" + ip + "\",\"country_iso\":\"" + country + "\"}"
                        : "{\"error\":\"not found\"}");
                return;
            case "/ipgeolocation/geolocate":
                sendJson(ex, country != null ? 200 : 404, country != null
                        ? "{\"alpha2\":\"" + country + "\"}"
                        : "{\"message\":\"not found\"}");
                return;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendFile(HttpExchange ex, Path file, String type) throws IOException {
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, Files.readAllBytes(file));
        }
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java stubs/standin/HostsStandIn.java <port> <config.json> [update.apk] [prefix=CC ...]");
            System.exit(2);
        }
        HostsStandIn hosts = start(Integer.parseInt(args[0]), Paths.get(args[1]),
                args.length > 2 && !args[2].contains("=") ? Paths.get(args[2]) : null);
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0) hosts.geoTable.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        System.out.println("Hosts stand-in: config_urls=" + hosts.url("/config.json")
                + " geo_ipapi_url=" + hosts.url("/ip-api/json")
                + " geo_ifconfig_url=" + hosts.url("/ifconfig/json")
                + " geo_ipgeolocation_url=" + hosts.url("/ipgeolocation/geolocate")
                + " update file " + hosts.url("/update.apk") + "; Ctrl-C stops it");
    }
}
