/*
 * Checks the server for a newer app version in the background and shows the update dialog when one
 * is reported. checkVersion sends the current version as a GET query. From the first "pelak" entry
 * it copies the version, information and download URL into fields, then sets updateAvailable.
 * onPostExecute then hands this task to UpdateDialogRunnable, which reads those fields.
 */
package com.fenvirel.pelakyab;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckTask extends AsyncTask
{

	private String checkVersion()
	{
        String version = "0";
        try 
        {
			version = host.getPackageManager().getPackageInfo(host.getPackageName(), 0 ).versionName;
			// For example, a versionName of "2.0" becomes "20". If the lookup fails, "0" remains.
			version = version.replace(".", "");
		} catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
        this.currentVersion=version;
        
        // This appends to the field itself, so the URL is built once per task. An AsyncTask can
        // only be executed once anyway.
        checkUrl+="?ver="+version+"&unused="+MainPelak.getUnusedValue();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // get direct address json and convert it to an object
        JSONObject json = jsonClient.request(checkUrl, "GET", params);
               
        if (json != null)
            try 
            {
            	int success = json.getInt("success");
            	if(success==1)
            	{
                	pelakArray = json.getJSONArray("pelak");   
                   	JSONObject pelak= pelakArray.getJSONObject(0);
                   	this.latestVersion=pelak.getString("version");
                   	this.information=pelak.getString("information");
                   	this.downloadUrl=pelak.getString("urldownlod");
                   	// This is set last, so it is true only when all three fields were read without
                   	// a JSONException.
                   	this.updateAvailable=true;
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
        return checkVersion();
    }

    protected final void onPostExecute(Object obj) 
    {
    	if(this.updateAvailable) 
    	{
    		// onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable at
    		// once.
    		host.runOnUiThread(new UpdateDialogRunnable(this));
    	}
    }
    
    Boolean updateAvailable = false;
    final MainPelak host;
    String latestVersion = "0";
    String information = "";
    String currentVersion;
    String downloadUrl="";
    private String checkUrl = "https://app-server.example/PelakYab/checkVer.php";
    JsonHttpClient jsonClient = new JsonHttpClient();
    JSONArray pelakArray = null;
    boolean dialogShown = false;

    VersionCheckTask(MainPelak mainpelak)
    {
        super();
        host = mainpelak;
    }
}
