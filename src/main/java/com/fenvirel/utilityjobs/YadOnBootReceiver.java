/*
 * When it receives any broadcast, this receiver arms a wakeup alarm to YadOnAlarmReceiver that
 * fires now and then every five minutes. It then runs ServiceSyncTask.sync() for that receiver
 * class on a new thread. goAsync keeps the broadcast open until the sync ends, whether it returns
 * or throws.
 */
package com.fenvirel.utilityjobs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenvirel.pelakyab.ServiceSyncTask;

/**
 * Arms this package's alarms, as com.fenvirel.yadavar.YadOnBootReceiver does for its own: a
 * repeating one and one per active reminder on its date, each to YadOnAlarmReceiver.
 */
public class YadOnBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with no flags gives the same PendingIntent on every call, so setRepeating
        // replaces the earlier alarm rather than stacking a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, YadOnAlarmReceiver.class), 0);
        // Elapsed realtime keeps counting while the device sleeps, and the WAKEUP type wakes it.
        // The first trigger is now, then every 300000 ms, which is five minutes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(), 300000, pendingIntent);

        final PendingResult pendingResult = goAsync();
        new Thread() {
            @Override
            public void run() {
                try {
                    new ServiceSyncTask(context, YadOnAlarmReceiver.class).sync();
                } finally {
                    // Finishing in finally completes the broadcast even when sync throws.
                    pendingResult.finish();
                }
            }
        }.start();
    }
}
