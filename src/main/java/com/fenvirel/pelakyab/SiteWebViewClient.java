/*
 * Handles loading for the fragment's site view. It swaps one stylesheet request for the fragment's
 * fixed stream and keeps followed links in the same view. It also ends the progress dialog and
 * resets the bar when a page finishes.
 */
package com.fenvirel.pelakyab;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SiteWebViewClient extends WebViewClient {
	
	final ShowSiteClickListener clickListener;
	
	private final ProgressDialog progressDialog;
	
	
	SiteWebViewClient(ShowSiteClickListener clickListener, ProgressDialog progressDialog) {
		this.clickListener = clickListener;
		this.progressDialog = progressDialog;
	}
	
	/**
	 * Load errors get no handling here, so nothing is shown for them.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
	
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Serve the placeholder stream in place of the site's stylesheet
		if (url.contains("Blue-style.css")) {
			return new WebResourceResponse("image/png", "", clickListener.fragment.cssStream);
			} else {
			// Returning null lets the WebView fetch every other URL normally.
			return null;
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		progressDialog.dismiss();
		view.clearCache(true);
		clickListener.fragment.progressBar.setProgress(0);
		super.onPageFinished(view, url);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		clickListener.fragment.progressBar.setProgress(0);
		clickListener.fragment.progressBar.setVisibility(View.VISIBLE);
		// Loading the URL here and returning true keeps navigation inside this view, and the bar
		// restarts from zero for the new page.
		view.loadUrl(url);
		return true;
	}
	
}
