/*
 * Stand-in for pelak-server.example (not reachable here): /PelakYab/addimei.php registers a device
 * (POST imei, name: success 1 when new, 3 when the imei is already registered) and
 * /PelakYab/crashreport.php takes CrashReporter's upload (POST filename, stacktrace, version).
 * (/PelakYab/checkVer.php is UpdateService.)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PelakService {

    /** Registered devices, imei to name. */
    public static Map<String, String> devices() {
        return StandInServers.data("pelak.devices", ConcurrentHashMap::new);
    }

    /** Uploaded crash reports, each with filename, stacktrace and version. */
    public static List<Map<String, String>> crashReports() {
        return new ArrayList<>(reports());
    }

    private static List<Map<String, String>> reports() {
        return StandInServers.data("pelak.crashes", CopyOnWriteArrayList::new);
    }

    static void routes(Map<String, HttpHandler> routes) {
        routes.put("pelak-server.example/PelakYab/addimei.php", PelakService::addImei);
        routes.put("pelak-server.example/PelakYab/crashreport.php", PelakService::crashReport);
    }

    private static void addImei(HttpExchange ex) throws IOException {
        Map<String, String> p = StandInServers.params(ex);
        String imei = p.get("imei");
        if (imei == null) {
            StandInServers.json(ex, "{\"success\":0}");
            return;
        }
        boolean known = devices().putIfAbsent(imei, String.valueOf(p.get("name"))) != null;
        StandInServers.json(ex, "{\"success\":" + (known ? 3 : 1) + "}");
    }

    private static void crashReport(HttpExchange ex) throws IOException {
        Map<String, String> p = StandInServers.params(ex);
        p.keySet().retainAll(List.of("filename", "stacktrace", "version"));
        reports().add(p);
        StandInServers.json(ex, "{\"success\":1}");
    }
}
