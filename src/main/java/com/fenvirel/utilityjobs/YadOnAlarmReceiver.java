/*
 * Turns an alarm broadcast into queued work for YadService, copying its IDname, ID and RANDOM
 * extras so the service can show the matching reminder off the main thread.
 */
package com.fenvirel.utilityjobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YadOnAlarmReceiver extends BroadcastReceiver {
    public YadOnAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent intentService = new Intent(context, YadService.class);
            // An absent extra is copied as a null value under its key, so hasExtra in YadService
            // still reports it present.
            intentService.putExtra("IDname", intent.getStringExtra("IDname"));
            intentService.putExtra("ID", intent.getStringExtra("ID"));
            intentService.putExtra("RANDOM", intent.getStringExtra("RANDOM"));
            YadService.enqueueWork(context, intentService);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
