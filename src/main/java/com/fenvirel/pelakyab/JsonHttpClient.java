/*
 * Fetches a URL over HTTP and parses the response body as a single JSON object. request sends the
 * parameters either as a form-encoded POST body or as a GET query string, reads the whole body as
 * UTF-8 text, then parses it. makeHttpRequest only turns a string map into the parameter list
 * first. Failures at any stage are printed or logged rather than thrown, and callers see them only
 * as a null result.
 */
package com.fenvirel.pelakyab;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHttpClient
{

    public static JSONObject request(String url, String method, List params)
    {
        // Each call has its own: a failed call returns null, not the last call's JSON.
        InputStream responseStream = null;
        JSONObject parsedJson = null;
        String responseText = "";
    	try
        {
        // Any method other than these two leaves responseStream null. The read below then fails
        // and is logged, and null is returned.
        if(method == "POST")
        {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            responseStream = httpEntity.getContent();
        }
        else if(method == "GET")
        {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            // For example, pairs a=1 and b="x y" give "a=1&b=x+y", appended after "?". An empty
            // list leaves the URL ending in "?".
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += "?" + paramString;
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = defaultHttpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            responseStream = httpEntity.getContent();
        }
	} 
    	catch (UnsupportedEncodingException e) 
    	{
    		e.printStackTrace();
    	}
        catch (ClientProtocolException e) 
        {
    		e.printStackTrace();
    	}
        catch (IOException e) 
        {
    		e.printStackTrace();
    	}
        
        try 
        {
            // The 8-character buffer only affects how the stream is read in chunks. Every line is
            // appended with "\n", so CRLF line endings come back as plain newlines.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
 
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            responseStream.close();
            responseText = sb.toString();
        } 
        catch (Exception e) 
        {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
 
        // try parse the string to a JSON object
        try 
        {
            parsedJson = new JSONObject(responseText);
        } catch (JSONException e) 
        {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return parsedJson;
    }

    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params)
    {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Pairs follow HashMap iteration order, not the order in which entries were put.
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        // This delegates to the static request, and the class has no fields, so instances carry no
        // state between calls.
        return request(url, method, pairs);
    }
}
