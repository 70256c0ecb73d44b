/*
 * Keeps the ad SDK's disabled flag in step with AdManager.adShowing, where 0 enables ads and any
 * other value disables them, then reposts itself on EstelamNomreFragment's handler every 1000 ms.
 */
package com.fenvirel.pelakyab;

import ir.adad.Adad;

final class AdRefreshTask implements Runnable{
	final EstelamNomreFragment fragment;
	

	AdRefreshTask(EstelamNomreFragment fragment) {
		this.fragment = fragment;
	}

	// Syncs the ad state every second
	@Override
	public final void run() {
		if (com.fenvirel.ads.AdManager.adShowing==0)
		{
			Adad.setDisabled(false);
		}else{
			Adad.setDisabled(true);
		}
		// Reposting the fragment's own adRefresher field keeps the loop going. The handler must
		// already be assigned, which onCreateView does before the first post.
		fragment.handler.postDelayed(fragment.adRefresher, 1000);	
	}

}
