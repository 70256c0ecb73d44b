/*
 * Robolectric tests that run AdManager against the servers of StandInServers. The first shows the
 * home screen's ad WebView with one of two images, opens the store page on a touch and has the
 * click reported. The second checks that a click report to an unreachable host records no success.
 * The third checks that ads resume after the network drops and comes back. The work runs on
 * AsyncTask threads, so the tests keep polling and advancing the paused main looper rather than
 * asserting straight after a call.
 */
package com.fenvirel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.fenvirel.pelakyab.R;
import com.fenvirel.pelakyab.fragment.HomeFragment;
import com.fenvirel.pelakyab.fragment.HomeFragmentTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AdsService;
import server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	/** Runs the main looper (1 s a step) while the AsyncTasks talk to the stand-in, until done. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// There is a 15-second real-time limit. Each round sleeps 100 ms so the background threads
		// can progress, then advances the looper clock by one second so delayed posts run quickly.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	@Test
	public void thePlateScreenShowsAnAdOfTheStandInAndATapReportsTheClick() throws Exception {
		StandInServers.start();
		// The phone-state permission is granted so the manager can read the device id that the
		// click report carries.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		HomeFragment home = (HomeFragment) HomeFragmentTest.open(0);
		FragmentActivity activity = home.requireActivity();
		// The ad view sits next to the city list, so it is found through the list's parent.
		WebView ad = ((View) home.getView().findViewById(R.id.city_list).getParent()).findViewById(R.id.fenvirelAds);
		// The ad view stays hidden until an ad has arrived.
		assertEquals(View.GONE, ad.getVisibility());

		await(() -> ad.getVisibility() == View.VISIBLE);
		String page = shadowOf(ad).getLastLoadData().data;
		// (?s) lets . match across line breaks. The page must point at biyabMot.png or
		// daroyabMot.png on ads.example.
		assertTrue(page, page.matches("(?s).*src=\"http://ads.example/Ads/images/(biyab|daroyab)Mot.png\".*"));

		// The count is taken before the touch, so the check below is relative to earlier clicks.
		int clicks = AdsService.clickCount("123456");
		shadowOf(ad).getOnTouchListener().onTouch(ad,
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		String name = page.replaceAll("(?s).*images/(\\w+)Mot.*", "$1");
		assertEquals("http://cafebazaar.ir/app/com.fenvirel." + name + "/?l=fa", opened.getDataString());
		// The report is sent asynchronously, so the test waits for the server's count to rise by
		// one.
		await(() -> AdsService.clickCount("123456") == clicks + 1);
		assertTrue(StandInServers.overHttps("ads.example/Ads/addclick.php")); // the report carries the device id
	}

	@Test
	public void aClickReportThatReachesNoServerIsNoSuccess() throws Exception {
		StandInServers.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager manager = new AdManager(activity);
		manager.attachView(new WebView(activity));
		SharedPreferences prefs = activity.getSharedPreferences(manager.getAppPackage() + "ads", 0);
		// Waits until the manager has stored adsoradad 1, and only then points the report at the
		// offline host.
		await(() -> prefs.getInt("adsoradad", 0) == 1);

		manager.clickReportUrl = "http://offline.example/Ads/addclick.php";
		// get() blocks until the task finishes. With no server answering, adsclick stays 0.
		new ClickReportTask(manager).execute().get();
		assertEquals(0, prefs.getInt("adsclick", 0));
	}

	@Test
	public void theAdsGoOnAfterTheNetworkWasDownWhenOneWasDue() throws Exception {
		StandInServers.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager manager = new AdManager(activity);
		WebView ad = new WebView(activity);
		manager.attachView(ad);
		long end = System.currentTimeMillis() + 15000;
		// A non-null delayHandler means the manager has scheduled its next ad, so the network is
		// cut only once an ad is due.
		while (manager.delayHandler == null) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Setting no active network makes the device offline, and after two simulated seconds the
		// ad is hidden.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, ad.getVisibility());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The original network is restored, and the due ad must be visible again within thirty
		// simulated seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(View.VISIBLE, ad.getVisibility());
	}
}
