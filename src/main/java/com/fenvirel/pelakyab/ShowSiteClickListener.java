/*
 * On a tap, installs fresh web clients on the fragment's site view, starts loading the remote page
 * and shows a progress dialog, which SiteWebViewClient dismisses when the page finishes.
 */
package com.fenvirel.pelakyab;

import android.app.ProgressDialog;
import android.view.View;

final class ShowSiteClickListener implements View.OnClickListener {
	
	final RouteFragment fragment;
	
	ShowSiteClickListener(RouteFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		final ProgressDialog progressDialog = new ProgressDialog(fragment.requireActivity());
		
		// Both clients are set before loadUrl, so the first load already reports its progress to
		// them.
		fragment.siteWebView.setWebChromeClient(new SiteChromeClient(this));
		fragment.siteWebView.setWebViewClient(new SiteWebViewClient(this, progressDialog));
		fragment.siteWebView.loadUrl("http://141.ir/Pages/AppPage_Route_Custom.aspx");
		fragment.progressBar.setProgress(0);
		fragment.progressBar.setVisibility(View.VISIBLE);
		progressDialog.setMessage("\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u064a\u062f \u062a\u0627 \u0635\u0641\u062d\u0647 \u0628\u0627\u0631\u06af\u0632\u0627\u0631\u064a \u0634\u0648\u062f...");
		progressDialog.show();
	}
	
}
