/*
 * Checks the app's older screens, each built directly with Robolectric. Two fragments shown in
 * MainPelak's content frame load their HTML tables from the assets. The two Adsss activities
 * choose what to offer from the packages the package manager reports as installed. The SMS
 * receiver stores an incoming message in shared preferences, and the remaining activities open and
 * start the intents their buttons send. Robolectric resets state between tests, so installs and
 * preferences set in one test do not carry over to the next.
 */
package com.fenvirel.pelakyab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.fenvirel.pelakyab.activity.MainPelak;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * Replaces whatever MainPelak put in content_frame with the given fragment. commitNow creates
     * the fragment's view at once, so the WebView can be found and its zoom setting checked before
     * its URL is read.
     */
    private static WebView table(Fragment fragment) {
        MainPelak host = MainPelakHost.start();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        WebView web = fragment.requireView().findViewById(R.id.webtakhalofranna);
        assertTrue(web.getSettings().getBuiltInZoomControls());
        return web;
    }

    @Test
    public void takhalofAndViolationLoadTheirZoomableTables() {
        assertEquals("file:///android_asset/takhalof_ranandegi_table.html",
                shadowOf(table(new TakhalofFragment())).getLastLoadedUrl());
        assertEquals("file:///android_asset/nerkhe_jarayem_table.html",
                shadowOf(table(new ViolationFragment())).getLastLoadedUrl());
    }

    private static void install(String... names) {
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void adsssOffersAnAppThatIsNotInstalled() {
        // With only these two packages installed, activity.Adsss offers the page in the first
        // assertion. The unqualified Adsss built further down is the class of that name in this
        // test's own package, and it offers a different page.
        install("com.fenvirel.biyab", "com.fenvirel.daroyab");
        com.fenvirel.pelakyab.activity.Adsss ads = Robolectric.buildActivity(com.fenvirel.pelakyab.activity.Adsss.class).setup().get();
        assertEquals("http://cafebazaar.ir/app/com.exampledev.persianbirthday/?l=fa", ads.adUrl);
        ads.downloadButton.performClick();
        assertEquals(Uri.parse(ads.adUrl), shadowOf(ads).getNextStartedActivity().getData());
        Adsss older = Robolectric.buildActivity(Adsss.class).setup().get();
        assertEquals("http://cafebazaar.ir/app/com.mosi.persianbirthday/?l=fa", older.adUrl);
    }

    @Test
    public void adsssWithEveryAppInstalledLeavesOnlyItsOwnScreen() {
        install("com.fenvirel.biyab", "com.fenvirel.daroyab", "com.exampledev.persianbirthday", "com.mosi.persianbirthday");
        // create alone is enough here, because with every package installed both activities are
        // already finishing after onCreate. The check that the process was not killed shows they
        // close only their own screen, not the app.
        assertTrue(Robolectric.buildActivity(com.fenvirel.pelakyab.activity.Adsss.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(Adsss.class).create().get().isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void smsAppStoresAReceivedMessage() {
        // A GSM deliver PDU from +31641600986 saying "How are you?".
        byte[] pdu = new BigInteger("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07", 16).toByteArray();
        // The PDU goes in the pdus extra as an Object array, and format 3gpp marks it as a GSM
        // PDU, as in the platform's SMS_RECEIVED broadcast.
        Bundle extras = new Bundle();
        extras.putSerializable("pdus", new Object[] {pdu});
        extras.putString("format", "3gpp");
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras));
        // The broadcast reaches the receiver only when the main looper runs, so idling it lets the
        // receiver write the preference before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("SMS from +31641600986 :How are you?\n",
                app.getSharedPreferences("sms", Context.MODE_PRIVATE).getString("matnsms", null));
    }

    @Test
    public void theOtherOldActivitiesOpen() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("http://rahvar120.ir/?siteid=1&pageid=437",
                shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        com.fenvirel.toastlib.MainActivity toast = Robolectric.buildActivity(com.fenvirel.toastlib.MainActivity.class).setup().get();
        // The PopupMenu only supplies a real Menu to pass to onCreateOptionsMenu. Its anchor can
        // be any view, so the WebView activity's decor view is used.
        android.view.Menu menu = new android.widget.PopupMenu(toast, web.getWindow().getDecorView()).getMenu();
        assertTrue(toast.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
        HeaderFooter old = Robolectric.buildActivity(HeaderFooter.class).setup().get();
        // btnbtnClick picks its action from the id of the view it is given. The btnblototh view
        // shares an APK through a content Uri from the app's file provider, and the btnsendemail
        // view opens a chooser.
        old.btnbtnClick(old.findViewById(R.id.btnblototh));
        Uri apk = shadowOf(old).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.fenvirel.pelakyab.fileprovider", apk.getAuthority());
        old.btnbtnClick(old.findViewById(R.id.btnsendemail));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(old).getNextStartedActivity().getAction());
    }
}
