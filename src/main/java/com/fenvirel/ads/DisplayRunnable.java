/*
 * Shows the current ad at each rotation step posted on delayHandler. It reads the adsoradad state
 * that FetchAdsTask writes. State 1 renders the ad in the WebView, state 0 checks again much
 * later, and state 2 only sets the showing flag and ends the cycle.
 */
package com.fenvirel.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

final class DisplayRunnable implements Runnable
{
	final AdManager manager;
	
	DisplayRunnable(AdManager adManager) 
	{
		manager = adManager;
	}

	@Override
	public final void run()
	{
		SharedPreferences settings = manager.activity.getSharedPreferences(manager.getAppPackage() + "ads", Context.MODE_PRIVATE);
		// Any other value, such as 3, matches no branch and schedules nothing, so the rotation
		// stops.
		int adsState = settings.getInt("adsoradad", 0);
		
		// ads have been updated from server
		if (adsState == 1){
			// Network connected
			if (!NetworkUtil.isNetworkAvailable(manager.activity) || manager.adList.isEmpty())
			{
				// offline: tried again after the current ad's time, so the rotation goes on
				if (!manager.adList.isEmpty())
					manager.delayHandler.postDelayed(this, Long.valueOf(((AdInfo)manager.adList.get(manager.adIndex)).time));
			}
			else
			{
				// showAd sets currentImageUrl and targetUrl and already posts the next run, so
				// this branch posts nothing itself.
				manager.showAd(manager.adIndex);
				
				DisplayMetrics metrics = new DisplayMetrics();
				manager.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		        int width = metrics.widthPixels;

				manager.adView.setBackgroundColor(Color.TRANSPARENT);
				// The page centers one image whose URL is HTML-escaped, and the viewport is set to
				// the screen's pixel width.
				manager.adView.loadData("<!DOCTYPE html><html><head><style type='text/css'>body{ margin:auto;}img{margin:auto;} " +
						"</style><meta name=\"viewport\" content=\"width=" + width + " ,initial-scale=1\"><title>Viewport Test</title></head><body><center><img src=\"" + TextUtils.htmlEncode(String.valueOf(manager.currentImageUrl)) + 
						"\"/></center></body></html>","text/html", "utf-8");
				
				manager.adView.setOnTouchListener(new AdTouchListener(this)); 
				AdManager.adShowing = 1;
				manager.adView.setVisibility(View.VISIBLE);
		    }
		} else if (adsState == 0)	{	
			// Waits 1,000,000 ms, about 16.7 minutes, before reading the state again.
			manager.delayHandler.postDelayed(this, 1000000);
			AdManager.adShowing = 0;
		} else if (adsState == 2){
			AdManager.adShowing = 1;
		}
	}
}
