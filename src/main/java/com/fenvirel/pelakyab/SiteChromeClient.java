/*
 * Forwards page load progress, from 0 to 100, to the fragment's progress bar, and restores the
 * activity title to the app name once a load completes.
 */
package com.fenvirel.pelakyab;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class SiteChromeClient extends WebChromeClient {
	
	final ShowSiteClickListener clickListener;
	
	
	
	SiteChromeClient(ShowSiteClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		clickListener.fragment.progressBar.setProgress(newProgress);
		
		if (newProgress == 100) {
			clickListener.fragment.requireActivity().setTitle(R.string.app_name);
		}
	}
	
}
