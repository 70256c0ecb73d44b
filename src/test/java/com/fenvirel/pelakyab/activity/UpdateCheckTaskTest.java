/*
 * Drives MainPelak's UpdateCheckTask against answers set through UpdateService and checks what the
 * user then sees: either an UpdateDialog whose download button opens the release link, or no
 * dialog at all. setUp prepares everything before any activity is built: StandInServers, a
 * synchronous WorkManager, the fa language preference and a connectivity shadow that reports a
 * validated internet network. The check helper runs one task to completion and then drains the
 * main looper, so its result reaches the screen.
 */
package com.fenvirel.pelakyab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.solvefen.dialog.ResId;
import com.solvefen.dialog.UpdateDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.StandInServers;
import server.UpdateService;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.start();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // commit() writes synchronously, unlike apply(), so the activity built next already reads
        // fa.
        context.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit().putString(AppConfig.LANGUAGE, "fa").commit();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Both INTERNET and VALIDATED are set on the active network, so the code sees a connection
        // that is online and validated.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Runs one check the way MainPelak does and lets its result reach the screen. */
    private static void check(MainPelak activity, String url) throws Exception {
        MainPelak.UpdateCheckTask task = activity.new UpdateCheckTask();
        // Pointing checkUrl at a chosen address lets one activity run checks against different
        // answers.
        task.versionInfo.checkUrl = url;
        task.execute(new String[0]);
        // get() blocks until the background work has finished; the idle that follows then runs the
        // result handling that was queued on the main looper.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheReleaseAndDownloadOpensItsLink() throws Exception {
        UpdateService.setLatest("2.7.1", "<b>تازه</b> یادآور بهتر", "http://cafebazaar.ir/app/com.fenvirel.pelakyab/?l=fa", "bazaar://details?id=com.fenvirel.pelakyab");
        MainPelak activity = Robolectric.buildActivity(MainPelak.class).setup().get();
        // Polls up to 200 times at 25 ms each, about five seconds, because the start-up check runs
        // off the main thread and its dialog only appears once the main looper is advanced.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof UpdateDialog); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("نسخه جديد 2.7.1", ((TextView) dialog.findViewById(ResId.titleText)).getText().toString());
        // The release notes arrive with bold tags, and the expected text shows those tags are
        // stripped before display.
        assertEquals("تازه یادآور بهتر", ((TextView) dialog.findViewById(ResId.messageText)).getText().toString());
        dialog.findViewById(ResId.downloadButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://cafebazaar.ir/app/com.fenvirel.pelakyab/?l=fa", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noReleaseAndAnAnswerThatIsNotJsonShowNoDialog() throws Exception {
        UpdateService.setLatest(null, null, null, null);
        MainPelak activity = Robolectric.buildActivity(MainPelak.class).setup().get();
        check(activity, "https://updates.example/checkVer.php");
        // This second address answers with something that is not JSON, so the check hits a parse
        // failure; neither check may show a dialog or finish the activity.
        check(activity, "https://sadad.shaparak.ir/billpayment");
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(!activity.isFinishing());
    }
}
