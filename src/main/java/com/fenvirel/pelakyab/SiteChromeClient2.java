/*
 * Installed by ShowSiteClickListener2, this client reaches the fragment through that listener. It
 * copies each WebView load-progress value, from 0 to 100, into EstelamNomreFragment's progress bar
 * as loading advances.
 */
package com.fenvirel.pelakyab;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class SiteChromeClient2 extends WebChromeClient {
	private final ShowSiteClickListener2 clickListener;

	SiteChromeClient2(ShowSiteClickListener2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		clickListener.fragment.progressBar.setProgress(progress);
		// Restore the app title once the page has fully loaded
		if (progress == 100) {
			clickListener.fragment.requireActivity().setTitle(R.string.app_name);
		}
	}
}
