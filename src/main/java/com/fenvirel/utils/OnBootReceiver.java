/*
 * Schedules the repeating alarm that drives OnAlarmReceiver.
 */
package com.fenvirel.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class OnBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, OnAlarmReceiver.class), 0
        );
        // The alarm first fires 6000 ms (6 seconds) from now, then every 3,600,000 ms (one hour).
        // It wakes the device if asleep.
        alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 6000L,
                3600000L, alarmIntent);

    }
}
