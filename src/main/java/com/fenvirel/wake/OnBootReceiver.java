/*
 * Whenever it receives a broadcast, schedules a repeating wake-up alarm that targets
 * OnAlarmReceiver and so drives the AppService check cycle.
 */
package com.fenvirel.wake;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context, OnAlarmReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// Elapsed-realtime timing keeps counting while the device sleeps and wakes it when due.
		// The first alarm fires 100000 ms (100 s) from now and then repeats every 30000 ms (30 s).
		// A matching intent with request code 0 replaces any alarm already set.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 100000, 30000, pi);
		Log.w("OnBootReceiver", "tets");

	}
}
