/*
 * Opens the web address saved under the "notedown" key in a browsing view when the broadcast
 * arrives. It then records the click by storing 1 under "addclick" in a second preferences file.
 * Both preferences file names are built from the app's package name.
 */
package com.fenvirel.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class NoteBroadcast extends BroadcastReceiver {
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run before getAppPackageName is called, because that method reads this field.
        this.context = context;
        SharedPreferences sharedPrefs = context.getSharedPreferences(getAppPackageName()+"notnew", Context.MODE_PRIVATE);
        // If no address was saved, the empty default is parsed into an empty Uri.
        String url = sharedPrefs.getString("notedown","");
        Uri uri = Uri.parse(url);
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
        downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(downloadIntent);
        // The click flag is written only after startActivity returns.
        SharedPreferences sharedPreferences = context.getSharedPreferences( getAppPackageName()+"notificclick", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("addclick",1);
        editor.commit();
    }
    public String getAppPackageName()
    {
        return context.getPackageName();
    }

}
