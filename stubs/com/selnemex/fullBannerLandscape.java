/*
 * Stand-in for the Selnemex ad SDK (not served here): the landscape full-screen ad, a WebView
 * showing the ad page that the ad server (the stand-in of stubs/server) serves for the token.
 */
package com.selnemex;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

public class fullBannerLandscape extends WebView {
    public fullBannerLandscape(Context context, String token) {
        super(context);
        loadUrl(fullBannerPortrait.AD_PAGE + Uri.encode(token));
    }
}
