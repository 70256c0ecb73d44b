/*
 * Shows the address of every page the payment WebView starts loading in the activity's urlText.
 */
package client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvirel.pelakyab.activity.PayActivity;

/**
 * Keeps the payment pages in PayActivity's WebView and shows each page's address in its urlText.
 */
public class PaymentWebViewClient extends WebViewClient {
    public PayActivity activity;

    public PaymentWebViewClient(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The handler runs on each page start, redirects included, so the shown address follows
        // the current page.
        activity.urlText.setText(url);
    }
}
