/*
 * On each click, installs new progress and page clients on EstelamKhalafiFragment's siteWebView
 * and loads the site page directly. It then resets and shows the progress bar and displays a wait
 * dialog. The same dialog object is handed to PageWebClient together with this listener.
 */
package com.fenvirel.pelakyab;

import android.app.ProgressDialog;
import android.view.View;

final class KhalafiClickListener implements View.OnClickListener {
	final EstelamKhalafiFragment fragment;

	KhalafiClickListener(EstelamKhalafiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		final ProgressDialog spinnerDialog = new ProgressDialog(fragment.requireActivity());
		// Both clients are replaced before loadUrl, so events from this load reach the new
		// clients.
		fragment.siteWebView
				.setWebChromeClient(new KhalafiChromeClient(this));
		fragment.siteWebView.setWebViewClient(new PageWebClient(
				this, spinnerDialog));
		fragment.siteWebView
				.loadUrl("http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2540");
		fragment.progressBar.setProgress(0);
		fragment.progressBar.setVisibility(View.VISIBLE);

		spinnerDialog.setMessage("لطفا صبر کنید تا صفحه بارگزاری شود...");
		spinnerDialog.show();
	}
}
