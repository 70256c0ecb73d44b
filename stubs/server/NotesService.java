/*
 * Stand-in for the notes (push notice) server push.example (not reachable here), used by
 * com.fenvirel.utils.AppService. /c2dm/ersalnote.php gives the current note
 * ({"success":1,"Notification":[{idnote,notetitlle,notematn,noteicon,notedown,version}]}, success 0
 * when there is none); its icon is /c2dm/noteicon/<density folder>/note<id>.png (the app inserts the
 * folder after the first 34 characters of noteicon). /c2dm/notiClick.php and /c2dm/notiShow.php
 * (POST imei, name, notid, appid) count clicks and shows per note id.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.StandInServers.q;

public final class NotesService {

    static final String ICONS = "http://push.example/c2dm/noteicon/";
    private static final Map<String, Integer> ICON_SIZES =
            Map.of("ldpi", 36, "mdpi", 48, "hdpi", 72, "xhdpi", 96, "xxhdpi", 144, "xxxhdpi", 192);

    /** The current note {id, title, text, app version code, download url}, or empty. */
    private static String[] note() {
        return StandInServers.data("notes.current", () -> new String[] {"1", "پلاک یاب",
                "نسخه جدید پلاک یاب با یادآور سرویس خودرو", "260",
                "http://cafebazaar.ir/app/com.fenvirel.pelakyab/?l=fa"});
    }

    private static Map<String, Integer> reports() {
        return StandInServers.data("notes.reports", ConcurrentHashMap::new);
    }

    /** Sets the current note; version is the app version code it announces ("260"); null id: no note. */
    public static void setNote(String id, String title, String text, String version, String downloadUrl) {
        StandInServers.STATE.put("notes.current", id == null ? new String[0]
                : new String[] {id, title, text, version, downloadUrl});
    }

    public static int clicks(String noteId) {
        return reports().getOrDefault("click:" + noteId, 0);
    }

    public static int shows(String noteId) {
        return reports().getOrDefault("show:" + noteId, 0);
    }

    static void routes(Map<String, HttpHandler> routes) {
        routes.put("push.example/c2dm/ersalnote.php", NotesService::fetch);
        routes.put("push.example/c2dm/notiClick.php", ex -> report(ex, "click:"));
        routes.put("push.example/c2dm/notiShow.php", ex -> report(ex, "show:"));
        routes.put("push.example/c2dm/noteicon/", NotesService::icon);
    }

    private static void fetch(HttpExchange ex) throws IOException {
        String[] n = note();
        StandInServers.json(ex, n.length == 0 ? "{\"success\":0}"
                : "{\"success\":1,\"Notification\":[{\"idnote\":" + q(n[0]) + ",\"notetitlle\":" + q(n[1])
                + ",\"notematn\":" + q(n[2]) + ",\"noteicon\":" + q(ICONS + "note" + n[0] + ".png")
                + ",\"notedown\":" + q(n[4]) + ",\"version\":" + q(n[3]) + "}]}");
    }

    private static void report(HttpExchange ex, String kind) throws IOException {
        String noteId = StandInServers.params(ex).get("notid");
        if (noteId == null) {
            StandInServers.json(ex, "{\"success\":0}");
            return;
        }
        reports().merge(kind + noteId, 1, Integer::sum);
        StandInServers.json(ex, "{\"success\":1}");
    }

    private static void icon(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/c2dm/noteicon/".length()).split("/");
        String[] n = note();
        String file = parts[parts.length - 1];
        if (n.length == 0 || !file.equals("note" + n[0] + ".png") || parts.length > 2) {
            StandInServers.notFound(ex);
            return;
        }
        int size = parts.length == 2 ? ICON_SIZES.getOrDefault(parts[0], 48) : 48;
        StandInServers.png(ex, size, size, 0x2196f3);
    }
}
