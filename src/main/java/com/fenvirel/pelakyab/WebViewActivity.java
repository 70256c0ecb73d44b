/*
 * Activity that opens one fixed web page in the webView1 WebView with JavaScript enabled.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);

		WebSettings webSettings = webView.getSettings();
		// UTF-8 applies only when the page does not declare its own charset.
		webSettings.setDefaultTextEncodingName("utf-8");
	    webView.loadUrl("http://rahvar120.ir/?siteid=1&pageid=437");
	    
	}

  
}
