/*
 * Reports whether the device has a usable network connection.
 */
package com.fenvirel.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil
{
	// Checks whether an active network connection is available
	public static boolean isNetworkAvailable(Activity activity) 
	{
		Boolean isConnected = false;
	    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
	    
	    // With no active network the result is null, so false is returned. Otherwise the network
	    // must be both available and connected, not merely connecting.
	    if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
	    {
	    	isConnected = true;	//Network Connected	    	
	    }
	    return isConnected;
	}

}
