/*
 * A WorkManager worker that shows a Wednesday-evening reminder to update the car's mileage, at
 * most once per Wednesday. The "Wedn" flag in the "com.fenvirel.pelakyab" preferences links the
 * runs. Any run on another weekday sets it to true. A Wednesday run between 19:00 and 21:59 with
 * the flag set clears it, then posts notification 23, which opens MainPelak with "ID" and
 * "ClassName" extras. The reminder comes back only after some run lands on a non-Wednesday day to
 * set the flag again.
 */
package com.fenvirel.worker;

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

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fenvirel.pelakyab.activity.MainPelak;

import util.AppConfig;

import java.util.Calendar;

import androidx.core.app.NotificationCompat;

public class WedReminderWork extends Worker {


    public WedReminderWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public final void showWednesdayReminder() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // HOUR_OF_DAY is 0 to 23 in the device's default time zone, so hours 19, 20 and 21 cover
        // 19:00 through 21:59.
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);

        SharedPreferences saves = getApplicationContext().getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE);

        // Show the reminder once, in the evening
        if (saves.getBoolean("Wedn", false) && (currentHour == 19 || currentHour == 20 || currentHour == 21)) {
            SharedPreferences.Editor editor = saves.edit();
            editor.putBoolean("Wedn", false);
            // The flag is committed as false before anything is posted. If posting then throws,
            // the exception reaches doWork, which reports failure, and this Wednesday's reminder
            // is not retried.
            editor.commit();

            // 23 is the notification id and the PendingIntent request code alike, so posting again
            // replaces the same notification.
            int select = 23;
            String title = "ثبت کیلومتر";
            String txt = "کیلومتر خودرو خود را بروز کنید";
            Intent i = new Intent(getApplicationContext(), MainPelak.class);
            i.putExtra("ID", select);
            i.putExtra("ClassName", "SabtYadavarFragment");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code is this notification's id, as in ReminderWork, so a reminder's
            // notification keeps its own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), select , i, PendingIntent.FLAG_UPDATE_CURRENT);


            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), 2131230914);
            long[] pattern = {0, 100, 1000, 300, 200, 100, 500, 200, 100};
            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // This channel is separate from ReminderWork's, so the two reminders can be
                // configured apart in system settings. Its settings are fixed once it has been
                // created.
                NotificationChannel mChannel = new NotificationChannel("pelakyab_yad_channel_23", "PelakYabbService", importance);
                mChannel.setDescription("This is my channel");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mChannel.setShowBadge(false);
                mNotificationManager.createNotificationChannel(mChannel);

            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "pelakyab_yad_channel_23");
            builder.setContentTitle(title);
            builder.setSmallIcon(2131230915);
            builder.setVibrate(pattern);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentText(txt);
            builder.setLargeIcon(icon);
            builder.setChannelId("pelakyab_yad_channel_23");
            builder.setColor(Color.parseColor("#eb008b"));
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(AppConfig.fromHtml(txt));
            builder.setStyle(bigText);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // The flags repeat ReminderWork's: an insistent alert that clears on tap and alerts
            // only once per update.
            notification.flags = Notification.FLAG_INSISTENT;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            notification.defaults |= Notification.DEFAULT_LIGHTS;

            NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancel before notify, so a still-showing notification 23 does not silence the new
            // alert through FLAG_ONLY_ALERT_ONCE.
            nm.cancel(select);

            nm.notify(select, notification);

            Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(pattern, -1);

        }
    }


    /**
     * Success is returned whether or not anything was shown. Any exception, including one from
     * showWednesdayReminder, gives failure.
     */
    @NonNull
    @Override
    public Result doWork() {
        try {

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // DAY_OF_WEEK counts Sunday as 1, so Wednesday is 4. On a Wednesday at 20:15 with the
            // flag true, the reminder shows. At 18:40 nothing happens and the flag keeps its
            // value. On Thursday the flag is set to true.
            int wDay = cal.get(Calendar.DAY_OF_WEEK);

            if (wDay == Calendar.WEDNESDAY) {
                showWednesdayReminder();
            }else {
                // Re-arm the reminder for the next Wednesday
                SharedPreferences saves = getApplicationContext().getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = saves.edit();
                editor.putBoolean("Wedn", true);
                editor.commit();
            }

            return Result.success();

        } catch (Exception e) {
            return Result.failure();
        }
    }
}
