/*
 * Hands each alarm broadcast to AppService through WakefulIntentService, which holds a wake lock
 * during the work.
 */
package com.fenvirel.utils;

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
