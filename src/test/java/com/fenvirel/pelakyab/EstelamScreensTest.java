/*
 * Robolectric tests of the inquiry screens inside one MainPelak host. open swaps a fragment into
 * content_frame with commitNow, so its view exists when open returns. The nomre screen fetches a
 * page and loads it with a base URL, without bootstrap-rtl.css and with its line breaks intact.
 * Each help tip appears once per screen and is remembered in PelakYabPref. The khalafi and route
 * screens load fixed URLs straight into their WebViews.
 */
package com.fenvirel.pelakyab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenvirel.pelakyab.activity.MainPelak;

import java.time.Duration;

import net.frederico.showtipsview.ShowTipsView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EstelamScreensTest {
    private MainPelak host;

    @BeforeClass
    public static void servers() {
        // StandInServers is started once for the whole class, before any test.
        server.StandInServers.start();
    }

    private <F extends Fragment> F open(F fragment) {
        // JUnit makes a new instance for each test, so each test gets its own host, created on
        // first use.
        if (host == null) host = MainPelakHost.start();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        return fragment;
    }

    private ShowTipsView tip() {
        // Tips are added as ShowTipsView children of the decor view. This returns the first one
        // found, or null when none is showing.
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof ShowTipsView) return (ShowTipsView) decor.getChildAt(i);
        return null;
    }

    /** Waits for the fetched page to reach the screen's WebView. */
    private static ShadowWebView.LoadDataWithBaseURL loaded(EstelamNomreFragment nomre) throws InterruptedException {
        ShadowWebView.LoadDataWithBaseURL page = null;
        // Up to 100 rounds of 50 ms real sleep and 100 ms of looper time, about five real seconds,
        // before assertNotNull fails.
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page = shadowOf(nomre.siteWebView).getLastLoadDataWithBaseURL();
        }
        assertNotNull(page);
        return page;
    }

    @Test
    public void nomreLoadsTheFetchedPageWithoutItsStylesheets() throws Exception {
        EstelamNomreFragment nomre = open(new EstelamNomreFragment());
        nomre.requireView().findViewById(R.id.showsitebtn).performClick();
        ShadowWebView.LoadDataWithBaseURL page = loaded(nomre);
        assertEquals("http://estelam.rahvar120.ir/?siteid=1&pageid=395", page.baseUrl);
        assertTrue(page.data.contains("استعلام نمره منفی گواهینامه"));
        assertFalse(page.data.contains("bootstrap-rtl.css"));
        assertTrue(page.data.contains("<tbody style=\"direction: ltr;\">"));
    }

    @Test
    public void nomreKeepsTheLineBreaksOfThePage() throws Exception {
        String url = "http://estelam.rahvar120.ir/?siteid=1&pageid=396";
        // The script has a "//" comment followed by a line break. If the break were lost, show()
        // would become part of the comment.
        server.PageService.setPage(url, "<html><body><script>// the form\nshow();</script></body></html>");
        EstelamNomreFragment nomre = open(new EstelamNomreFragment());
        // The URL is given to FetchPageTask directly rather than through the button.
        new FetchPageTask(nomre).execute(url);
        assertTrue(loaded(nomre).data.contains("// the form\nshow();"));
    }

    @Test
    public void eachTipIsShownOnce() {
        open(new EstelamKhalafiFragment());
        ShowTipsView tip = tip();
        assertNotNull(tip);
        ((ViewGroup) tip).getChildAt(2).performClick();
        assertNull(tip());
        // The stored key "HelpEstelamKhalafi1" set to 1 is what keeps the khalafi tip from
        // appearing again.
        assertEquals(1, host.getSharedPreferences("PelakYabPref", android.content.Context.MODE_PRIVATE).getInt("HelpEstelamKhalafi1", 0));
        open(new EstelamKhalafiFragment());
        assertNull(tip());
        open(new EstelamNomreFragment());
        // The nomre screen has its own key, so its tip still appears.
        assertNotNull(tip());
    }

    @Test
    public void khalafiAndRouteOpenTheirSites() {
        EstelamKhalafiFragment khalafi = open(new EstelamKhalafiFragment());
        khalafi.requireView().findViewById(R.id.showsitebtn).performClick();
        // These screens load the URL itself, so getLastLoadedUrl is checked instead of loaded
        // data.
        assertEquals("http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2540",
                shadowOf(khalafi.siteWebView).getLastLoadedUrl());
        RouteFragment route = open(new RouteFragment());
        route.requireView().findViewById(R.id.showsitebtn).performClick();
        assertEquals("http://141.ir/Pages/AppPage_Route_Custom.aspx", shadowOf(route.siteWebView).getLastLoadedUrl());
    }
}
