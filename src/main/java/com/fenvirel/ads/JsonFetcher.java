/*
 * Performs one blocking HTTP request and parses the reply as a JSON object. POST sends params as a
 * URL-encoded form body, and GET appends them to the URL as a query string. The body is read line
 * by line into lastBody and then parsed into lastJson. Any network, read or parse error is printed
 * or logged and returns null, which every caller treats as no answer. The static fields are shared
 * by all instances and all calls.
 */
package com.fenvirel.ads;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFetcher 
{
	/**
	 * Static state kept between calls; lastBody and lastJson hold the most recent reply.
	 */
	static InputStream responseStream = null;
	static JSONObject lastJson = null;
	static String lastBody = "";
	
    // constructor
    public JsonFetcher()
    {
    	
    }
    
    public static JSONObject fetchJson(String url, String method, List<NameValuePair> params) 
    {
        try 
        {
			if(method == "POST")
			{
				// request method is POST
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params));
				
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				responseStream = httpEntity.getContent();       
			}
			else if(method == "GET")
			{
				DefaultHttpClient httpClient = new DefaultHttpClient();
				String paramString = URLEncodedUtils.format(params, "utf-8");
				url += "?" + paramString;
				HttpGet httpGet = new HttpGet(url);
	            
	            HttpResponse httpResponse = httpClient.execute(httpGet);
	            HttpEntity httpEntity = httpResponse.getEntity();
	            responseStream = httpEntity.getContent();
            }     
        } catch (UnsupportedEncodingException e) 
        {
            e.printStackTrace();
            return null;
        } catch (ClientProtocolException e) 
        {
            e.printStackTrace();
            return null;
        } catch (IOException e) 
        {
            e.printStackTrace();
            return null;
        }
 
        try 
        {
            // Decodes the body as UTF-8 with an 8-character buffer. Each line gets a newline added
            // back, so a one-line body "{}" becomes "{}\n".
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) 
            {
                sb.append(line + "\n");
            }
            
            lastBody = sb.toString();
        } catch (Exception e) 
        {
            Log.e("Buffer Error", "Error converting result " + e.toString());
            return null;
        } finally
        {
            // Closing in finally releases the stream even when reading fails, and errors from
            // close are ignored.
            try { responseStream.close(); } catch (Exception e) { }
        }
 
        // try parse the string to a JSON object
        try 
        {
            // A body that is not a JSON object, such as an array or an HTML page, fails here and
            // returns null.
            lastJson = new JSONObject(lastBody);
        } catch (JSONException e) 
        {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            return null;
        }
        return lastJson;
    }
}
