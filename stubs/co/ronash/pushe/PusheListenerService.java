package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Pushe SDK's PusheListenerService (not served here): a push message, started
 * with its JSON in the extras "content" and "message", is delivered to
 * onMessageReceived(content, message).
 */
public abstract class PusheListenerService extends Service {

    public abstract void onMessageReceived(JSONObject content, JSONObject message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                String content = intent.getStringExtra("content");
                String message = intent.getStringExtra("message");
                onMessageReceived(new JSONObject(content == null ? "{}" : content),
                        new JSONObject(message == null ? "{}" : message));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
