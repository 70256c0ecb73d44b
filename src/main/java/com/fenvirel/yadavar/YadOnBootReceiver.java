package com.fenvirel.yadavar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenvirel.pelakyab.ServiceSyncTask;

public class YadOnBootReceiver extends BroadcastReceiver {

	Context context = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;
			
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, YadOnAlarmReceiver.class), 0);
		// Fires at once, then every 300000 ms (5 minutes), waking the device each time.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(), 300000, pendingIntent);
		
		// Sync runs on its own thread so onReceive returns without waiting for it; the broadcast
		// stays pending (goAsync) until the sync ends, so the process is kept alive meanwhile.
		final PendingResult pendingResult = goAsync();
		new Thread() {
		    @Override
		    public final void run() {
		        try {
		            ServiceSyncTask serviceSyncTask = new ServiceSyncTask(YadOnBootReceiver.this.context);
		            serviceSyncTask.sync();
		        } finally {
		            pendingResult.finish();
		        }
		    }
		}.start();
	
	}
}
