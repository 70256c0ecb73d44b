/*
 * Turns a push message's JSON content into one notification, with the values joined by newlines
 * under the app name as title. context must be set before handleMessage is called.
 */
package app.common.data;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenvirel.pelakyab.R;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shows a push message's content (its values, one a line) as a notification.
 */
public class PusheHandler {
    public static final String CHANNEL_ID = "pushe";
    public Context context;

    public void handleMessage(JSONObject content) {
        StringBuilder text = new StringBuilder();
        // Values are joined in the order keys() yields them; an empty object gives empty text.
        for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
            text.append(text.length() > 0 ? "\n" : "").append(content.optString(keys.next()));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating the same id again on later messages does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The current time cut to an int serves as the notification id, so messages arriving at
        // different milliseconds stack up rather than replacing each other.
        manager.notify(CHANNEL_ID, (int) System.currentTimeMillis(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .build());
    }
}
