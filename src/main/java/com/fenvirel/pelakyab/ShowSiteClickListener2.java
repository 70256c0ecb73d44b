/*
 * On a click, installs SiteChromeClient2 and SiteViewClient on EstelamNomreFragment's siteWebView
 * and starts a FetchPageTask to download and rewrite the page off the UI thread. It then shows a
 * wait dialog, which SiteViewClient dismisses when a page finishes loading.
 */
package com.fenvirel.pelakyab;

import android.app.ProgressDialog;
import android.view.View;

final class ShowSiteClickListener2 implements View.OnClickListener {
	final EstelamNomreFragment fragment;

	ShowSiteClickListener2(EstelamNomreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		final ProgressDialog spinnerDialog = new ProgressDialog(fragment.requireActivity());
		fragment.siteWebView.setWebChromeClient(new SiteChromeClient2(this));
		fragment.siteWebView.setWebViewClient(new SiteViewClient(this, spinnerDialog));
		// execute returns at once, and the HTML arrives later through LoadPageDataRunnable. That
		// is why the dialog is shown right after this call, while the download is still running.
		new FetchPageTask(fragment).execute("http://estelam.rahvar120.ir/?siteid=1&pageid=395");
		spinnerDialog.setMessage("لطفا صبر کنید تا صفحه بارگزاری شود...");
		spinnerDialog.show();
	}
}
