/*
 * Forwards each alarm broadcast to YadService as wakeful work, copying the IDname, ID and RANDOM
 * string extras so the service knows which reminder fired.
 */
package com.fenvirel.yadavar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.commonsware.cwac.wakeful.WakefulIntentService;

public class YadOnAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, YadService.class);
		serviceIntent.putExtra("IDname", intent.getStringExtra("IDname"));
		serviceIntent.putExtra("ID", intent.getStringExtra("ID"));
		serviceIntent.putExtra("RANDOM", intent.getStringExtra("RANDOM"));
		// The wakeful dispatch keeps the device awake until the service handles the intent.
		WakefulIntentService.sendWakefulWork(context, serviceIntent);
	}
}
