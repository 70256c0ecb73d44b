/*
 * Arms one RTC_WAKEUP alarm per active YadavarServ row at the start of its Persian date, sent as a
 * broadcast to the receiver class. sync reads the rows through DatabaseHelper and turns each
 * yadavarDate into a Persian-calendar time, skipping rows whose date cannot be parsed. Each
 * alarm's PendingIntent is keyed by the row's id. Cursor and database are closed even when a step
 * throws.
 */
package com.fenvirel.pelakyab;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.icu.util.Calendar;
import android.icu.util.ULocale;

import com.fenvirel.yadavar.YadOnAlarmReceiver;

import database.DatabaseHelper;

/**
 * Arms one alarm per active reminder of YadavarServ, due on its Persian date ("y/m/d"), that carries
 * the reminder's IDname (title), ID and RANDOM key to the given alarm receiver (yadavar's
 * YadOnAlarmReceiver unless another is given).
 */
public class ServiceSyncTask {
    private final Context context;
    private final Class<?> receiver;

    public ServiceSyncTask(Context context) {
        this(context, YadOnAlarmReceiver.class);
    }

    public ServiceSyncTask(Context context, Class<?> receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    public void sync() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.getReadableDatabase().rawQuery(
                "SELECT Id, Title, random, yadavarDate FROM YadavarServ WHERE active=?", new String[]{"1"});
        try {
            while (cursor.moveToNext()) {
                // A null column becomes the text "null", which fails to parse below, so such a row
                // is skipped like any other bad date.
                String[] date = String.valueOf(cursor.getString(3)).split("/");
                Calendar due = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
                try {
                    // After clear() the time fields are zero, so the alarm falls at local midnight
                    // of that day. The month is zero-based, so a 7 in the text is set as 6. Fewer
                    // than three parts, or a part that is not a number, throws and is caught
                    // below.
                    due.clear();
                    due.set(Integer.parseInt(date[0].trim()), Integer.parseInt(date[1].trim()) - 1,
                            Integer.parseInt(date[2].trim()));
                } catch (RuntimeException ex) {
                    // No valid date: no alarm for this reminder.
                    continue;
                }
                Intent intent = new Intent(context, receiver);
                intent.putExtra("IDname", cursor.getString(1));
                intent.putExtra("ID", cursor.getString(0));
                intent.putExtra("RANDOM", cursor.getString(2));
                // The reminder's id as request code keeps one alarm per reminder.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, cursor.getInt(0), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // A due time already past fires at once, and re-running sync replaces each
                // reminder's alarm because the same PendingIntent is matched.
                alarmManager.set(AlarmManager.RTC_WAKEUP, due.getTimeInMillis(), pendingIntent);
            }
        } finally {
            cursor.close();
            db.close();
        }
    }
}
