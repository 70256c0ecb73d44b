/*
 * Forwards each alarm broadcast to AppService through the wakeful-work library, which keeps the
 * device awake until the work runs.
 */
package com.fenvirel.wake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.commonsware.cwac.wakeful.WakefulIntentService;

public class OnAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		WakefulIntentService.sendWakefulWork(context, AppService.class);
	}

}
