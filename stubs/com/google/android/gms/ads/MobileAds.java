// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): keeps the configuration and
// reports initialization as complete, with no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once; the real SDK calls back asynchronously after initializing.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
