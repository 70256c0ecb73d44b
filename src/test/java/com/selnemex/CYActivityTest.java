/*
 * Tests CYActivity, opened with a "token" extra: which ad view it shows in each orientation, what
 * page it loads, and the calls it makes on the static listener SelneMexFullAd.cyf. Each test first
 * installs a fresh counting listener so that no earlier test's listener is called.
 */
package com.selnemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AdsService;
import server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class CYActivityTest {
    /**
     * One-element arrays let the anonymous listener count; JUnit builds a new test instance for
     * each test, so the counts start at zero.
     */
    private final int[] closed = new int[1];
    private final int[] failed = new int[1];

    @Before
    public void listen() {
        SelneMexFullAd.cyf = new SelneMexFullAd.Listener() {
            @Override
            public void adOnClose() {
                closed[0]++;
            }

            @Override
            public void adOnFailed() {
                failed[0]++;
            }
        };
    }

    private CYActivity open(String token) {
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so any finish decided at
        // start-up has already happened when this returns.
        return Robolectric.buildActivity(CYActivity.class, new Intent(app, CYActivity.class).putExtra("token", token)).setup().get();
    }

    private static ViewGroup backdrop(CYActivity activity) {
        // The ad view is the first child of the first view under the content frame.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsTheAdPageOfItsTokenAndBackClosesIt() throws Exception {
        StandInServers.start();
        AdsService.setFullAd("tok-7", "بیاب", "http://cafebazaar.ir/app/com.fenvirel.biyab/?l=fa");
        CYActivity activity = open("tok-7");

        WebView ad = (WebView) backdrop(activity).getChildAt(0);
        assertTrue(ad instanceof fullBannerPortrait);
        String page;
        // Fetches the loaded URL over HTTP, so the page must come from the servers started above,
        // with the ad registered for tok-7.
        try (InputStream in = new URL(shadowOf(ad).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("<h1>بیاب</h1>"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, closed[0]);
        assertEquals(0, failed[0]);
    }

    @Test
    public void offlineItClosesAndReportsFailure() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the activity has to finish during setup and report failure
        // without a back press.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        CYActivity activity = open("tok-7");

        assertTrue(activity.isFinishing());
        assertEquals(1, failed[0]);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeShowsTheLandscapeAd() {
        WebView ad = (WebView) backdrop(open("tok-7")).getChildAt(0);

        assertTrue(ad instanceof fullBannerLandscape);
        // Only the loaded URL is checked here, with the token as its query parameter; no server is
        // started.
        assertEquals("http://ads.example/selnemex/fullad.php?token=tok-7", shadowOf(ad).getLastLoadedUrl());
    }
}
