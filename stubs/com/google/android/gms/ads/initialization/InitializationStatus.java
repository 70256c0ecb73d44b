// Stand-in for Google Mobile Ads (an ad service, not rebuilt here).
package com.google.android.gms.ads.initialization;

/**
 * Empty, unlike the real interface, which declares getAdapterStatusMap().
 */
public interface InitializationStatus {
}
