/*
 * Stand-in for the app's servers (not reachable here): one program on 127.0.0.1, port 80 (http) and
 * 443 (https, certificate made by build/certs.sh), that answers for every host name in stubs/hosts.
 * Each request goes by its Host header and path to one service of this package (UpdateService,
 * PelakService, AdsService, NotesService, else PageService). The services keep their records in one
 * map held in the system properties, so every class loader of the JVM (each Robolectric sandbox
 * loads its own copy of these classes) sees the same records and the same running servers.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServers {

    @SuppressWarnings("unchecked")
    static final Map<String, Object> STATE = (Map<String, Object>) System.getProperties()
            .computeIfAbsent("standin.state", k -> new ConcurrentHashMap<String, Object>());
    private static final Map<String, HttpHandler> ROUTES = new HashMap<>();

    /** Starts both servers once per JVM; later calls (from any class loader) do nothing. */
    public static synchronized void start() {
        synchronized (STATE) {
            if (STATE.containsKey("started")) return;
            UpdateService.routes(ROUTES);
            PelakService.routes(ROUTES);
            AdsService.routes(ROUTES);
            NotesService.routes(ROUTES);
            // Started from a daemon thread, so the servers' dispatcher threads are daemons too and
            // do not keep the JVM alive.
            Throwable[] failure = new Throwable[1];
            Thread starter = new Thread(() -> {
                try {
                    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                    http.createContext("/", StandInServers::dispatch);
                    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                    https.createContext("/", StandInServers::dispatch);
                    http.start();
                    https.start();
                } catch (Exception e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failure[0] != null) throw new IllegalStateException("stand-in servers did not start", failure[0]);
            STATE.put("started", Boolean.TRUE);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/stubs/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String key = host + ex.getRequestURI().getRawPath();
            STATE.put("https:" + key, ex instanceof HttpsExchange);
            HttpHandler handler = ROUTES.get(key);
            // Folders ("host/path/") answer for every file below them.
            for (int i = key.lastIndexOf('/'); handler == null && i > 0; i = key.lastIndexOf('/', i - 1)) {
                handler = ROUTES.get(key.substring(0, i + 1));
            }
            if (handler != null) handler.handle(ex);
            else PageService.page(ex);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Whether the last request to that host and path ("host/path") came over https. */
    public static boolean overHttps(String route) {
        return Boolean.TRUE.equals(STATE.get("https:" + route));
    }

    /** The record stored under key, made by init on first use. */
    @SuppressWarnings("unchecked")
    static <T> T data(String key, Supplier<T> init) {
        return (T) STATE.computeIfAbsent(key, k -> init.get());
    }

    /** Query and url-encoded form parameters of the request (the first value of each name). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            into.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void html(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void notFound(HttpExchange ex) throws IOException {
        html(ex, 404, "<html><body>404 Not Found</body></html>");
    }

    /** A JSON string literal. */
    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    /** A PNG of one colour. */
    static void png(HttpExchange ex, int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }
}
