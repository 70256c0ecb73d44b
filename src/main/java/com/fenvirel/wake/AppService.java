/*
 * Runs a periodic background check, under a wake lock, that tells the user about a newer app
 * version. doWakefulWork reads a private preferences file named by the package name plus "notnew".
 * When a network is connected and the "newver" flag is 1, it posts a notification that links to
 * the stored download address, at most once per calendar day, and then clears the flag. With any
 * other flag value it starts CheckVersionTask instead. shouldNotifyToday reads the "date" key that
 * doWakefulWork writes to the same file.
 */
package com.fenvirel.wake;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.fenvirel.pelakyab.R;
import com.fenvirel.pelakyab.Prefs;
import com.commonsware.cwac.wakeful.WakefulIntentService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class AppService extends WakefulIntentService {

	Prefs firstPrefs = new Prefs();
	Prefs secondPrefs = new Prefs();
	String checkVersionUrl = "http://updates.example/app/checkVer.php";
	String currentVersion = "0";
	String pendingMessage = "";
	String pendingInformation = "";
	JSONArray pendingJsonArray = null;
	Boolean isNotified = false;

	public AppService() {
		super("AppService");

	}

	/**
	 * Returns true only when the stored "date" is strictly earlier than today. Both values pass
	 * through the same yyyy-MM-dd format, so the time of day is dropped. A date saved earlier
	 * today parses equal to today's and before() returns false, while yesterday's date returns
	 * true. When nothing has been stored yet, the default date lies in the past, so the first call
	 * returns true.
	 */
	private Boolean shouldNotifyToday() {
		String lastnotifydate = getSharedPreferences(
				getApplicationContext().getPackageName() + "notnew",
				Context.MODE_PRIVATE).getString("date", "1982-05-22");

		// Format Date Now
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());

		Date d1 = null;
		Date d2 = null;
		final String strDateNOW = sdf.format(new Date());

		try {
			d1 = sdf.parse(lastnotifydate);
			d2 = sdf.parse(strDateNOW);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d1.before(d2);
	}

	/**
	 * Does nothing unless a network is connected. A "newver" value of exactly 1 selects the
	 * notification path, and every other value, including the default 0, selects the version
	 * check.
	 */
	@Override
	protected final void doWakefulWork(Intent paramIntent) {
		SharedPreferences settings = getSharedPreferences(
				getApplicationContext().getPackageName() + "notnew",
				Context.MODE_PRIVATE);
		int newVersion = settings.getInt("newver", 0);

		Log.w("AppService", "Befor test");
		Log.w("newVersion", Integer.toString(newVersion));
		Boolean isInternetPresent = false;
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// before the other two calls.
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			isInternetPresent = true;
		}
		if (isInternetPresent)

		{

			if (newVersion == 1) {
				Log.w("AppService", "after test");
				String impVersion = settings.getString("impVersion", "");
				String impInformation = settings.getString("impInformation", "");
				String urldownlod = settings.getString("urldownlod", "");
				String message = "نسخه  " + impVersion + " جدید";
				Uri uri = Uri.parse(urldownlod);

				// Tapping the notification opens this address in whichever app handles ACTION_VIEW
				// for it. FLAG_UPDATE_CURRENT lets a later post with request code 33 replace the
				// extras of the older pending intent.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.putExtra("ID", 22);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(
						getBaseContext(), 33, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Bitmap bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				// Timings in milliseconds that alternate between waiting and vibrating, starting
				// with no delay.
				long[] pattern = { 0, 100, 1000, 300, 200, 100, 500, 200, 100 };

				Notification notification;
				// The two builders differ in one way: this branch adds the large icon, and the
				// other attaches the vibration pattern to the notification itself.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					notification = new NotificationCompat.Builder(

					this).setContentTitle("پلاک یاب")
							.setContentText(message).setSmallIcon(R.drawable.ic_luncher_white)
							.setLargeIcon(bm)
							.setWhen(System.currentTimeMillis())
							.setContentIntent(pendingIntent)
							.setStyle(
									new NotificationCompat.BigTextStyle()
											.bigText(Html.fromHtml(impInformation
													.toString()))).build();
				} else {
					notification = new NotificationCompat.Builder(this)
							.setContentTitle("پلاک یاب").setVibrate(pattern)
							.setContentText(message)
							.setSmallIcon(R.drawable.ic_luncher_white)
							.setWhen(System.currentTimeMillis())
							.setContentIntent(pendingIntent)
							.setStyle(
									new NotificationCompat.BigTextStyle()
											.bigText(Html.fromHtml(impInformation
													.toString()))).build();
				}
				// The plain assignment replaces any flags the builder set, and the following lines
				// add to them.
				notification.flags = Notification.FLAG_INSISTENT;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				int id = 22;
				SharedPreferences lastnotify = getSharedPreferences(
						getApplicationContext().getPackageName() + "notnew",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = lastnotify.edit();
				// Format Date Now
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
						Locale.getDefault());
				Date date = new Date();
				NotificationManager mNotifyMgr = (NotificationManager) getBaseContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Only the first run on a given day posts. Later runs that day still see newver 1
				// but skip this block, so the notification is not repeated on every alarm.
				if (shouldNotifyToday()) {
					// This Line Cancels the Previous Notification which has the
					// same
					// ID
					mNotifyMgr.cancel(id);

					mNotifyMgr.notify(id, notification);
					Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					// An index of -1 plays the pattern once without repeating.
					v.vibrate(pattern, -1);
					// Saving today's date blocks further posts today, and resetting newver sends
					// the next run to the version check. commit writes synchronously before the
					// method returns.
					editor.putString("date", sdf.format(date));
					editor.putInt("newver", 0);
					editor.commit();
				}
			} else {

				// no pending update known yet: ask the server for the latest version
				CheckVersionTask cv = new CheckVersionTask(this);
				cv.execute();

			}

		}
	}

	/**
	 * Returns the application package name, which is the same prefix used for the preferences file
	 * name above.
	 */
	public final String findPackageName() {
		Context context = getApplicationContext();
		return context.getPackageName();
	}
}
