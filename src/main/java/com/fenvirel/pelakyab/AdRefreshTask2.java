/*
 * Keeps the ad SDK's disabled flag in step with AdManager.adShowing, where 0 enables ads and any
 * other value disables them, then reposts itself on EstelamKhalafiFragment's handler every 1000
 * ms.
 */
package com.fenvirel.pelakyab;

import ir.adad.Adad;

final class AdRefreshTask2 implements Runnable {
	final EstelamKhalafiFragment fragment;

	AdRefreshTask2(EstelamKhalafiFragment fragment) {
		this.fragment = fragment;
	}

	// Syncs the ad state every second
	@Override
	public final void run() {
		if (com.fenvirel.ads.AdManager.adShowing == 0) {
			Adad.setDisabled(false);
		} else {
			Adad.setDisabled(true);
		}
		// Reposting the fragment's adRefresher field keeps the loop going. It needs handler to be
		// non-null, which onCreateView sets before the first post.
		fragment.handler.postDelayed(fragment.adRefresher, 1000);
	}
}
