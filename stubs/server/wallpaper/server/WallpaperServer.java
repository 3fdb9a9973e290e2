/*
 * Replacement for the app's server (not available): a small local HTTP server, plain JDK only,
 * bound to 127.0.0.1. It answers the two API calls the app makes and serves the content files
 * (images, videos, article pages) the app's lists point at.
 *
 *   POST /api/queryConfigByKey   form field "key"      -> content of <data>/config/<key>.json
 *   POST /api/getPolicyInfo      form fields "umengid", "channelId"
 *                                -> {"code":200,"obj":{"pageUrl":...}} from <data>/policy.properties
 *   GET  /<path>                 -> file <files>/<path>, 404 if missing
 *
 * Start from /work/main:
 *   java stubs/server/wallpaper/server/WallpaperServer.java [port] [dataDir] [filesDir]
 * Defaults: port 8080, dataDir stubs/server/data, filesDir stubs/server/files.
 * Form values are read from the x-www-form-urlencoded body.
 */
package wallpaper.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a loopback-only HTTP server on the JDK's built-in server with a four-thread pool. start()
 * is idempotent, and stop() clears the server so start() can bind again. getPort() reports the
 * bound port only while running, which matters when port 0 was requested. handle() routes each
 * exchange by path and method and always closes it. The two POST routes read the urlencoded form
 * body and answer 200 even when the key or policy is unknown, with a code of 404 inside the JSON.
 * A GET serves a file under filesDir, honouring a single byte range (206), or 416 for a range past
 * the end.
 */
public class WallpaperServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String UNKNOWN_KEY =
            "{\"code\":404,\"msg\":\"unknown key\",\"obj\":null,\"closeAd\":0,\"vacation\":0}";
    private static final String UNKNOWN_POLICY = "{\"code\":404,\"obj\":null}";

    private final int requestedPort;
    private final File dataDir;
    private final File filesDir;
    private HttpServer server;
    private ExecutorService executor;

    /** port 0 picks a free port; see getPort() after start(). */
    public WallpaperServer(int port, File dataDir, File filesDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
        this.filesDir = filesDir;
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public synchronized int getPort() {
        return server == null ? requestedPort : server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        File files = new File(args.length > 2 ? args[2] : "stubs/server/files");
        WallpaperServer s = new WallpaperServer(port, data, files);
        s.start();
        System.out.println("WallpaperServer listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "/";
            if (path.equals("/api/queryConfigByKey") && method.equals("POST")) {
                queryConfig(ex);
            } else if (path.equals("/api/getPolicyInfo") && method.equals("POST")) {
                policyInfo(ex);
            } else if (method.equals("GET")) {
                serveFile(ex, path);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", bytes("method not allowed"));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", bytes("error: " + e));
            } catch (Exception ignored) {
                // the exchange may already be answered
            }
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- api

    private void queryConfig(HttpExchange ex) throws IOException {
        String key = form(ex).get("key");
        File f = new File(new File(dataDir, "config"), key + ".json");
        if (!f.isFile()) {
            send(ex, 200, JSON, bytes(UNKNOWN_KEY));
            return;
        }
        send(ex, 200, JSON, Files.readAllBytes(f.toPath()));
    }

    private void policyInfo(HttpExchange ex) throws IOException {
        String umengid = form(ex).get("umengid");
        Properties props = new Properties();
        File f = new File(dataDir, "policy.properties");
        if (f.isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                props.load(r);
            }
        }
        String page = umengid == null ? null : props.getProperty(umengid);
        String body = page == null ? UNKNOWN_POLICY
                : "{\"code\":200,\"obj\":{\"pageUrl\":\"" + jsonEscape(page) + "\"}}";
        send(ex, 200, JSON, bytes(body));
    }

    /** Reads the x-www-form-urlencoded body into a map. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException bad) {
                // skip malformed pairs
            }
        }
        return map;
    }

    // ---------------------------------------------------------------- files

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File f = new File(filesDir, path.substring(1));
        if (!f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
            return;
        }
        String type = contentType(f.getName());
        long length = f.length();
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");

        // Single byte range ("bytes=a-b", "bytes=a-", "bytes=-n"), used by media players.
        String range = ex.getRequestHeaders().getFirst("Range");
        long start = 0;
        long end = length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=") && !range.contains(",") && length > 0) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    start = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else if (dash > 0) {
                    start = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                }
                if (start > end || start >= length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    send(ex, 416, "text/plain; charset=utf-8", bytes("range not satisfiable"));
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            } catch (NumberFormatException bad) {
                start = 0;
                end = length - 1;
            }
        }
        byte[] data = new byte[(int) (end - start + 1)];
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(start);
            in.readFully(data);
        }
        send(ex, status, type, data);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- helpers

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String jsonEscape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }
}
