/*
 * Runs ReminderWork against the app's database with the clock set to 1403/1/1 and checks the
 * notifications it posts. Every DAO call and every worker run goes to one single-thread executor,
 * so they run in the order submitted while the test thread waits. The database singleton is closed
 * and cleared after each test so the next test starts fresh.
 */
package com.fenvirel.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.fenvirel.pelakyab.activity.MainPelak;
import com.fenvirel.roomdatabase.AppDatabase;

import dao.PelakDao;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that PersianDate's System.currentTimeMillis() follows Robolectric's clock.
@Config(instrumentedPackages = "utils")
public class ReminderWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @After
    public void closeDatabase() {
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private <T> T inBackground(Callable<T> call) throws Exception {
        // get() blocks until the call ends and rethrows its failure inside an ExecutionException,
        // which fails the test.
        return background.submit(call).get();
    }

    private ListenableWorker.Result runWorker() throws Exception {
        // doWork runs on the same executor, and get() waits for the Result, so the notifications
        // are already posted when this returns.
        return TestWorkerBuilder.from(app, ReminderWork.class, background).build().startWork().get();
    }

    /** Today is 1403/1/1: reminder 1 is due today, reminder 2 on secondDate. */
    private PelakDao storeTwoReminders(String secondDate) throws Exception {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 20, 9, 0);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis()); // 1403/1/1
        final PelakDao dao = AppDatabase.getInstance(app).getDao();
        // Inserted first, this row gets the ID 1 that the second test expects; the fifth argument
        // is the due date.
        inBackground(() -> dao.insertReminder("تعویض روغن", "12000", "17000", "3", "1403/1/1", "a"));
        inBackground(() -> dao.insertReminder("لاستیک", "12000", "40000", "12", secondDate, "b"));
        return dao;
    }

    @Test
    public void postsTheReminderDueTodayOnceThenMarksItDone() throws Exception {
        final PelakDao dao = storeTwoReminders("1403/1/2");

        assertTrue(runWorker() instanceof ListenableWorker.Result.Success);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager nm = shadowOf(manager);
        // Reminder 2 is due 1403/1/2, so only reminder 1 posts.
        assertEquals(1, nm.getAllNotifications().size());
        Notification n = nm.getAllNotifications().get(0);
        assertEquals("زمان  تعویض روغن فرا رسیده", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainPelak.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // ReminderTask marks it done on its own thread.
        for (int i = 0; i < 100 && inBackground(() -> dao.getActiveReminders().size()) > 1; i++) {
            Thread.sleep(20);
        }
        // Clears the first notification so the count below sees only the second run.
        manager.cancelAll();
        runWorker();
        assertEquals(0, nm.getAllNotifications().size());
    }

    @Test
    public void eachReminderDueTodayOpensItsOwnReminder() throws Exception {
        storeTwoReminders("1403/1/1");

        runWorker();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Distinct "ID" extras (0 if missing) under notification ids 1 and 2 show that each
        // notification keeps its own intent.
        assertEquals(1, shadowOf(nm.getNotification(1).contentIntent).getSavedIntent().getIntExtra("ID", 0));
        assertEquals(2, shadowOf(nm.getNotification(2).contentIntent).getSavedIntent().getIntExtra("ID", 0));
    }
}
