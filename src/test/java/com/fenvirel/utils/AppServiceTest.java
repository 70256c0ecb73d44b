/*
 * Runs AppService as the system would and checks the note flow: a note fetched through
 * NotesService is posted once under its own id, its show and click are each reported once, and a
 * tap opens its link. The hourly OnAlarmReceiver must start this service, and when the server has
 * no note nothing is posted. setUp grants READ_PHONE_STATE and makes paused AsyncTasks run inline
 * on the calling thread.
 */
package com.fenvirel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.NotesService;
import server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Before
    public void setUp() {
        StandInServers.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Running AsyncTasks inline keeps the fetch and the reports within runService, so the
        // assertions need not wait.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the service as the system does and waits for its worker thread. */
    private void runService() {
        Robolectric.buildService(AppService.class, new Intent(app, AppService.class)).create().startCommand(0, 1);
        // Idling every looper, not only the main one, also drains the service's own worker thread.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void postsTheFetchedNoteOnceAndReportsItsShowAndClick() throws Exception {
        NotesService.setNote("31", "پلاک یاب", "نسخه جدید", "999", "http://cafebazaar.ir/app/note31");
        runService();
        Notification note = shadowOf(nm).getNotification(31);
        assertEquals("پلاک یاب", note.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(note.extras.get(Notification.EXTRA_LARGE_ICON));
        assertEquals(1, NotesService.shows("31"));
        assertTrue(StandInServers.overHttps("push.example/c2dm/notiShow.php")); // the report carries the device id

        note.contentIntent.send(); // the tap goes to NoteBroadcast
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://cafebazaar.ir/app/note31", opened.getDataString());
        // The click is reported on the next run of the service, not at the tap itself.
        runService();
        assertEquals(1, NotesService.clicks("31"));
        assertTrue(StandInServers.overHttps("push.example/c2dm/notiClick.php"));

        nm.cancelAll();
        // With the note already shown and reported, a further run after cancelAll must not post it
        // again.
        runService();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void hourlyAlarmStartsTheNoteService() {
        new OnAlarmReceiver().onReceive(app, new Intent(app, OnAlarmReceiver.class));
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void noNoteOnTheServerPostsNothing() {
        NotesService.setNote(null, null, null, null, null);
        runService();
        assertEquals(0, shadowOf(nm).size());
    }
}
