package com.fenvirel.utilityjobs;

import static com.fenvirel.yadavar.YadOnBootReceiverTest.alarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.testing.WorkManagerTestInitHelper;

import database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class YadOnBootReceiverTest {

    @Test
    public void bootArmsThisPackagesRepeatingAndReminderAlarms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO YadavarServ (Id, Title, lastServiceKm, yadavarDate, active, random)"
                + " VALUES (?,?,?,?,?,?)", new Object[]{5, "تعویض روغن", "12000", "1403/1/15", 1, "k5"});

        WorkManagerTestInitHelper.initializeTestWorkManager(app); // the start-up receivers schedule work
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertNotNull(alarm(alarms, YadOnAlarmReceiver.class, 300000));
        ScheduledAlarm reminder = null;
        for (int i = 0; i < 100 && (reminder = alarm(alarms, YadOnAlarmReceiver.class, 0)) == null; i++) {
            Thread.sleep(50); // ServiceSyncTask runs on its own thread
        }
        assertEquals("k5", shadowOf(reminder.operation).getSavedIntent().getStringExtra("RANDOM"));
    }
}
