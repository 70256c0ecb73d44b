/*
 * Methods an ad page's script can call through the selnemex bridge: visibility, refresh,
 * impression id, click reporting, URL hits and opening intents.
 */
package com.selnemex;

public interface SelneMexJavascriptInterface extends NoProguard {
    void closeFullAd();

    void hide();

    void hit(String url, String adId);

    void onClicked();

    void openIntent(String url);

    void openIntentWithin(String url, String Pakage);

    void refresh();

    void refreshIfActive();

    void setImpId(String adId);

    void show();

    void tommy(String url);
}
