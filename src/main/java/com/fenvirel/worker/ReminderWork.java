/*
 * A WorkManager worker that loads the active reminders from the Room database and keeps those
 * whose "year/month/day" date formats the same as today's PersianDate. For each match,
 * showYadReminder posts a high-priority notification under the reminder's numeric id, which opens
 * MainPelak. It also vibrates once and hands the id to a ReminderTask on its own single-thread
 * executor. A failure inside showYadReminder is caught and printed there, so it does not stop the
 * remaining reminders. A bad date, though, ends the whole run with Failure.
 */
package com.fenvirel.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fenvirel.pelakyab.activity.MainPelak;
import com.fenvirel.roomdatabase.AppDatabase;

import tasks.ReminderTask;

import model.ReminderItem;

import androidx.core.app.NotificationCompat;

import util.AppConfig;
import utils.PersianDate;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * doWork sets the database field on each run before using it.
 */
public class ReminderWork extends Worker implements LifecycleOwner {


    public AppDatabase database;

    public ReminderWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }


    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        // Reminders are read synchronously on the worker's thread; an exception while reading them
        // or in the loop reaches this catch.
        try {
            database = AppDatabase.getInstance(getApplicationContext());
                List<ReminderItem> reminderItems = database.getDao().getActiveReminders();

                        // Notify only for reminders whose date is today
                        for (ReminderItem r: reminderItems) {
                            // r.date must be "year/month/day" with numeric parts, e.g. "1/2/3"
                            // gives y=1, m=2, d=3. Fewer than three parts or a non-number throws
                            // out of the loop.
                            String[] date = r.date.split("/");
                            PersianDate pDate = new PersianDate();
                            int y = Integer.parseInt(date[0]);
                            int m = Integer.parseInt(date[1]);
                            int d = Integer.parseInt(date[2]);
                            pDate.setDate(y,m,d);

                            // The reminder date and a fresh PersianDate for today are compared
                            // only by their format() text. A reminder is shown just when the two
                            // strings are equal.
                            if (new PersianDate().format().equals(pDate.format())) {
                              showYadReminder(r);
                            }
                        }

            // Success is reported once every due reminder has been posted.
            return new ListenableWorker.Result.Success();
        } catch (Exception e) {
            // Reminders already notified before the exception stay posted. The later ones in the
            // list are skipped for this run.
            return new ListenableWorker.Result.Failure();
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }

    /**
     * Builds and posts one reminder's notification. Every exception is caught and printed here, so
     * a bad reminder never reaches doWork's catch or stops its loop.
     */
    void showYadReminder(ReminderItem reminder) {

        try {

            String txt = reminder.description;

            // A reminder with no description is skipped, even though the description text itself
            // is never shown. The message is built from reminder.time.
            if (txt == null || txt.isEmpty()){
                return;
            }

            String title = reminder.time;
            String msg = "زمان  " + title + " فرا رسیده";

            // reminder.id must parse as an int, or the NumberFormatException lands in the outer
            // catch and nothing is posted. The value serves as the notification id, the
            // PendingIntent request code and the ReminderTask argument.
            int select = Integer.parseInt(reminder.id);

            Intent i = new Intent(getApplicationContext(), MainPelak.class);
            i.putExtra("ID", select);
            // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
            // with SINGLE_TOP reuses a MainPelak already on top and delivers this intent to it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // PendingIntent matching ignores extras, so the request code is the reminder's id: each
            // reminder's notification keeps its own "ID" extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), select , i, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), 2131230914);
            long[] pattern = {0, 100, 1000, 300, 200, 100, 500, 200, 100};
            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26. Recreating one with the same id is harmless, but
            // once created its importance, lights and vibration stay as first set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("pelakyab_yad_channel_2853", "PelakYabbService", importance);
                mChannel.setDescription("This is my channel");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mChannel.setShowBadge(false);
                mNotificationManager.createNotificationChannel(mChannel);

            }

            // This channel id must match the one created above, or the notification is not shown
            // on API 26 and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "pelakyab_yad_channel_2853");
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setSmallIcon(2131230915);
            builder.setVibrate(pattern);
            builder.setWhen(System.currentTimeMillis());
            builder.setLargeIcon(icon);
            builder.setChannelId("pelakyab_yad_channel_2853");
            builder.setColor(Color.parseColor("#eb008b"));
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(AppConfig.fromHtml(msg));
            builder.setStyle(bigText);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // Plain assignment starts the flags from FLAG_INSISTENT, which repeats the alert sound
            // until the user acts. Auto-cancel then clears it on tap, and only-alert-once covers
            // later updates.
            notification.flags = Notification.FLAG_INSISTENT;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            notification.defaults |= Notification.DEFAULT_LIGHTS;

            NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling first removes any notification already shown for this id. The notify that
            // follows then alerts again instead of being silenced by FLAG_ONLY_ALERT_ONCE.
            nm.cancel(select);

            nm.notify(select, notification);

            Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Repeat index -1 plays the pattern once: a 0 ms delay, then alternating on and off
            // times in ms.
            v.vibrate(pattern, -1);

            try
            {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                ReminderTask task = new ReminderTask(ReminderWork.this, select, 1);
                executor.execute(task);
                // shutdown still runs the task already submitted, then lets the executor's thread
                // end.
                executor.shutdown();
            } catch (Exception e){

                // Failing to start the task is only printed; the notification already posted
                // stays.
                e.printStackTrace();
            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
