/*
 * Runs queued reminder work in the background: onHandleWork stores the intent's IDname and RANDOM
 * extras in fields, then showNotifications reads them. That method looks up the active reminder
 * row for the random key, posts a notification that opens MainPelak with the row id, vibrates, and
 * marks the row inactive so it is not shown again. It then runs a weekly check driven by the
 * "Wedn" shared-preference flag, which any non-Wednesday run sets and the Wednesday evening
 * notification clears. Every failure is printed and swallowed, so a bad work item never crashes
 * the service.
 */
package com.fenvirel.utilityjobs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.JobIntentService;

import com.fenvirel.pelakyab.R;

import com.fenvirel.pelakyab.activity.MainPelak;

import database.DatabaseHelper;

import app.common.data.model.YadavarRecord;

import util.AppConfig;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class YadService extends JobIntentService {
    /**
     * Shared between onHandleWork and showNotifications; JobIntentService handles work items one
     * at a time, so each run sees the values of its own intent.
     */
    public String idName, randomKey;


    public static void enqueueWork(Context context, Intent work) {
        // 8952 is the job id; JobIntentService expects every enqueue for this class to use the
        // same id.
        JobIntentService.enqueueWork(context, YadService.class, 8952, work);
    }

    /**
     * Shows the reminder stored under randomKey and, on Wednesday evenings,
     * the weekly reminder to update the mileage.
     */
    public final void showNotifications() {
        try {

            // findYadavar returns a fresh YadavarRecord when the query fails, so a missing or
            // inactive row reaches this check rather than throwing.
            YadavarRecord YadRecord = findYadavar(randomKey);
            // Only a record with a non-empty lastServiceKm produces the reminder; the weekly
            // section below runs either way.
            if (YadRecord.lastServiceKm != null && !YadRecord.lastServiceKm.isEmpty()) {
                String str = "\u0632\u0645\u0627\u0646  " + idName + " \u0641\u0631\u0627 \u0631\u0633\u06cc\u062f\u0647";
                // Integer.valueOf throws NumberFormatException for a null or non-numeric id, and
                // the outer catch then skips the weekly section as well.
                int ID = Integer.valueOf(YadRecord.id);

                Intent intent = new Intent(getApplicationContext(), MainPelak.class);
                intent.putExtra("ID", ID);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                // The row id serves as both request code and notification id, so each reminder
                // gets its own pending intent and notification slot; FLAG_UPDATE_CURRENT refreshes
                // the extras of an existing one with the same code.
                PendingIntent mIntent = PendingIntent.getActivity(getApplicationContext(), ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher);
                // Pattern alternates off and on durations in milliseconds, starting with a 0 ms
                // delay; it is used for the builder and for the direct vibration below.
                long[] VibrStat = {0, 100, 1000, 300, 200, 100, 500, 200, 100};

                // Re-creating a channel with an existing id does not change its importance or
                // vibration settings on the device, so edits to the settings below reach only
                // fresh installs.
                final String YADCHANNEL = "pelakyab_yad_channel_" + "2853";
                final NotificationManager mNotificationManager = (NotificationManager)
                        getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from API 26; on older versions the builder's
                // channel id is ignored.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(YADCHANNEL,
                            "PelakYabbService", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setDescription("This is my channel");
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.enableVibration(true);
                    // On API 26 and later the channel's pattern governs notification vibration
                    // instead of the pattern passed to setVibrate.
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationChannel.setShowBadge(false);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, YADCHANNEL);
                mBuilder.setContentTitle(idName);
                mBuilder.setContentText(str);
                mBuilder.setSmallIcon(com.fenvirel.pelakyab.R.drawable.ic_luncher_white);
                mBuilder.setVibrate(VibrStat);
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setLargeIcon(icon);
                mBuilder.setChannelId(YADCHANNEL);
                mBuilder.setColor(Color.parseColor("#eb008b"));
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                // The expanded view shows the same text as the collapsed content line.
                bigText.bigText(AppConfig.fromHtml(str));
                mBuilder.setStyle(bigText);
                mBuilder.setContentIntent(mIntent);

                Notification notification = mBuilder.build();
                // Plain assignment starts the flags from FLAG_INSISTENT, dropping any flags
                // build() set, before the others are ORed in: insistent alerts repeat until
                // acknowledged, auto-cancel removes it on tap, and only-alert-once keeps a re-post
                // from alerting again.
                notification.flags = Notification.FLAG_INSISTENT;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                notification.defaults |= Notification.DEFAULT_LIGHTS;

                final NotificationManager manager = (NotificationManager) this.getBaseContext()
                        .getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
                // Cancelling first removes any notification still shown under this id, so
                // FLAG_ONLY_ALERT_ONCE does not suppress the alert for this new post.
                manager.cancel(ID);
                manager.notify(ID, notification);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // A repeat index of -1 plays the pattern once.
                v.vibrate(VibrStat, -1);
                try {
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    // findYadavar matches only active=1 rows, so clearing the flag stops later
                    // alarms with the same key from showing this reminder; its own catch lets the
                    // weekly section run even if the update fails.
                    db.execute("UPDATE  YadavarServ SET  active=0 where id=" + ID);
                    db.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


/*------------------------------------Weekly Yadavar---------------------------------------------*/
            Calendar cal = Calendar.getInstance();
            // Calendar uses the device's default time zone, so the weekday and hour below are
            // local time.
            cal.setTimeInMillis(System.currentTimeMillis());
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            int timeDay = cal.get(Calendar.HOUR_OF_DAY);
            // Trace: a Tuesday run sets Wedn to true; a Wednesday 19:30 run finds it true, clears
            // it and posts; a Wednesday 20:10 run then finds false and posts nothing. If no
            // non-Wednesday run happens between two Wednesdays, the flag stays false and no weekly
            // notice appears.
            if (dayOfWeek == Calendar.WEDNESDAY) {
                SharedPreferences shared = getApplicationContext().getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE);
                Boolean ok = shared.getBoolean("Wedn", false);
                // Hours 19 to 21 of HOUR_OF_DAY cover 19:00 up to 21:59; an earlier Wednesday run
                // leaves the flag set for a later one.
                if (ok && (timeDay == 19 || timeDay == 20 || timeDay == 21)) {
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putBoolean("Wedn", false);
                    // The flag is cleared and written synchronously before posting, so at most one
                    // weekly notice appears per Wednesday even if posting fails.
                    editor.commit();
                    /*Notification*/
                    Intent intent = new Intent(getApplicationContext(), MainPelak.class);
                    // 23 is also this notification's id at cancel and notify below, and its request code.
                    intent.putExtra("ID", 23);
                    intent.putExtra("ClassName", "SabtYadavarFragment");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                    PendingIntent mIntent = PendingIntent.getActivity(getApplicationContext(), 23, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Bitmap icon = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ic_launcher);
                    long[] VibrStat = {0, 100, 1000, 300, 200, 100, 500, 200, 100};

                    // A separate channel id lets the weekly notice keep settings apart from the
                    // reminder channel.
                    final String YADCHANNEL = "pelakyab_yad_channel_" + "23";
                    final NotificationManager mNotificationManager =
                            (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(YADCHANNEL,
                                "PelakYabbService", NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.setDescription("This is my channel");
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.GREEN);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        notificationChannel.setShowBadge(false);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, YADCHANNEL);
                    mBuilder.setContentTitle("\u062b\u0628\u062a \u06a9\u06cc\u0644\u0648\u0645\u062a\u0631");
                    mBuilder.setSmallIcon(com.fenvirel.pelakyab.R.drawable.ic_luncher_white);
                    mBuilder.setVibrate(VibrStat);
                    mBuilder.setWhen(System.currentTimeMillis());
                    mBuilder.setContentText("\u06a9\u06cc\u0644\u0648\u0645\u062a\u0631 \u062e\u0648\u062f\u0631\u0648 \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0648\u0632 \u06a9\u0646\u06cc\u062f");
                    mBuilder.setLargeIcon(icon);
                    mBuilder.setChannelId(YADCHANNEL);
                    mBuilder.setColor(Color.parseColor("#eb008b"));
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                    bigText.bigText(AppConfig.fromHtml("\u06a9\u06cc\u0644\u0648\u0645\u062a\u0631 \u062e\u0648\u062f\u0631\u0648 \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0648\u0632 \u06a9\u0646\u06cc\u062f"));
                    mBuilder.setStyle(bigText);
                    mBuilder.setContentIntent(mIntent);

                    Notification notification = mBuilder.build();
                    notification.flags = Notification.FLAG_INSISTENT;
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                    notification.defaults |= Notification.DEFAULT_LIGHTS;

                    final NotificationManager manager = (NotificationManager) this.getBaseContext()
                            .getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
                    manager.cancel(23);
                    manager.notify(23, notification);
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrStat, -1);
                }
            } else {
                // Each run on any other day re-arms the flag for the coming Wednesday.
                SharedPreferences shared = getApplicationContext().getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putBoolean("Wedn", true);
                editor.commit();
            }

        } catch (Exception ex) {
            // An exception ends this run only; the job still completes and later work is processed
            // normally.
            ex.printStackTrace();
        }
    }


    /**
     * Below API 26 enqueueWork starts the service: JobIntentService queues the intent for
     * onHandleWork on its own thread and stops the service when the queue is empty.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only intents with both IDname and RANDOM show anything.
     */
    @Override
    public void onHandleWork(Intent intent) {
        try {
            if (intent != null)
                if (intent.hasExtra("IDname") && intent.hasExtra("RANDOM")) {
                    // The fields are set before the call because showNotifications takes no
                    // parameters and reads idName and randomKey directly.
                    idName = intent.getStringExtra("IDname");
                    randomKey = intent.getStringExtra("RANDOM");
                    showNotifications();
                }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * find Yadavar Item
     *
     * @return YadavarRecord
     */
    public final YadavarRecord findYadavar(String IDName) {
        // This default is returned when opening the database or querying throws.
        YadavarRecord selectedItem = new YadavarRecord();
        try {
            DatabaseHelper db = new DatabaseHelper(this.getApplicationContext());
            // Single quotes in the key are doubled so the value stays inside the SQL string
            // literal, e.g. ab'c becomes 'ab''c'; String.valueOf turns a null key into "null", and
            // only rows with active=1 match.
            selectedItem = db.queryYadavar("SELECT Id, Title, lastServiceKm, nextServiceKm, nextServiceMonth," +
                    " yadavarDate FROM YadavarServ where random='" + String.valueOf(IDName).replace("'", "''") + "' and active=1"
            );
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return selectedItem;
    }
}
