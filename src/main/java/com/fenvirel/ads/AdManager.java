/*
 * Runs ad rotation inside a WebView. attachView must be called first: it hides the view, creates
 * the empty ad list, may send a pending click report, and one second later starts FetchRunnable,
 * which runs FetchAdsTask to fill the list. Once the list is filled, DisplayRunnable calls showAd.
 * showAd picks the image URL for the screen size and posts DisplayRunnable again after that ad's
 * time. The list, the indexes and delayHandler are shared by all these classes.
 */
package com.fenvirel.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public final class AdManager
{
	String adDataUrl = "http://ads.example/Ads/gettablighdata.php";
	String clickReportUrl = "https://ads.example/Ads/addclick.php";
	
	JsonFetcher jsonFetcher = new JsonFetcher();
	JSONArray adsArray = null;
	Runnable displayTask;
	private Runnable checkTask;
	Handler startHandler,delayHandler;
	List adList;
	final int appId = 123456;
	String currentImageUrl;
	WebView adView;
	/**
	 * adIndex is the next position shown and counts down from adCount, which FetchAdsTask sets to
	 * the list size minus one.
	 */
	int adCount, adIndex;
	Activity activity;
	String targetUrl = "";
	int counter = 0;
	
	public AdManager(Activity activity)
	{	
		displayTask = new DisplayRunnable(this);
		checkTask = new FetchRunnable(this);
		this.activity = activity;
	}
	
	public final String getAppPackage()
	{
		return activity.getApplicationContext().getPackageName();
	}
	
	/**
	 * Static flags written by DisplayRunnable and FetchAdsTask: adShowing is 1 while ads may show,
	 * and adBlocked becomes 1 when the server answers with success code 3.
	 */
	public static int adShowing = 1;
	public static int adBlocked = 0;

	/**
	 * Builds 30 characters picked at random from the pool; FetchAdsTask appends the result to the
	 * request URL as an extra parameter.
	 */
	static String randomString()
	{	
	    String text = "";
	    String possible = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890+&*-=+";
	    int length=30;
	    Random rnd = new Random();
	    for( int i=0; i < length; i++ )
	        text += possible.charAt(rnd.nextInt(possible.length()));
	    return text;
	}
	
	public final void showAd(int adId)
	{
       // adId is an index into adList, so it must lie between 0 and the list size minus one.
       AdInfo currentAdInfo = (AdInfo)adList.get(adId);

       // Small and normal screens get the "Mot." image and large and extra large screens get the
       // "Big." one; any other size class leaves currentImageUrl unchanged.
       if ((activity.getResources().getConfiguration().screenLayout &
                  Configuration.SCREENLAYOUT_SIZE_MASK) ==
                  Configuration.SCREENLAYOUT_SIZE_SMALL)
       {
    	   	 currentImageUrl = currentAdInfo.address + "Mot." + currentAdInfo.type;
       }
       else if ((activity.getResources().getConfiguration().screenLayout &
               Configuration.SCREENLAYOUT_SIZE_MASK) ==
               Configuration.SCREENLAYOUT_SIZE_NORMAL)
       {
    	   	 currentImageUrl = currentAdInfo.address + "Mot." + currentAdInfo.type;
       }
       else if ((activity.getResources().getConfiguration().screenLayout &
               Configuration.SCREENLAYOUT_SIZE_MASK) ==
               Configuration.SCREENLAYOUT_SIZE_LARGE)
       {
    	   	 currentImageUrl = currentAdInfo.address + "Big." + currentAdInfo.type;
       }
       else if ((activity.getResources().getConfiguration().screenLayout &
               Configuration.SCREENLAYOUT_SIZE_MASK) ==
               Configuration.SCREENLAYOUT_SIZE_XLARGE)
       {
    	   	 currentImageUrl = currentAdInfo.address + "Big." + currentAdInfo.type;
       }
       
       targetUrl = currentAdInfo.clickUrl;
       // Counts down through the list. With three ads adIndex goes 2, 1, 0, then is reset to
       // adCount (2) and the list is reshuffled, so each cycle shows every ad once. Either way the
       // next DisplayRunnable is posted after this ad's time in milliseconds, and that time must
       // parse as a long.
       if (adIndex == 0){

  		 adIndex = adCount;
  		 Collections.shuffle(adList);
  		 delayHandler = new Handler();
  		 delayHandler.postDelayed(displayTask, Long.valueOf(currentAdInfo.time));
  		 
       }   
	   else
	   {
			--adIndex;
			delayHandler = new Handler();
			delayHandler.postDelayed(displayTask, Long.valueOf(currentAdInfo.time));
      }
	}
	
	public final void attachView(WebView wv)
	{
		adView = wv;
		adView.setVisibility(View.GONE);
		
		adList = new ArrayList();
		
		// Preferences named by the package plus "ads" are shared with the tasks. A click report is
		// resent only when adsclick equals 3 and a network is up.
		SharedPreferences settings = activity.getSharedPreferences(getAppPackage() + "ads", Context.MODE_PRIVATE);
		if (settings.getInt("adsclick", 0) == 3)
		{
		    // Network connected
			if (NetworkUtil.isNetworkAvailable(activity))
			{		
				ClickReportTask clickReportTask = new ClickReportTask(this);
				clickReportTask.execute();
			}
		}
	    // Handler binds to the looper of the thread calling attachView, so the first fetch starts
	    // there one second later.
	    startHandler = new Handler();
	    startHandler.postDelayed(checkTask, 1000);
	}
}
