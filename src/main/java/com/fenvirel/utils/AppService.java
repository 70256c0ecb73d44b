/*
 * Background service that, on each start, reads flags from the "notificclick" preferences and
 * either reports a pending click or show to a server or fetches the latest notification record. A
 * fetched record whose id differs from the stored "noti_id" is saved to the "notnew" preferences.
 * It is then posted as a system notification, with a downloaded large icon and vibration, when the
 * network is up and its version is newer than the stored package version, or when ready is false
 * and its version is older. Posting sets "addshow" to 1 and starts a report task, which clears
 * that flag once the server answers success 1. Both tasks run on AsyncTask background threads and
 * share this service's note fields and HTTP clients.
 */
package com.fenvirel.utils;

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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.Html;

import com.fenvirel.pelakyab.R;
import com.fenvirel.pelakyab.DeviceChecker;
import com.fenvirel.pelakyab.JsonHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppService extends com.commonsware.cwac.wakeful.WakefulIntentService
{

	/**
	 * Rebuilt on every start, but ready comes from the static DeviceChecker.check(), not from this
	 * instance.
	 */
	DeviceChecker checker;
	public AppService()
	{
		super("AppService");
	}
	/**
	 * Set to true by fetchNotification when a note with a new id arrives.
	 */
	Boolean hasNewNote=false;
	/**
	 * Result of DeviceChecker.check(), refreshed on each start; when false, a note older than the
	 * package version can still be posted.
	 */
	Boolean ready=false;

	/**
	 * Draws 30 characters from the pattern with java.util.Random, and callers append the result as
	 * the "unused" query value, so each request URL differs; '+' appears twice in the pattern, so
	 * it is drawn twice as often as the other characters.
	 */
	static String randomToken() {
		Random rand = new Random();
		StringBuilder builder = new StringBuilder(30);
		String pattern = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890+&*-=+";
		for (int i = 0; i < 30; i++) {
			builder.append(pattern.charAt(rand.nextInt(pattern.length())));
		}
		return builder.toString();
	}

	/**
	 * Null or empty input yields ""; otherwise only the first character is upper-cased, e.g.
	 * "samsung" becomes "Samsung" and "LG" is returned unchanged.
	 */
	static String capitalize(String s) 
	{
		if (s == null || s.length() == 0) 
		{
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) 
		{
			return s;
		} else 
		{
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * fetchClient serves the GET in fetchNotification and postClient the POST in
	 * reportClicksAndShows, so the two tasks, which can run at the same time, each use their own
	 * client.
	 */
	JsonHttpClient fetchClient = new JsonHttpClient();
	JsonHttpClient postClient = new JsonHttpClient();
	JsonHttpClient spareClient = new JsonHttpClient();
	private String fetchUrl="https://push.example/c2dm/ersalnote.php";
	private String clickUrl="https://push.example/c2dm/notiClick.php";
	private String showUrl="https://push.example/c2dm/notiShow.php";
	/**
	 * Overwritten by each successful fetch; the copy saved in the "notnew" preferences is what
	 * actually gets posted.
	 */
	String noteTitle="0",noteText="",noteIconUrl="",noteDownUrl="",noteId="",noteVersion="";
	JSONArray notifications=null;

	/**
	 * Returns null when an IOException occurs or the stream cannot be decoded, and that null is
	 * then passed straight to setLargeIcon.
	 */
	private static Bitmap downloadBitmap(String url)
	{  
		InputStream is;  
		Bitmap bm=null;  
		try 
		{  
			URL aURL = new URL(url);  
			HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();  
			conn.setDoInput(true);  
			conn.connect();  
			is = conn.getInputStream();  
			bm = BitmapFactory.decodeStream(is);  
			is.close();
			conn.disconnect();
		} catch (IOException e)
		{  
			e.printStackTrace();  
		}  
		return bm; 
	}

	// Inserts the density folder after the first 34 characters of the icon URL
	private String adjustUrlForDensity(String url)
	{
		// The URL must be at least 34 characters long, or substring throws
		// StringIndexOutOfBoundsException. Thresholds are tested from highest to lowest, so a
		// density of 2.625 fails >=3.0, matches >=2.0 and gets "xhdpi/". Anything below 1.0 gets
		// "ldpi/".
		int stringlength=url.length();
		float density=getResources().getDisplayMetrics().density;
		String newUrl;
		if(density>=4.0)
		{
			newUrl=url.substring(0, 34)+"xxxhdpi/"+url.substring(34,stringlength);
		}else if(density>=3.0)
		{
			newUrl=url.substring(0, 34)+"xxhdpi/"+url.substring(34,stringlength);		
		}else if(density>=2.0)
		{
			newUrl=url.substring(0, 34)+"xhdpi/"+url.substring(34,stringlength);

		}else if(density>=1.5)
		{
			newUrl=url.substring(0, 34)+"hdpi/"+url.substring(34,stringlength);

		}else if(density>=1.0)
		{
			newUrl=url.substring(0, 34)+"mdpi/"+url.substring(34,stringlength);	
		}else
		{
			newUrl=url.substring(0, 34)+"ldpi/"+url.substring(34,stringlength);

		}
		return newUrl;
	}

	/**
	 * A pending click (addclick 1) takes priority and skips the fetch for this run. A pending show
	 * starts its own report task independently, so with both flags set two ClickReportTasks run
	 * against the same preferences. The tasks run asynchronously, so this method returns before
	 * they finish.
	 */
	@Override
	protected final void doWakefulWork(final Intent intent)
	{
		checker=new DeviceChecker(getApplicationContext());
		ready=DeviceChecker.check();
		// Preference file "<package>notificclick" holds the addclick and addshow flags, both
		// defaulting to 0.
		SharedPreferences click = getSharedPreferences(getApplicationContext().getPackageName()+"notificclick",MODE_PRIVATE);
		int click_note=click.getInt("addclick", 0);
		int show_note=click.getInt("addshow",0);
		if(click_note==1)
		{
			new ClickReportTask().execute();
		}
		else
		{
			new NotificationFetchTask().execute();
		}
		if(show_note==1)
		{
			new ClickReportTask().execute();
		}

	}

	final class ClickReportTask extends AsyncTask
	{
		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
		}
		@Override
		protected final Object doInBackground(Object... params) 
		{
			return this.reportClicksAndShows();
		}

		/**
		 * Sends the device id, a readable device name, the last stored note id and the app id. The
		 * URL is chosen as follows: addclick 1 uses clickUrl, otherwise addshow 1 uses showUrl,
		 * and with neither flag set it uses plain clickUrl without a token. On success 1 only the
		 * flag that chose the URL is cleared, so when both are set the click is cleared now and
		 * the show on a later run.
		 */
		private String reportClicksAndShows()
		{
			TelephonyManager tm = (TelephonyManager) AppService.this.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceid=tm.getDeviceId();
			
			String manf=android.os.Build.MANUFACTURER;
			String model=android.os.Build.MODEL;
			String deviceName;
			// The check is case-sensitive: manufacturer "Google" with model "Google Pixel" gives
			// "Google Pixel", while "samsung" with "SM-G960F" gives "Samsung SM-G960F".
			if (model.startsWith(manf))
			{
				deviceName=capitalize(model);
			}else
			{
				deviceName=capitalize(manf)+" "+model;
			}

			SharedPreferences lastnotificid = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notnew",MODE_PRIVATE);
			int lastid=lastnotificid.getInt("noti_id",0);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", deviceid);
			params.put("name", deviceName);
			params.put("notid", String.valueOf(lastid));
			params.put("appid", "YOUR_APP_ID");

			SharedPreferences click = getSharedPreferences(getApplicationContext().getPackageName()+"notificclick",MODE_PRIVATE);

			int addok=click.getInt("addclick", 0);
			int addshow=click.getInt("addshow",0);

			String reportUrl=clickUrl;
			if(addok==1)
			{
				reportUrl=clickUrl+"?unused="+randomToken();
			}
			else if(addshow==1)
			{
				reportUrl=showUrl+"?unused="+randomToken();
			}
			// If the result is null, neither flag is cleared and the report is sent again on the
			// next start.
			JSONObject json = postClient.makeHttpRequest(reportUrl,"POST", params);
			if (json != null)
			{
				try
				{
					// A missing "success" key throws JSONException, which is caught below and
					// leaves the flags unchanged.
					int success=json.getInt("success");
					if(success==1)
					{

						SharedPreferences newver = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notificclick", MODE_PRIVATE);
						SharedPreferences.Editor editor =newver.edit();

						if(addok==1)
						{
							editor.putInt("addclick", 0);
							editor.commit(); 
						}
						else if(addshow==1)
						{
							editor.putInt("addshow", 0);
							editor.commit();
						}
					}
				}catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// Always returns null, and onPostExecute does nothing with it.
			return null;                     
		}
		@Override
		protected final void onPostExecute(Object o)
		{
		}    
	}

	final class NotificationFetchTask extends AsyncTask
	{
		@Override
		protected final void onPreExecute() 
		{
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object... params)
		{
			return this.fetchNotification();
		}

		private String fetchNotification() 
		{
			HashMap<String, String> params = new HashMap<String, String>();

			// The query string is built by hand and the parameter map stays empty.
			String requestUrl=fetchUrl+"?AppID=YOUR_APP_ID&unused="+randomToken();
			JSONObject json = fetchClient.makeHttpRequest(requestUrl,"GET", params);

			if (json != null)
			{
				try 
				{
					int success=json.getInt("success");
					if(success==1)
					{
						// Only the first element of "Notification" is read; an empty array makes
						// getJSONObject(0) throw a JSONException, which the catch at the end logs.
						notifications=json.getJSONArray("Notification");
						JSONObject c = notifications.getJSONObject(0);
						noteTitle=c.getString("notetitlle");
						noteText=c.getString("notematn");
						noteIconUrl=c.getString("noteicon");
						noteDownUrl=c.getString("notedown");
						noteId=c.getString("idnote");
						noteVersion=c.getString("version");

						SharedPreferences lastnotificid = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notnew",MODE_PRIVATE);
						int oldid=lastnotificid.getInt("noti_id", 0);
						// idnote must be a decimal integer, otherwise Integer.valueOf throws
						// NumberFormatException, which is not a JSONException.
						int id=Integer.valueOf(noteId).intValue();
						// If the server repeats the stored id, nothing further happens, so each id
						// is handled once in a row.
						if(oldid!=id)
						{
							hasNewNote=true;	
							SharedPreferences newver = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notnew", MODE_PRIVATE);
							SharedPreferences.Editor editor =newver.edit();
							// newver 1 marks a saved note waiting to be posted. It is reset to 0
							// after posting and set to 2 when the server's success is not 1.
							editor.putInt("newver",1);
							editor.putInt("noti_id",Integer.valueOf(noteId).intValue());
							editor.putString("notetitlle",noteTitle);
							editor.putString("notematn",noteText);
							editor.putString("noteicon",noteIconUrl);
							editor.putString("notedown", noteDownUrl);
							editor.putString("version", noteVersion);
							// commit writes synchronously, so the read right below sees these
							// values and newNoteState is 1.
							editor.commit();

							SharedPreferences notePrefs = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notnew",MODE_PRIVATE);
							int newNoteState=notePrefs.getInt("newver", 0);
							Boolean isConnected=false;
							ConnectivityManager connectivityManager = (ConnectivityManager) AppService.this.getSystemService(AppService.this.getApplicationContext().CONNECTIVITY_SERVICE);
							NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
							// When offline, nothing is posted and newver stays 1.
							if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) 
							{
								isConnected=true;         
							}
							if(isConnected)
							{

								if(newNoteState==1)
								{
									SharedPreferences getnoti = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notnew",MODE_PRIVATE);
									String title=getnoti.getString("notetitlle", "");
									CharSequence matn=getnoti.getString("notematn", "");
									String icon=getnoti.getString("noteicon","");
									int idnote=getnoti.getInt("noti_id", 0);
									// The version string was just saved from the server and must
									// parse as an integer.
									int newpkgversion=Integer.valueOf(getnoti.getString("version", ""));

									// For example, a note version of 12 against a stored "10"
									// posts, a note version of 8 posts only when ready is false,
									// and equal versions post nothing.
									SharedPreferences getpkgversion = AppService.this.getSharedPreferences("com.fenvirel.pelakyab",MODE_PRIVATE);
									String pkgversionstr=getpkgversion.getString("version", "0");
									int pkgversion=Integer.valueOf(pkgversionstr);
									if(newpkgversion>pkgversion)
									{

										Intent nintent = new Intent(getApplicationContext(), NoteBroadcast.class);
										// Request code 0 with FLAG_UPDATE_CURRENT means every
										// posted note reuses one PendingIntent that targets
										// NoteBroadcast.
										PendingIntent pi_id = PendingIntent.getBroadcast(getApplicationContext(), 0 ,nintent,  PendingIntent.FLAG_UPDATE_CURRENT);
										// The icon is rewritten for screen density and downloaded
										// on this background thread before the notification is
										// built.
										String url2download=adjustUrlForDensity(icon);
										Bitmap iconbit=downloadBitmap(url2download);
										// Android vibration format: alternating off and on
										// durations in milliseconds, starting with an off delay.
										// It is used by the builder on old versions and passed to
										// vibrate with repeat -1, which plays it once.
										long pattern[] = new long[]{0,100,1000,300,200,100,500,200,100};
										Notification notiz;
										// On ICE_CREAM_SANDWICH and later the notification gets
										// the white small icon and the large icon and no vibration
										// on the builder; older versions get the launcher icon and
										// builder vibration, but no large icon.
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
										{
											NotificationCompat.Builder builder=new NotificationCompat.Builder(AppService.this).setContentTitle(title).setContentText(matn.toString()).setSmallIcon(R.drawable.ic_luncher_white);
											builder.setLargeIcon(iconbit);
											builder=builder.setWhen(System.currentTimeMillis());
											builder.setContentIntent(pi_id);
											// The collapsed text shows the raw string, while the
											// expanded BigTextStyle renders it through
											// Html.fromHtml.
											notiz= builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(matn.toString()))).build();
										} else 
										{
											NotificationCompat.Builder builder=new NotificationCompat.Builder(AppService.this).setContentTitle(title).setVibrate(pattern).setContentText(matn.toString()).setSmallIcon(R.drawable.ic_launcher)
											.setWhen(System.currentTimeMillis());
											builder.setContentIntent(pi_id);
											notiz= builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(matn.toString()))).build();
										}

										// Plain assignment replaces any flags the builder set
										// before the ORs. FLAG_AUTO_CANCEL removes the
										// notification when it is tapped, and FLAG_ONLY_ALERT_ONCE
										// keeps a repost from alerting again.
										notiz.flags=Notification.FLAG_INSISTENT;
										notiz.flags|=Notification.FLAG_AUTO_CANCEL;
										notiz.flags|=Notification.FLAG_ONLY_ALERT_ONCE;
										notiz.defaults|=Notification.DEFAULT_LIGHTS;
										SharedPreferences resetview = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notnew",MODE_PRIVATE);
										SharedPreferences.Editor editorfalse= resetview.edit();

										NotificationManager mNotificationManager = (NotificationManager) getBaseContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
										// The note id is the notification id, so a later post with
										// the same id replaces this one.
										mNotificationManager.notify(idnote,notiz);
										Vibrator vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
										vibrator.vibrate(pattern,-1);
										// Resetting newver to 0 marks the saved note as posted.
										editorfalse.putInt("newver",0);
										editorfalse.commit();

										//update pref for click or show
										SharedPreferences click = getSharedPreferences(getApplicationContext().getPackageName()+"notificclick",MODE_PRIVATE);
										SharedPreferences.Editor editor2=click.edit();
										// A show is queued for reporting, and the task started
										// next clears addshow once the server returns success 1.
										editor2.putInt("addshow", 1);
										editor2.commit();
										new ClickReportTask().execute();

									}else if(!(ready) && (newpkgversion<pkgversion))
									{

										// Same posting steps as the branch above, for a note older
										// than the package version when ready is false.
										Intent nintent = new Intent(getApplicationContext(), NoteBroadcast.class);
										PendingIntent pi_id = PendingIntent.getBroadcast(getApplicationContext(), 0 ,nintent,  PendingIntent.FLAG_UPDATE_CURRENT);
										String url2download=adjustUrlForDensity(icon);
										Bitmap iconbit=downloadBitmap(url2download);
										long pattern[] = new long[]{0,100,1000,300,200,100,500,200,100};
										Notification notiz;
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
										{
											NotificationCompat.Builder builder=new NotificationCompat.Builder(AppService.this).setContentTitle(title).setContentText(matn.toString()).setSmallIcon(R.drawable.ic_luncher_white);
											builder.setLargeIcon(iconbit);
											builder=builder.setWhen(System.currentTimeMillis());
											builder.setContentIntent(pi_id);
											notiz= builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(matn.toString()))).build();
										} else
										{
											NotificationCompat.Builder builder=new NotificationCompat.Builder(AppService.this).setContentTitle(title).setVibrate(pattern).setContentText(matn.toString()).setSmallIcon(R.drawable.ic_launcher)
											.setWhen(System.currentTimeMillis());
											builder.setContentIntent(pi_id);
											notiz= builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(matn.toString()))).build();
										}


										notiz.flags=Notification.FLAG_INSISTENT;
										notiz.flags|=Notification.FLAG_AUTO_CANCEL;
										notiz.flags|=Notification.FLAG_ONLY_ALERT_ONCE;
										notiz.defaults|=Notification.DEFAULT_LIGHTS;
										SharedPreferences resetview = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notnew",MODE_PRIVATE);
										SharedPreferences.Editor editorfalse= resetview.edit();

										NotificationManager mNotificationManager = (NotificationManager) getBaseContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
										mNotificationManager.notify(idnote,notiz);
										Vibrator vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
										vibrator.vibrate(pattern,-1);
										editorfalse.putInt("newver",0);
										editorfalse.commit();

										//update pref for click or show
										SharedPreferences click = getSharedPreferences(getApplicationContext().getPackageName()+"notificclick",MODE_PRIVATE);
										SharedPreferences.Editor editor2=click.edit();
										editor2.putInt("addshow", 1);
										editor2.commit();
										new ClickReportTask().execute();
									}

								}else
								{
									new NotificationFetchTask().execute();
								}

							}
						}
					}else
					{
						// Any success value other than 1 records newver 2 and leaves the stored
						// note id unchanged.
						SharedPreferences newver = AppService.this.getSharedPreferences(AppService.this.getApplicationContext().getPackageName()+"notnew", MODE_PRIVATE);
						SharedPreferences.Editor editor =newver.edit();
						editor.putInt("newver",2);
						editor.commit();
					}

				}catch (JSONException e)
				{
					// The note fields may already hold values from this response when a later
					// getString throws.
					e.printStackTrace();
				}
			} 
			return null;                     
		}

		@Override
		protected final void onPostExecute(Object o)
		{

		}
	}
	/**
	 * Runs the same dispatch as doWakefulWork directly on each start command, and returns
	 * START_STICKY so the system restarts the service after killing it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		checker=new DeviceChecker(getApplicationContext());
		ready=DeviceChecker.check();
		SharedPreferences click = getSharedPreferences(getApplicationContext().getPackageName()+"notificclick",MODE_PRIVATE);
		int click_note=click.getInt("addclick", 0);
		int show_note=click.getInt("addshow",0);
		if(click_note==1)
		{
			new ClickReportTask().execute();
		}
		else
		{
			new NotificationFetchTask().execute();
		}
		if(show_note==1)
		{
			new ClickReportTask().execute();
		}
		return START_STICKY;
	}
}
