/*
 * Opens a bill-payment web page in a WebView, shows its address in a text view, and recolours the
 * status bar on Lollipop and newer. onCreate finds the layout views and sets up the WebView with
 * caching off and JavaScript on. It then attaches a PaymentWebViewClient that is given this
 * activity and starts the load. Only after the load has started does it replace billId and
 * paymentId with the intent's "ghabz" and "pardakht" extras.
 */
package com.fenvirel.pelakyab.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirel.pelakyab.R;

import client.PaymentWebViewClient;

import java.io.Serializable;

public class PayActivity extends AppCompatActivity implements Serializable {

    public WebView webView;
    public ImageView bankLogo;
    public TextView urlText;


    /**
     * Holds this literal only until the end of onCreate, when the "ghabz" extra replaces it;
     * getStringExtra gives null if the intent lacks that key.
     */
    public String billId = "195236";

    /**
     * Replaced the same way by the "pardakht" extra at the end of onCreate, and null if the extra
     * is absent.
     */
    public String paymentId = "56393";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        bankLogo = findViewById(R.id.bankLogo);
        urlText = findViewById(R.id.urlText);

        webView = findViewById(R.id.webView);
        // History and cache are cleared and LOAD_NO_CACHE is set, so each open fetches the page
        // from the network rather than reusing a previous session's copy.
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.setBackgroundColor(Color.WHITE);
        // The client gets this activity, but billId and paymentId are assigned only after loadUrl
        // below, so code that reads them early still sees the defaults.
        webView.setWebViewClient(new PaymentWebViewClient(this));


        //load url (sadad.shaparak.ir/billpayment)
        webView.loadUrl("https://sadad.shaparak.ir/billpayment");
        urlText.setText("https://sadad.shaparak.ir/billpayment");

        //updet statbar color
        Window window = getWindow();
        // setStatusBarColor exists only from API 21, so on older devices the status bar keeps its
        // theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Update window to allow status bar filling and draw your own colored background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Finally change actual color of status bar
            window.setStatusBarColor(Color.parseColor("#2F2F2F"));
        }

        //read bill and payment ids from the intent
        billId = getIntent().getStringExtra("ghabz");
        paymentId = getIntent().getStringExtra("pardakht");
    }
}
