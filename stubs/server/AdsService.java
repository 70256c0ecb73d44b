/*
 * Stand-in for the house-ads server ads.example (not reachable here). /Ads/gettablighdata.php?AppID=
 * lists the current ads ({"success":1,"ads":[{address,type,click,time}]}; 0 when there are none, 3
 * for a blocked app); each ad's images are /Ads/images/<name>Mot.<type> and <name>Big.<type>.
 * /Ads/addclick.php (POST imei, appid) counts a click: success 1 for the first click of that imei,
 * 3 for a repeated one. /selnemex/fullad.php?token= is the full-screen ad page of a token
 * (CYActivity); it counts its views.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.StandInServers.q;

public final class AdsService {

    static final String IMAGES = "http://ads.example/Ads/images/";

    /** The ads, each {name, type, click url, display time in ms}. */
    private static List<String[]> ads() {
        return StandInServers.data("ads.list", () -> new CopyOnWriteArrayList<>(List.of(
                new String[] {"biyab", "png", "http://cafebazaar.ir/app/com.fenvirel.biyab/?l=fa", "20000"},
                new String[] {"daroyab", "png", "http://cafebazaar.ir/app/com.fenvirel.daroyab/?l=fa", "20000"})));
    }

    private static Map<String, List<String>> clicks() {
        return StandInServers.data("ads.clicks", ConcurrentHashMap::new);
    }

    private static Set<String> blocked() {
        return StandInServers.data("ads.blocked", ConcurrentHashMap::newKeySet);
    }

    private static Map<String, String[]> fullAds() {
        return StandInServers.data("ads.full", () -> new ConcurrentHashMap<>(Map.of(
                "pelakyab", new String[] {"دارویاب", "http://cafebazaar.ir/app/com.fenvirel.daroyab/?l=fa"})));
    }

    private static Map<String, Integer> fullAdViews() {
        return StandInServers.data("ads.full.views", ConcurrentHashMap::new);
    }

    /** Adds an ad whose images are /Ads/images/<name>Mot.<type> and <name>Big.<type>. */
    public static void addAd(String name, String type, String clickUrl, long timeMillis) {
        ads().add(new String[] {name, type, clickUrl, String.valueOf(timeMillis)});
    }

    public static void clearAds() {
        ads().clear();
    }

    public static void blockApp(String appId) {
        blocked().add(appId);
    }

    /** Clicks counted for an app id. */
    public static int clickCount(String appId) {
        return clicks().getOrDefault(appId, List.of()).size();
    }

    /** Sets the full-screen ad page of a token: its title and the address it links to. */
    public static void setFullAd(String token, String title, String targetUrl) {
        fullAds().put(token, new String[] {title, targetUrl});
    }

    public static int fullAdViews(String token) {
        return fullAdViews().getOrDefault(token, 0);
    }

    static void routes(Map<String, HttpHandler> routes) {
        routes.put("ads.example/Ads/gettablighdata.php", AdsService::list);
        routes.put("ads.example/Ads/addclick.php", AdsService::click);
        routes.put("ads.example/Ads/images/", AdsService::image);
        routes.put("ads.example/selnemex/fullad.php", AdsService::fullAd);
    }

    private static void list(HttpExchange ex) throws IOException {
        if (blocked().contains(StandInServers.params(ex).get("AppID"))) {
            StandInServers.json(ex, "{\"success\":3}");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (String[] ad : ads()) {
            list.append(list.length() == 0 ? "" : ",").append("{\"address\":").append(q(IMAGES + ad[0]))
                    .append(",\"type\":").append(q(ad[1])).append(",\"click\":").append(q(ad[2]))
                    .append(",\"time\":").append(q(ad[3])).append('}');
        }
        StandInServers.json(ex, list.length() == 0 ? "{\"success\":0}" : "{\"success\":1,\"ads\":[" + list + "]}");
    }

    private static void click(HttpExchange ex) throws IOException {
        Map<String, String> p = StandInServers.params(ex);
        List<String> imeis = clicks().computeIfAbsent(String.valueOf(p.get("appid")), k -> new CopyOnWriteArrayList<>());
        boolean repeated = imeis.contains(p.get("imei"));
        imeis.add(String.valueOf(p.get("imei")));
        StandInServers.json(ex, "{\"success\":" + (repeated ? 3 : 1) + "}");
    }

    private static void image(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/Ads/images/".length());
        for (String[] ad : ads()) {
            boolean small = file.equals(ad[0] + "Mot." + ad[1]);
            if (small || file.equals(ad[0] + "Big." + ad[1])) {
                StandInServers.png(ex, small ? 320 : 728, small ? 50 : 90, ad[0].hashCode() & 0xffffff);
                return;
            }
        }
        StandInServers.notFound(ex);
    }

    private static void fullAd(HttpExchange ex) throws IOException {
        String token = StandInServers.params(ex).get("token");
        String[] ad = token == null ? null : fullAds().get(token);
        if (ad == null) {
            StandInServers.notFound(ex);
            return;
        }
        fullAdViews().merge(token, 1, Integer::sum);
        StandInServers.html(ex, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body dir=\"rtl\">"
                + "<a href=\"" + ad[1] + "\" onclick=\"selnemex.onClicked()\"><h1>" + ad[0] + "</h1></a>"
                + "<button onclick=\"selnemex.closeFullAd()\">×</button></body></html>");
    }
}
