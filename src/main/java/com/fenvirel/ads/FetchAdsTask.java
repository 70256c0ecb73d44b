/*
 * Fetches the ad list for appId in the background and stores the server's verdict. fetchAds
 * appends each ad to the manager's shared adList, shuffles it, and sets adIndex and adCount to the
 * last position. It also saves a state under adsoradad in the "ads" preferences, which
 * DisplayRunnable reads. onPostExecute runs on the main thread afterwards and starts the display
 * loop one second later, but only when the fetch succeeded.
 */
package com.fenvirel.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchAdsTask extends AsyncTask {
	final AdManager manager;
	/**
	 * Written in the background and read in onPostExecute, which runs after doInBackground
	 * returns.
	 */
	Boolean success = false;

	FetchAdsTask(AdManager adManager) {
		manager = adManager;
	}

	private String fetchAds() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Adds the app id and a fresh random string as query parameters.
		manager.adDataUrl += "?AppID=" + String.valueOf(manager.appId) + "&unused=" + manager.randomString();

		// getting JSON string from URL
		JSONObject json = manager.jsonFetcher.fetchJson(manager.adDataUrl,
				"GET", params);

		try {
			// A null reply leaves adsoradad and success untouched, so the display loop is not
			// started.
			if (json != null) {
				// Checking for SUCCESS TAG
				int success = json.getInt("success");

				if (success == 1) {
					// ads found
					manager.adsArray = json.getJSONArray("ads");

					// A missing field in any ad throws JSONException and skips the rest. Ads added
					// before it stay in the list, and adsoradad is not written.
					for (int i = 0; i < manager.adsArray.length(); i++) {
						JSONObject obj = manager.adsArray.getJSONObject(i);
						AdInfo adInfo = new AdInfo();
						adInfo.address = obj.getString("address");
						adInfo.type = obj.getString("type");
						adInfo.clickUrl = obj.getString("click");
						adInfo.time = obj.getString("time");
						manager.adList.add(adInfo);
					}
					
					Collections.shuffle(manager.adList);
					// With 4 ads both fields become 3, so showAd starts at the last slot and
					// counts down.
					manager.adIndex = manager.adList.size() - 1;
					manager.adCount = manager.adList.size() - 1;

					this.success = true;

					SharedPreferences settings = manager.activity
							.getSharedPreferences(manager.getAppPackage() + "ads", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("adsoradad", 1);
					editor.commit();
				} else if (success == 0) {
					SharedPreferences settings = manager.activity
							.getSharedPreferences(manager.getAppPackage() + "ads", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("adsoradad", 0);
					editor.commit();

					this.success = false;
				} else if (success == 2) {
					SharedPreferences settings = manager.activity
							.getSharedPreferences(manager.getAppPackage() + "ads", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("adsoradad", 2);
					editor.commit();

					this.success = false;
				} else if (success == 3) {
					SharedPreferences settings = manager.activity
							.getSharedPreferences(manager.getAppPackage() + "ads", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					AdManager.adShowing = 0;
					AdManager.adBlocked = 1;
					editor.putInt("adsoradad", 3);
					editor.commit();

					this.success = false;
				} else {
					SharedPreferences settings = manager.activity
							.getSharedPreferences(manager.getAppPackage() + "ads", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					AdManager.adShowing = 0;
					editor.putInt("adsoradad", 2);
					editor.commit();

					this.success = false;
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return this.fetchAds();
	}

	/**
	 * Starts showing ads once they have been fetched
	 * **/
	@Override
	protected final void onPostExecute(Object html) {
		// A new Handler bound to the main thread replaces delayHandler, and displayTask runs one
		// second later.
		if (success) {
			manager.delayHandler = new Handler();
			manager.delayHandler.postDelayed(manager.displayTask, 1000);
		}
	}
}
