/*
 * Keeps link loading inside the same WebView, resetting and showing the fragment's progress bar
 * for each link. When a page finishes, the spinner dialog is dismissed, the cache cleared and the
 * bar reset.
 */
package com.fenvirel.pelakyab;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebClient extends WebViewClient {
	private final KhalafiClickListener clickListener;
	private final ProgressDialog progressDialog;

	PageWebClient(KhalafiClickListener clickListener,
			ProgressDialog spinnerDialog) {
		this.clickListener = clickListener;
		this.progressDialog = spinnerDialog;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		progressDialog.dismiss();
		view.clearCache(true);
		clickListener.fragment.progressBar.setProgress(0);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		clickListener.fragment.progressBar.setProgress(0);
		clickListener.fragment.progressBar.setVisibility(View.VISIBLE);
		view.loadUrl(url);
		// Returning true after loadUrl tells the WebView that the load is already handled, so it
		// does not start one of its own.
		return true;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}
}
