/*
 * Runs as an AsyncTask, so the HTTP call and the preference writes happen off the main thread once
 * AppService calls execute. It sends the stored version, or AppService's default, as the "ver"
 * query parameter in a GET to checkVersionUrl. On a reply with success 1 it copies the first entry
 * of the "pelak" array into a separate preferences file named after the package plus "notnew".
 * Every other outcome leaves that file unchanged.
 */
package com.fenvirel.wake;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.fenvirel.pelakyab.JsonHttpClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks AppService's checkVersionUrl for a release newer than the installed one ("version" as
 * MainPelak stores it, else AppService's currentVersion) and stores it for AppService's next run:
 * "newver" 1 with impVersion, impInformation and urldownlod.
 */
final class CheckVersionTask extends AsyncTask<Object, Object, Object> {
    private final AppService service;

    CheckVersionTask(AppService service) {
        this.service = service;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String version = service.getSharedPreferences(service.findPackageName(), Context.MODE_PRIVATE)
                .getString("version", service.currentVersion);
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("ver", version);
        JSONObject json = new JsonHttpClient().makeHttpRequest(service.checkVersionUrl, "GET", query);
        try {
            // A null reply (no response) or a success other than 1 writes nothing. A missing key
            // throws JSONException, which is caught below; the commit comes last, so no
            // half-filled entry is saved.
            if (json != null && json.getInt("success") == 1) {
                JSONObject release = json.getJSONArray("pelak").getJSONObject(0);
                SharedPreferences.Editor editor = service.getSharedPreferences(
                        service.findPackageName() + "notnew", Context.MODE_PRIVATE).edit();
                editor.putInt("newver", 1);
                editor.putString("impVersion", release.getString("version"));
                editor.putString("impInformation", release.getString("information"));
                editor.putString("urldownlod", release.getString("urldownlod"));
                // commit writes synchronously, which is acceptable here because this runs on the
                // background thread.
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
