/*
 * On any broadcast, this receiver schedules ReminderWork to run every 15 minutes, which is
 * WorkManager's minimum periodic interval, under the unique name "RemindersJob".
 */
package com.fenvirel.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;

import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class RemindersWorkerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        PeriodicWorkRequest reminders = new PeriodicWorkRequest.Builder(ReminderWork.class,
                15, TimeUnit.MINUTES)
                .build();

        // REPLACE cancels any existing "RemindersJob" and enqueues this request, so each broadcast
        // restarts the period instead of adding a second job.
        WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork("RemindersJob", ExistingPeriodicWorkPolicy.REPLACE, reminders);

    }
}
