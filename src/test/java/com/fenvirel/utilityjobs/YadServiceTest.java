/*
 * Runs the reminder path end to end: YadOnAlarmReceiver enqueues job 8952 for YadService, and the
 * test then hands the same extras to onHandleWork directly. Reminder rows are inserted into
 * YadavarServ, and setClock moves the device time so the weekly Wednesday-evening notice can be
 * tested beside the per-row reminders. A row reminder is posted under id 7 and the weekly notice
 * under id 23.
 */
package com.fenvirel.utilityjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.DatabaseUtils;

import database.DatabaseHelper;

import androidx.core.app.JobIntentService;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.fenvirel.worker.WedReminderWork;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Before
    public void forgetEnqueuersOfEarlierTests() throws Exception {
        // JobIntentService keeps its enqueuers in a static map that outlives a single test;
        // clearing it makes the next enqueue create a fresh one against this test's application.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    private static Intent alarm(String title, String random) {
        // RANDOM selects the YadavarServ row by its random column; a null title and random give an
        // alarm that matches no row.
        return new Intent().putExtra("IDname", title).putExtra("ID", "7").putExtra("RANDOM", random);
    }

    /** The work the receiver enqueues, run by the job. */
    private void run(Intent alarm) {
        new YadOnAlarmReceiver().onReceive(app, alarm);
        // Only the pending job's service class is checked, and the scheduler does not run the job,
        // so the service is built and handed the alarm's extras directly.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(8952);
        assertEquals(YadService.class.getName(), job.getService().getClassName());
        Intent work = new Intent(app, YadService.class).putExtras(alarm);
        Robolectric.buildService(YadService.class).create().get().onHandleWork(work);
    }

    /** Makes the device's time zone put the present moment on that day and hour (minute 30). */
    private static void setClock(int day, int hour) {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(now);
        c.set(Calendar.DAY_OF_WEEK, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        // The offset is the gap between the wanted wall-clock time and now in UTC. For example, if
        // now is Sunday 08:10 UTC and the target is Monday 10:30, the offset is 26 h 20 min, so
        // local time reads Monday 10:30. Only the day of the week changes, so the offset stays
        // within a week and fits the int.
        TimeZone.setDefault(new SimpleTimeZone((int) (c.getTimeInMillis() - now), "test"));
    }

    @After
    public void restoreTimeZone() {
        // Passing null makes TimeZone fall back to the system zone, so later tests do not inherit
        // the shifted clock.
        TimeZone.setDefault(null);
    }

    @Test
    public void showsTheReminderStoredUnderRandomOnceAndDeactivatesIt() {
        setClock(Calendar.MONDAY, 10);
        DatabaseHelper db = new DatabaseHelper(app);
        db.getWritableDatabase().execSQL("INSERT INTO YadavarServ (Id, Title, lastServiceKm, active, random)"
                + " VALUES (7, 'Filter', '9000', 1, 'r7'), (8, 'Tyres', '', 1, 'r8')");

        run(alarm("Filter", "r8")); // a row without lastServiceKm shows nothing
        assertEquals(0, shadowOf(nm).size());
        run(alarm("Filter", "r7"));
        Notification shown = shadowOf(nm).getNotification(7);
        assertEquals("زمان  Filter فرا رسیده", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // active drops to 0 after the first showing, which is why the third run posts nothing even
        // after cancelAll.
        assertEquals(0, DatabaseUtils.longForQuery(db.getReadableDatabase(), "SELECT active FROM YadavarServ WHERE Id=7", null));
        nm.cancelAll();
        run(alarm("Filter", "r7"));
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void wednesdayEveningGetsOneKmReminder() {
        // Tuesday 20:30 and Wednesday 18:30 both fall outside the weekly window, so neither run
        // posts anything.
        setClock(Calendar.TUESDAY, 20);
        run(alarm(null, null));
        setClock(Calendar.WEDNESDAY, 18);
        run(alarm(null, null));
        assertEquals(0, shadowOf(nm).size());
        setClock(Calendar.WEDNESDAY, 19);
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO YadavarServ (Id, Title, lastServiceKm, active, random)"
                + " VALUES (7, 'Filter', '9000', 1, 'r7')");
        run(alarm("Filter", "r7")); // a reminder and the weekly one in the same run: each opens its own
        assertNotNull(shadowOf(nm).getNotification(23));
        // Notification 7 comes from a row reminder, and its content intent carries no ClassName
        // extra.
        assertNull(shadowOf(shadowOf(nm).getNotification(7).contentIntent).getSavedIntent().getStringExtra("ClassName"));
        nm.cancelAll();
        setClock(Calendar.WEDNESDAY, 20);
        TestListenableWorkerBuilder.from(app, WedReminderWork.class).build().doWork(); // the same "Wedn" flag
        run(alarm(null, null));
        // Once WedReminderWork has run on this Wednesday, the service must not post the weekly
        // notice again.
        assertNull(shadowOf(nm).getNotification(23));
    }
}
