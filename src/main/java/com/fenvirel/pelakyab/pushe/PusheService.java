/*
 * Handles incoming push messages: an empty content object is ignored, otherwise a new PusheHandler
 * gets the application context and handles the content, with any exception printed and dropped.
 */
package com.fenvirel.pelakyab.pushe;

import co.ronash.pushe.PusheListenerService;

import app.common.data.PusheHandler;

import org.json.JSONObject;

public class PusheService extends PusheListenerService {
    public PusheService() {
    }

    @Override
    public void onMessageReceived(JSONObject content, JSONObject message) {
        // Message received from Pushe
        if (content.length() == 0)
            return;
        PusheHandler pushe = new PusheHandler();
        pushe.context = getApplicationContext();
        try {
            pushe.handleMessage(content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
