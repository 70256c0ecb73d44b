/*
 * Reports an ad click to the server off the main thread. doInBackground posts the device id and
 * the app id to clickReportUrl through JsonFetcher. It then records the outcome under adsclick in
 * the shared "ads" preferences, which AdManager.attachView reads when deciding whether to send
 * again.
 */
package com.fenvirel.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ClickReportTask extends AsyncTask 
{	
	final AdManager manager;
	
	ClickReportTask(AdManager adManager) 
	{
		manager = adManager;
	}

	private String reportClick() 
	{
	    TelephonyManager tManager = (TelephonyManager)manager.activity.getSystemService(Context.TELEPHONY_SERVICE);
	    
	    // getDeviceId needs the phone-state permission; its result is sent as the imei form field.
	    String imei = tManager.getDeviceId();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("imei", imei));
		params.add(new BasicNameValuePair("appid",String.valueOf(manager.appId)));
		
		JSONObject json = manager.jsonFetcher.fetchJson(manager.clickReportUrl, "POST",params);
		
		try
		{
			// A null reply, or any success code other than 1 or 3, leaves adsclick unchanged. Code
			// 1 stores 1 and code 3 stores 2.
			if (json != null)
		    {
		      int success = json.getInt("success");
		      if (success == 1)
		      {
		          SharedPreferences settings = manager.activity.getSharedPreferences(manager.getAppPackage() + "ads", Context.MODE_PRIVATE);
		          SharedPreferences.Editor editor = settings.edit();
		          editor.putInt("adsclick", 1);
		          editor.commit();
		      } else if (success == 3){
		          SharedPreferences settings = manager.activity.getSharedPreferences(manager.getAppPackage() + "ads", Context.MODE_PRIVATE);
		          SharedPreferences.Editor editor = settings.edit();
		          editor.putInt("adsclick", 2);
		          editor.commit();
		      } 
		    }
		}
		catch (JSONException e) 
		{
			// A reply without a numeric "success" key lands here, and nothing is stored.
			e.printStackTrace();
		}
		// Always returns null, and onPostExecute ignores it.
		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... arg0)
	{
		return this.reportClick();
	}

	@Override
	protected final void onPostExecute(Object html)
	{
	}
}
