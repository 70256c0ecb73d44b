/*
 * Checks that delivering ACTION_BOOT_COMPLETED to the app's receivers enqueues exactly one job
 * under the unique work name "RemindersJob".
 */
package com.fenvirel.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindersWorkerReceiverTest {

    @Test
    public void bootSchedulesTheRemindersJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver then schedules on the test WorkManager, which runs synchronously.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are queued on the main looper, and idling it runs the receivers before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("RemindersJob").get().size());
    }
}
