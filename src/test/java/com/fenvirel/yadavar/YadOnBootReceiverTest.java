/*
 * Boots the app with one active row in YadavarServ and follows that row through the alarm chain.
 * The boot receivers arm three repeating alarms and a one-time alarm to YadOnAlarmReceiver. Firing
 * that alarm starts YadService with the row's Id. The service posts the reminder and clears the
 * row's active flag, so a second start posts nothing.
 */
package com.fenvirel.yadavar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;

import androidx.work.testing.WorkManagerTestInitHelper;

import database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class YadOnBootReceiverTest {

    /** The alarm armed to that receiver with that repeat interval (0: once), or null. */
    public static ScheduledAlarm alarm(ShadowAlarmManager alarms, Class<?> receiver, long interval) {
        for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Every scheduled alarm must target an explicit component, or getComponent() gives
            // null here and the scan throws.
            Intent i = shadowOf(a.operation).getSavedIntent();
            // The first alarm that matches both the receiver class and the interval wins; an
            // interval of 0 picks an alarm set to fire once.
            if (i.getComponent().getClassName().equals(receiver.getName()) && a.getIntervalMs() == interval) return a;
        }
        return null;
    }

    /** Stores reminder 5 ("k5", due 1403/1/15), delivers the system's BOOT_COMPLETED and returns the alarms. */
    public static ShadowAlarmManager boot(Application app) {
        // The values are bound as arguments; Id 5 becomes the notification id and the "ID" extra
        // checked below.
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO YadavarServ (Id, Title, lastServiceKm, yadavarDate, active, random)"
                + " VALUES (?,?,?,?,?,?)", new Object[]{5, "تعویض روغن", "12000", "1403/1/15", 1, "k5"});
        WorkManagerTestInitHelper.initializeTestWorkManager(app); // the start-up receivers schedule work
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** The one-time alarm to that receiver, waited for: ServiceSyncTask arms it on its own thread. */
    public static ScheduledAlarm reminderAlarm(ShadowAlarmManager alarms, Class<?> receiver) throws InterruptedException {
        ScheduledAlarm reminder = null;
        // Checks every 50 ms, at most 100 times (about 5 s); if the alarm is still not armed, it
        // returns null and the caller's assertion fails.
        for (int i = 0; i < 100 && (reminder = alarm(alarms, receiver, 0)) == null; i++) {
            Thread.sleep(50);
        }
        return reminder;
    }

    @Test
    public void bootArmsEachAlarmAndTheReminderAlarmShowsItsRowOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = boot(app);
        // The intervals are one hour, 30 s and 5 min; the two OnAlarmReceiver classes differ only
        // by package, hence the full names.
        assertNotNull(alarm(alarms, com.fenvirel.utils.OnAlarmReceiver.class, 3600000));
        assertNotNull(alarm(alarms, com.fenvirel.wake.OnAlarmReceiver.class, 30000));
        assertNotNull(alarm(alarms, YadOnAlarmReceiver.class, 300000));
        ScheduledAlarm reminder = reminderAlarm(alarms, YadOnAlarmReceiver.class);
        assertNotNull(reminder);

        // Firing the PendingIntent queues a broadcast to YadOnAlarmReceiver, which the idle run
        // delivers; the receiver then starts YadService.
        reminder.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(YadService.class.getName(), work.getComponent().getClassName());
        // The id travels as the string "5", not as an int.
        assertEquals("5", work.getStringExtra("ID"));
        Robolectric.buildService(YadService.class, work).create().startCommand(0, 1);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(nm).getNotification(5);
        assertEquals("تعویض روغن", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("زمان  تعویض روغن فرا رسیده", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // active is 0 after the first start, which is why the repeated start below posts nothing.
        assertEquals(0, DatabaseUtils.longForQuery(new DatabaseHelper(app).getReadableDatabase(), "SELECT active FROM YadavarServ WHERE Id=5", null));
        nm.cancelAll();
        Robolectric.buildService(YadService.class, work).create().startCommand(0, 2);
        assertEquals(0, shadowOf(nm).size());
        // A null intent, as the system passes on such a restart, must not throw.
        Robolectric.buildService(YadService.class).create().get().onStartCommand(null, 0, 3); // restarted as sticky
    }
}
