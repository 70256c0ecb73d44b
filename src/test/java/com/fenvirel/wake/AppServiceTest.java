/*
 * Checks the update notice of the wake AppService, which OnAlarmReceiver drives, through two
 * preference files: one named after the package that holds the installed version 258, and a notnew
 * file whose newver marks a release waiting to be announced. The first alarm asks the server and
 * sets newver; the second posts notification 22 and clears it. A later check on the same day sets
 * newver again without posting a second notice. CheckVersionTask is also run directly to show that
 * a failed answer leaves newver at 0.
 */
package com.fenvirel.wake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServers;
import server.UpdateService;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the alarm does: OnAlarmReceiver sends the wakeful work, then the service runs it. */
    private void alarm() {
        // The receiver only starts a service, so its intent is taken from the shadow and used to
        // build AppService the way the wakeful work would run.
        new OnAlarmReceiver().onReceive(app, new Intent());
        Intent work = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AppService.class, work).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void postsTheUpdateFoundByCheckVersionOnceADay() {
        StandInServers.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SharedPreferences notnew = app.getSharedPreferences(app.getPackageName() + "notnew", 0);
        // The version is written with commit() before the first alarm, so the service reads it on
        // its first run.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("version", "258").commit();

        alarm(); // no pending update: CheckVersionTask asks the server
        assertEquals(1, notnew.getInt("newver", 0));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(nm).size());
        alarm();
        Notification n = shadowOf(nm).getNotification(22);
        // impVersion is read back from notnew, so the expected text follows whichever release the
        // check stored.
        assertEquals("نسخه  " + notnew.getString("impVersion", "") + " جدید",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0, notnew.getInt("newver", 1));

        alarm();
        alarm(); // the same day: the notice stays, nothing new is posted
        assertEquals(1, notnew.getInt("newver", 0));
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void aCheckTheServerFailsStoresNoRelease() {
        StandInServers.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UpdateService.setLatest("2.7.1", "یادآور بهتر", "http://cafebazaar.ir/app/com.fenvirel.pelakyab/?l=fa", "");
        SharedPreferences notnew = app.getSharedPreferences(app.getPackageName() + "notnew", 0);
        AppService service = Robolectric.buildService(AppService.class).create().get();
        new CheckVersionTask(service).execute();
        assertEquals(1, notnew.getInt("newver", 0));
        // newver is reset by hand, so the next assertion shows the failing check did not set it
        // again.
        notnew.edit().putInt("newver", 0).commit();

        service.checkVersionUrl = "http://updates.example/app/missing.php"; // the server answers 404
        new CheckVersionTask(service).execute();
        assertEquals(0, notnew.getInt("newver", 0));
    }
}
