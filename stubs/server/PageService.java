/*
 * Stand-in for the web sites the app shows or fetches (not reachable here): estelam.rahvar120.ir
 * (negative-points and fines inquiry pages), rahvar120.ir, 141.ir (road conditions) and
 * sadad.shaparak.ir/billpayment (https). It serves the page stored for the exact address (host, path
 * and query), 404 for any other; tests can store or remove pages.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PageService {

    private static Map<String, String> pages() {
        return StandInServers.data("pages", () -> new ConcurrentHashMap<>(Map.of(
                "estelam.rahvar120.ir/?siteid=1&pageid=395", page("استعلام نمره منفی گواهینامه",
                        "<form method=\"post\">شماره گواهینامه <input name=\"certno\"/> کد ملی <input name=\"nationalcode\"/>"
                        + " <input type=\"submit\" value=\"استعلام\"/></form><table><thead><tr><th align=\"center\">ردیف</th>"
                        + "<th align=\"center\">تاریخ</th><th align=\"center\">نمره منفی</th></tr></thead><tbody></tbody></table>"),
                "estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2540", page("استعلام خلافی خودرو",
                        "<form method=\"post\">بارکد کارت خودرو <input name=\"barcode\"/> <input type=\"submit\" value=\"استعلام\"/></form>"),
                "rahvar120.ir/?siteid=1&pageid=437", page("پلیس راهور ناجا", "<p>خدمات الکترونیکی پلیس راهور</p>"),
                "141.ir/Pages/AppPage_Route_Custom.aspx", page("وضعیت راه ها", "<p>وضعیت ترافیکی محورهای مواصلاتی کشور</p>"),
                "sadad.shaparak.ir/billpayment", page("پرداخت قبض",
                        "<form method=\"post\">شناسه قبض <input id=\"billId\" name=\"billId\"/> شناسه پرداخت"
                        + " <input id=\"paymentId\" name=\"paymentId\"/> <input type=\"submit\" value=\"پرداخت\"/></form>"))));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<link rel=\"stylesheet\" href=\"bootstrap-rtl.css\"/></head><body dir=\"rtl\"><h1>" + title + "</h1>"
                + body + "</body></html>";
    }

    /** Stores the page served at url ("http://host/path?query"); a null html removes it. */
    public static void setPage(String url, String html) {
        String key = url.replaceFirst("^https?://", "");
        if (html == null) pages().remove(key);
        else pages().put(key, html);
    }

    static void page(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String query = ex.getRequestURI().getRawQuery();
        String html = pages().get(host + ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        if (html == null) StandInServers.notFound(ex);
        else StandInServers.html(ex, 200, html);
    }
}
