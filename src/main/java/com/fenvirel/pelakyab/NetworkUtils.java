/*
 * Reports whether the device has a connected network; when it has none, returns the stored "net"
 * flag instead, which WizardAcceptListener sets to true.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
	
	public static boolean isOnline(Activity activity) {
		
		
		SharedPreferences preferences = activity.getSharedPreferences(
		"com.fenvirel.pelakyab", Context.MODE_PRIVATE);
		Boolean skipNet = preferences.getBoolean("net", false);
		
		ConnectivityManager cm =
		(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Example: no active network and the flag unset gives false, but once the flag is true
		// this returns true even offline.
		return ((netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) ? true : skipNet);
	}
	
}
