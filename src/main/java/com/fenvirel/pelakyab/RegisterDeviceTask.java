/*
 * Registers the device with a server off the UI thread. doInBackground posts the telephony device
 * id and the host's device name as form fields to the host's register URL. When the reply's
 * "success" is 1 or 3, it stores "addimeinew" = "1" in the "com.fenvirel.pelakyab" preferences.
 * Any other code, a null reply or a missing field leaves those preferences unchanged.
 */
package com.fenvirel.pelakyab;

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

final class RegisterDeviceTask extends AsyncTask
{

	private String registerDevice()
	{
        TelephonyManager telephonyManager = (TelephonyManager)host.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        String name = host.getDeviceName();
        
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("imei", imei));
        params.add(new BasicNameValuePair("name",name));
        // get direct address json and convert it to an object
        JSONObject json = host.jsonClient.request(host.registerUrl, "POST", params);
        
        // A null result means the request, the read or the parse failed inside request.
        if (json != null)
            try 
            {
            	
            	int success = json.getInt("success");
            	if(success==1)
            	{
            		SharedPreferences.Editor editor = host.getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE).edit();
                    editor.putString("addimeinew", "1");
                    
                    // commit writes synchronously, which is acceptable here because this code runs
                    // on the background thread.
                    editor.commit();
            	}
        		else if(success==3)
            	{
        			SharedPreferences.Editor editor = host.getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE).edit();
                    editor.putString("addimeinew", "1");
                    
                    editor.commit();
            	}
            		                	 
                
            } 
            catch (JSONException e) 
            {
    			e.printStackTrace();
    		}
        return null;
	}

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
    
	protected final Object doInBackground(Object aobj[])
    {
        return registerDevice();
    }

    /**
     * There is nothing to do afterwards, since the result is always null.
     */
    protected final void onPostExecute(Object obj) 
    {

    }
    final MainPelak host;

    RegisterDeviceTask(MainPelak mainpelak)
    {
        super();
        host = mainpelak;
    }
}
