/*
 * Runs WedReminderWork at fixed times of March 2024 and counts the notifications each run posts.
 * The runs in one test share whatever the worker keeps between them, so their order matters: a
 * Tuesday run comes first, then the Wednesday runs, and only the first run after 19:00 posts.
 */
package com.fenvirel.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.work.testing.TestListenableWorkerBuilder;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the worker's System.currentTimeMillis() follows Robolectric's clock.
@Config(instrumentedPackages = "com.fenvirel.worker")
public class WedReminderWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager nm = shadowOf(manager);
    /** What a tap on the last posted notification opens. */
    private Intent opened;

    /** Runs the worker at the given day of March 2024 (the 20th is a Wednesday) and hour. */
    private int runOn(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, day, hour, 30);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
        // doWork runs on the test thread, so the notification is posted before the count; its
        // Result is ignored.
        TestListenableWorkerBuilder.from(app, WedReminderWork.class).build().doWork();
        int posted = nm.getAllNotifications().size();
        if (posted > 0) {
            // The posted notification is read under id 23; a run that posts nothing leaves the
            // last opened intent unchanged.
            opened = shadowOf(nm.getNotification(23).contentIntent).getSavedIntent();
        }
        // Cleared so that the next run's count starts from zero.
        manager.cancelAll();
        return posted;
    }

    @Test
    public void postsOnceOnWednesdayEveningOpeningSabtKm() {
        assertEquals(0, runOn(19, 20)); // Tuesday arms it
        assertEquals(0, runOn(20, 10)); // Wednesday morning
        // 19:30 on Wednesday is the first run that posts.
        assertEquals(1, runOn(20, 19));
        assertEquals("SabtYadavarFragment", opened.getStringExtra("ClassName"));
        assertEquals(0, runOn(20, 21)); // already shown this Wednesday
    }
}
