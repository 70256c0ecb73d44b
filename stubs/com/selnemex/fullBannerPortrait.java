/*
 * Stand-in for the Selnemex ad SDK (not served here): the portrait full-screen ad, a WebView
 * showing the ad page that the ad server (the stand-in of stubs/server) serves for the token.
 */
package com.selnemex;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

public class fullBannerPortrait extends WebView {
    static final String AD_PAGE = "http://ads.example/selnemex/fullad.php?token=";

    public fullBannerPortrait(Context context, String token) {
        super(context);
        loadUrl(AD_PAGE + Uri.encode(token));
    }
}
