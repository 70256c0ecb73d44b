/*
 * A single shared listener for the ads SDK's completion callback. Its empty body ignores the
 * adapter status, so INSTANCE can be passed wherever a listener is required.
 */
package ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Receives the end of the ads SDK's initialization; nothing waits for it.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
