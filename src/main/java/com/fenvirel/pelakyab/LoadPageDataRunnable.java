/*
 * Runs on the UI thread after FetchPageTask has read a page. It loads the builder's current text
 * into siteWebView as UTF-8 HTML, using the site's page address as the base URL so that relative
 * links and resources resolve against the site. It then resets the progress bar to 0 and makes it
 * visible.
 */
package com.fenvirel.pelakyab;

import android.view.View;

final class LoadPageDataRunnable implements Runnable {
	final FetchPageTask fetchTask;

	private final StringBuilder returnStr;

	LoadPageDataRunnable(FetchPageTask fetchTask, StringBuilder returnStr) {

		this.fetchTask = fetchTask;
		this.returnStr = returnStr;
	}

	@Override
	public final void run() {		
		fetchTask.fragment.siteWebView
				.loadDataWithBaseURL(
						"http://estelam.rahvar120.ir/?siteid=1&pageid=395",
						returnStr.toString(), "text/html", "utf-8",
						null);
		fetchTask.fragment.progressBar.setProgress(0);
		fetchTask.fragment.progressBar.setVisibility(View.VISIBLE);

	}
}
