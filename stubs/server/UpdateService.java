/*
 * Stand-in for the app's update server (not reachable here): checkVer.php on updates.example (https
 * for MainPelak's VersionInfo.checkUrl, http under /app/ for the wake service) and on
 * pelak-server.example/PelakYab/. It holds the latest release; with ver=<version> (dots may be
 * left out: "258" is 2.5.8) it answers success 1 only when that release is newer, without ver it
 * reports the release; no release gives success 0.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

import static server.StandInServers.q;

public final class UpdateService {

    private static String[] latest() {
        return StandInServers.data("update", () -> new String[] {"2.6.0",
                "<b>نسخه جدید پلاک یاب</b><br/>یادآور سرویس خودرو بهتر شد.",
                "http://cafebazaar.ir/app/com.fenvirel.pelakyab/?l=fa",
                "bazaar://details?id=com.fenvirel.pelakyab"});
    }

    /** Sets the latest release (version like "2.6.0"); a null version means no release. */
    public static void setLatest(String version, String information, String urlDownload, String uriDownload) {
        StandInServers.STATE.put("update", version == null ? new String[0]
                : new String[] {version, information, urlDownload, uriDownload});
    }

    static void routes(Map<String, HttpHandler> routes) {
        for (String path : new String[] {"updates.example/checkVer.php", "updates.example/app/checkVer.php",
                "pelak-server.example/PelakYab/checkVer.php"}) {
            routes.put(path, UpdateService::check);
        }
    }

    private static void check(HttpExchange ex) throws IOException {
        String ver = StandInServers.params(ex).get("ver");
        String[] r = latest();
        boolean answer = r.length > 0 && (ver == null || newer(r[0], ver));
        StandInServers.json(ex, !answer ? "{\"success\":0}"
                : "{\"success\":1,\"pelak\":[{\"version\":" + q(r[0]) + ",\"information\":" + q(r[1])
                + ",\"urldownlod\":" + q(r[2]) + ",\"uridownlod\":" + q(r[3]) + "}]}");
    }

    /** Compares the digits of both versions, the shorter padded with zeros: "2.6" > "258". */
    static boolean newer(String release, String ver) {
        String a = release.replace(".", ""), b = ver.replace(".", "");
        int n = Math.max(a.length(), b.length());
        return (a + "0".repeat(n - a.length())).compareTo(b + "0".repeat(n - b.length())) > 0;
    }
}
