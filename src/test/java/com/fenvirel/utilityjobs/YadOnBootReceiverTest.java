/*
 * Runs a boot through the boot helper of com.fenvirel.yadavar.YadOnBootReceiverTest and checks the
 * alarms it leaves for YadOnAlarmReceiver: a repeating one every 300000 ms, which is five minutes,
 * and a reminder alarm whose intent carries RANDOM k5.
 */
package com.fenvirel.utilityjobs;

import static com.fenvirel.yadavar.YadOnBootReceiverTest.alarm;
import static com.fenvirel.yadavar.YadOnBootReceiverTest.boot;
import static com.fenvirel.yadavar.YadOnBootReceiverTest.reminderAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class YadOnBootReceiverTest {

    @Test
    public void bootArmsThisPackagesRepeatingAndReminderAlarms() throws Exception {
        ShadowAlarmManager alarms = boot(RuntimeEnvironment.getApplication());
        assertNotNull(alarm(alarms, YadOnAlarmReceiver.class, 300000));
        // The RANDOM extra is read from the intent saved inside the alarm's PendingIntent.
        assertEquals("k5", shadowOf(reminderAlarm(alarms, YadOnAlarmReceiver.class).operation).getSavedIntent().getStringExtra("RANDOM"));
    }
}
