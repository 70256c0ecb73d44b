/*
 * Reapplies the ad settings from preferences, then reposts itself on the fragment's handler, so it
 * repeats every 20 seconds.
 */
package com.fenvirel.pelakyab;

final class AdsRefreshTask implements Runnable {
	
	final RouteFragment fragment;
	
	AdsRefreshTask(RouteFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.updateAdsSettings();
		fragment.handler.postDelayed(fragment.adsRefreshTask, 20000);
	}
	
}
