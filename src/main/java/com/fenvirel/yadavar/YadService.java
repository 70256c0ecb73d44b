/*
 * Posts due-service reminders and a weekly kilometrage prompt as notifications. Each start copies
 * the IDname and RANDOM extras into two fields and then calls notifyDueServices, which reads them.
 * If an active YadavarServ row matches RANDOM, it posts a notification with IDname as the title,
 * vibrates, and sets the row's active flag to 0 so that reminder fires once. It then checks the
 * clock. On Wednesday between 19:00 and 21:59 it shows a fixed prompt if the "Wedn" preference is
 * set, and on other days it sets that preference again. Both notifications open MainPelak.
 */
package com.fenvirel.yadavar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;
import android.text.Html;

import database.DatabaseHelper;
import com.fenvirel.pelakyab.activity.MainPelak;
import com.fenvirel.pelakyab.R;
import app.common.data.model.YadavarRecord;
import com.commonsware.cwac.wakeful.WakefulIntentService;

import java.util.Calendar;

public class YadService extends WakefulIntentService {

	/**
	 * Set from the start intent before each notifyDueServices call. randomKey selects the database
	 * row, and idName becomes the notification title and part of its text.
	 */
	String idName,randomKey;

	public YadService() {
		super("AppService");
	}
	
	/**
	 * Runs two independent checks on each call: first the per-reminder check against YadavarServ,
	 * then the Wednesday prompt, which runs whether or not a row was found.
	 */
	private void notifyDueServices() {
		
		
		YadavarRecord yadavarServ = new YadavarRecord();
		DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
		// String.valueOf turns a null key into the text null, and doubling single quotes keeps a
		// quote from ending the SQL literal, so a'b becomes a''b.
		String qry = "SELECT Id, Title, lastServiceKm, nextServiceKm, nextServiceMonth, yadavarDate FROM YadavarServ where random='"
					+ String.valueOf(randomKey).replace("'", "''") + "' and active=1";
		yadavarServ = databaseHelper.query(qry);
		databaseHelper.close();
		// Only a matching active row produces a notification; with no rows nothing is shown and
		// nothing is updated.
		if (yadavarServ.results != null && !yadavarServ.results.isEmpty()) {
						
			CharSequence contentText = "زمان  "+idName+" فرا رسیده" ;

			// Integer.valueOf throws NumberFormatException if the id is not numeric. The same id
			// is used as the extra, the PendingIntent request code, the notification id and the
			// row to deactivate.
			int id = Integer.valueOf(yadavarServ.id);
			Intent intent = new Intent(getApplicationContext(), MainPelak.class);
				
			intent.putExtra("ID", id);
			// NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP with
			// SINGLE_TOP reuses a running MainPelak instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// The request code is the notification id, so with FLAG_UPDATE_CURRENT each
			// notification keeps its own extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

		    // The pattern alternates off and on durations in milliseconds, starting with a 0 ms
		    // delay; the repeat index -1 below plays it once.
		    long[] vibrate={0,100,1000,300,200,100,500,200,100};
		    
			Notification pelakNotification;
			// On ICE_CREAM_SANDWICH and later the builder gets a white small icon and a large
			// bitmap but no vibration pattern. Older versions set the pattern on the builder
			// instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// title, text, small icon
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this).
		                setContentTitle(idName).
		                setContentText(contentText.toString()).
		                setSmallIcon(R.drawable.ic_luncher_white);
				builder.setLargeIcon(bitmap); // large icon
				builder = builder.setWhen(System.currentTimeMillis());
				builder.setContentIntent(pendingIntent); // content intent
				pelakNotification = builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(contentText.toString()))).build();
			} else {
				// title, vibration pattern, text, small icon, time
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this).
		                setContentTitle(idName).
		                setVibrate(vibrate).
		                setContentText(contentText.toString()).
		                setSmallIcon(R.drawable.ic_launcher).
		                setWhen(System.currentTimeMillis());
				builder.setContentIntent(pendingIntent); // content intent
				pelakNotification = builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(contentText.toString()))).build();
			}
			
			// Plain assignment replaces whatever flags the builder set before auto-cancel and
			// alert-once are ORed in; auto-cancel dismisses the notification when tapped.
			pelakNotification.flags = Notification.FLAG_INSISTENT;
			pelakNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			pelakNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
			pelakNotification.defaults |= Notification.DEFAULT_LIGHTS;
			
			NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
			// must me integer value, if same id, just update notification. if new id, will come in top of notification. 
			notificationManager.cancel(id);
			// Cancelling first removes any notification with this id, so the new one is posted
			// fresh rather than updated in place.
			notificationManager.notify(id, pelakNotification);
								
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates directly, in addition to whatever the notification itself requests.
			vibrator.vibrate(vibrate,-1);				
	
			DatabaseHelper databaseHelper2 = new DatabaseHelper(getApplicationContext());
			// With active=0 the query above no longer matches this row on later alarms.
			databaseHelper2.execute("UPDATE  YadavarServ SET  active=0 where id="+ id);
			databaseHelper2.close();
				
		}
	

	// Day and hour come from the device's default time zone.
	Calendar cal = Calendar.getInstance();
	cal.setTimeInMillis(System.currentTimeMillis());
 
	int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
	int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		
	// "Wedn" is set true on every other day and cleared when shown, so
	// the reminder appears at most once per Wednesday.
	if ( dayOfWeek == Calendar.WEDNESDAY ) {
		SharedPreferences sp =  getApplicationContext().getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE);
		
		Boolean isnotifyKilometrage = sp.getBoolean("Wedn", false);
		// Hours 19, 20 and 21 cover 19:00 to 21:59, so the first run inside that window with the
		// flag set shows the prompt.
		if ( isnotifyKilometrage  &&  (hourOfDay == 19 || hourOfDay == 20 || hourOfDay == 21))
		{
			SharedPreferences.Editor edt = sp.edit();
			edt.putBoolean("Wedn", false);
			// commit writes synchronously, so the flag is already false before posting and a later
			// run in the same window skips the prompt.
			edt.commit();
				
			// send message
			int id = 23;
			Intent intent = new Intent(getApplicationContext(), MainPelak.class);
				
			intent.putExtra("ID", id);
			// Unlike the reminder notification, this intent also carries a ClassName extra naming
			// SabtYadavarFragment.
			intent.putExtra("ClassName", "SabtYadavarFragment");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

		    long[] vibrate={0,100,1000,300,200,100,500,200,100};
				
			Notification pelakNotification;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// title, text, small icon
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this).
			                setContentTitle("ثبت کیلومتر").
			                setContentText("کیلومتر خودرو خود را بروز کنید").
			                setSmallIcon(R.drawable.ic_luncher_white);
				builder.setLargeIcon(bitmap); // large icon
				builder = builder.setWhen(System.currentTimeMillis());
				builder.setContentIntent(pendingIntent); // content intent
				pelakNotification = builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml("کیلومتر خودرو خود را بروز کنید"))).build();
			} else {
				// title, vibration pattern, text, small icon, time
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this).
			                setContentTitle("ثبت کیلومتر").
			                setVibrate(vibrate).
			                setContentText("کیلومتر خودرو خود را بروز کنید").
			                setSmallIcon(R.drawable.ic_launcher).
			                setWhen(System.currentTimeMillis());
				builder.setContentIntent(pendingIntent); // content intent
				pelakNotification = builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml("کیلومتر خودرو خود را بروز کنید"))).build();
			}
				
			pelakNotification.flags = Notification.FLAG_INSISTENT;
			pelakNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			pelakNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
			pelakNotification.defaults |= Notification.DEFAULT_LIGHTS;
				
			NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
			// must me integer value, if same id, just update notification. if new id, will come in top of notification. 
			notificationManager.cancel(id);
			notificationManager.notify(id, pelakNotification);
						
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(vibrate,-1);				
				
		}
			
	}else{
			
		// Edit Shared Preferences
		SharedPreferences.Editor edt = getApplicationContext().
				getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE).edit();
		
		// Any run on a non-Wednesday re-arms the prompt, so the next Wednesday can show it once.
		// If no such run happens in between, the flag stays false.
		edt.putBoolean("Wedn", true);
		edt.commit();
			
	}
	
	}

	@Override
	protected final void doWakefulWork(Intent paramIntent) {
		// The fields must be filled before notifyDueServices runs, because it reads them instead
		// of taking parameters.
		idName = paramIntent.getStringExtra("IDname");
		randomKey = paramIntent.getStringExtra("RANDOM");
		notifyDueServices();
	}
	/**
	 * Runs the check directly on each start with a non-null intent and returns START_STICKY, so
	 * the system may recreate the service after killing it.
	 */
	@Override
	public int onStartCommand(Intent paramIntent, int flags, int startId) {
		// A sticky service recreated by the system gets a null intent: nothing to check then.
		if (paramIntent != null) {
			idName = paramIntent.getStringExtra("IDname");
			randomKey = paramIntent.getStringExtra("RANDOM");
			notifyDueServices();
		}
		return START_STICKY;
	}
}
