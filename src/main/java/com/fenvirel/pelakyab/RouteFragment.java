/*
 * Builds a screen with a timed notice, an ad view and a web view that loads a remote page when its
 * button is tapped. onCreateView wires the views, starts the ad refresh loop on handler, shows a
 * one-time tip and schedules the notice to slide away. The helper classes reach back into this
 * fragment's fields: AdsRefreshTask uses handler, the site listener and its web clients use
 * siteWebView, progressBar and cssStream, and the message listeners use messageView. The view
 * fields and handler are set only in onCreateView, so those helpers must not run before it.
 */
package com.fenvirel.pelakyab;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvirel.ads.AdManager;

import ir.adad.Adad;
import ir.pelravik.Dgad;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import net.frederico.showtipsview.ShowTipsView;

public final class RouteFragment extends Fragment {
	
	WebView adWebView;
	TextView messageView;
	ProgressBar progressBar;
	WebView siteWebView;
	public String fontName = "Far_Badr.ttf";
	Handler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.khalafi_xml, container, false);
		InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View lview = requireActivity().getCurrentFocus();
		
		// Hides the soft keyboard left open by whatever view had focus when this screen opened;
		// with no focused view there is no window token and nothing to hide.
		if (lview != null) {
			imm.hideSoftInputFromWindow(lview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		// createFromAsset throws when the font file is missing from the assets fonts folder.
		Typeface fnt = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/" + fontName);
		
		adWebView = (WebView) view.findViewById(R.id.fenvirelAds);
		
		messageView = (TextView) view.findViewById(R.id.txthioshdar);
		
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		
		messageView.setTextSize(18);
		messageView.setTypeface(fnt);
		
		String wmessage = "\u06a9\u0627\u0631\u0628\u0631\u06af\u0631\u0627\u0645\u064a \u0627\u06af\u0631\u0645\u0634\u06a9\u0644\u064a \u062f\u0631\u0628\u0627\u0632 \u0634\u062f\u0646 \u0635\u0641\u062d\u0647 \u0648\u062c\u0648\u062f \u062f\u0627\u0634\u062a \u064a\u0627 \u0633\u0627\u064a\u062a \u0628\u062f\u0631\u0633\u062a\u064a \u0646\u0645\u0627\u064a" +
		"\u0634 \u062f\u0627\u062f\u0647 \u0646\u0645\u064a \u0634\u062f\u060c\u064a\u0627 \u0645\u0634\u06a9\u0644\u064a \u062f\u0631 \u0646\u0645\u0627\u064a\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648\u062c\u0648\u062f\u0627\u0634\u062a \u060c\u0645\u0634\u06a9\u0644 \u0627\u0632 \u062c\u0627\u0646\u0628 \u0633\u0627\u064a\u062a  \u0627\u0633\u062a \u0648 \u0627\u0631" +
		"\u062a\u0628\u0627\u0637\u064a \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u067e\u0644\u0627\u06a9 \u064a\u0627\u0628  \u067e\u064a\u062f\u0627 \u0646\u0645\u064a \u06a9\u0646\u062f." + " " + "\u0645\u064a \u062a\u0648\u0627\u0646\u064a\u062f \u0633\u0627\u0639\u0627\u062a\u064a \u0628\u0639\u062f \u0645\u0631\u0627\u062c\u0639\u0647 \u06a9\u0646\u064a\u062f.";
		
		messageView.setText(Html.fromHtml(wmessage));
		
		AdManager adManager = new AdManager(requireActivity());
		
		adManager.attachView(adWebView);
		
		handler = new Handler();
		
		// The first ad settings check runs one second after the view is built, and AdsRefreshTask
		// then repeats it every 20 seconds.
		handler.postDelayed(adsRefreshTask, 1000);
		
		siteWebView = (WebView) view.findViewById(R.id.wbshowsite);
		
		WebSettings webSettings = siteWebView.getSettings();
		
		webSettings.setDefaultTextEncodingName("utf-8");
		
		webSettings.setJavaScriptEnabled(true);
		
		// The smallest initial scale, together with the wide viewport below, opens the page zoomed
		// out to its full width.
		siteWebView.setInitialScale(1);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			siteWebView.getSettings().setBuiltInZoomControls(true);
			} else {
			webSettings.setBuiltInZoomControls(true);
		}
		
		// Clearing cache and history here, plus LOAD_NO_CACHE and the disabled app cache below,
		// makes every load fetch the page from the network.
		siteWebView.clearCache(true);
		
		siteWebView.clearHistory();
		
		// This plain client keeps link loads inside the view until the button installs
		// SiteWebViewClient.
		siteWebView.setWebViewClient(new WebViewClient());
		
		webSettings.setUseWideViewPort(true);
		
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webSettings.setAppCacheEnabled(false);
		
		siteWebView.setBackgroundColor(Color.GRAY);
		
		siteWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
		
		Button sitebutton = (Button) view.findViewById(R.id.showsitebtn);
		
		sitebutton.setTypeface(fnt);
		
		sitebutton.setText("\u0646\u0645\u0627\u064a\u0634 \u0633\u0627\u064a\u062a \u0645\u0633\u064a\u0631\u064a\u0627\u0628\u064a \u0628\u064a\u0646 \u062f\u0648 \u0634\u0647\u0631");
		
		
		try {
			// Builds the fixed-byte stream that SiteWebViewClient returns for the intercepted
			// stylesheet; UTF-8 is a charset every Java runtime must support, so the catch is not
			// reached in practice.
			cssStream = new ByteArrayInputStream("the string".getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sitebutton.setOnClickListener(new ShowSiteClickListener(this));
		
		SharedPreferences preferences = requireActivity().getSharedPreferences(
		"PelakYabPref", Context.MODE_PRIVATE);
		
		// The default 0 means the tip has not been acknowledged; TipDismissListener stores 1 when
		// its button is pressed, and the tip then stops appearing.
		int helpShown = preferences.getInt("TaeinMasir", 0);
		
		if (helpShown == 0) {
			
			ShowTipsView showcase = new net.frederico.showtipsview.ShowTipsBuilder(requireActivity())
			.setTarget(sitebutton)
			.setTitle("\u0646\u06a9\u0627\u062a")
			.a(Color.parseColor("#ff5854"))
			.setDescription("\u0628\u0631\u0627\u064a \u062f\u064a\u062f\u0646 \u0645\u0633\u064a\u0631 \u0628\u064a\u0646 \u062f\u0648\u0634\u0647\u0631 \u06a9\u0627\u0641\u064a\u0633\u062a \u062f\u0631 \u06a9\u0627\u062f\u0631\u0647\u0627\u064a \u0633\u0627\u064a\u062a \u0646\u0627\u0645 \u062f\u0648\u0634\u0647\u0631 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u064a\u062f \u062a\u0627 \u06a9\u0648\u062a\u0627\u0647 \u062a\u0631\u064a\u0646 \u0645\u0633\u064a\u0631 \u0628\u0631\u0627\u064a \u0634\u0645\u0627 \u0646\u0645\u0627\u064a\u0634 \u062f\u0627\u062f\u0647 \u0634\u0648\u062f. <font Color='#73cb21'>\u0627\u06af\u0631\u0645\u0634\u06a9\u0644\u064a \u062f\u0631 \u0628\u0627\u0632 \u0634\u062f\u0646 \u0635\u0641\u062d\u0647 \u0648\u062c\u0648\u062f \u062f\u0627\u0634\u062a \u064a\u0639\u0646\u064a \u0645\u0634\u06a9\u0644 \u0627\u0632 \u062c\u0627\u0646\u0628 \u0633\u0627\u064a\u062a \u0645\u0633\u064a\u0631\u064a\u0627\u0628\u064a  \u0627\u0633\u062a \u0648 \u0631\u0628\u0637\u064a \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u067e\u0644\u0627\u06a9 \u064a\u0627\u0628 \u0646\u062f\u0627\u0631\u062f. </font>")
			.b()
			.setButtonText("\u06af\u0631\u0641\u062a\u0645").a(fnt).c().build();
			
			showcase.show(requireActivity());
			
			showcase.setCallback(new TipDismissListener(this, preferences));
		}
		
		// Uses the platform slide-out-to-the-right animation, whose listener removes the notice
		// once it ends.
		Animation animationFadeOut =
		AnimationUtils.loadAnimation(requireActivity(), android.R.anim.slide_out_right);
		
		animationFadeOut.setAnimationListener(new MessageAnimationListener(this));
		
		// Ten seconds after the view is built, the notice slides out over 500 ms and is then
		// removed from the layout.
		new Handler().postDelayed(new MessageFadeRunnable(this, animationFadeOut), 10000);
		
		return view;
	}
	
	InputStream cssStream = null;
	
	/**
	 * Field initializers run when the fragment is constructed, before onCreateView, so this task
	 * already exists when it is first posted.
	 */
	Runnable adsRefreshTask = new AdsRefreshTask(this);
	
	/**
	 * Chooses which of Adad and Dgad is enabled from the adsoradad value in the
	 * package-name-plus-ads preferences: 0 enables Adad only, 3 enables Dgad only, and any other
	 * value, such as 1, disables both.
	 */
	void updateAdsSettings() {
		// Any exception is swallowed, including the IllegalStateException that requireActivity
		// throws once the fragment is detached, and AdsRefreshTask still reposts itself
		// afterwards.
		try {
			SharedPreferences preferences = requireActivity().getSharedPreferences(
			requireActivity().getApplicationContext().getPackageName() + "ads", Context.MODE_PRIVATE);
			
			int adOrAd = preferences.getInt("adsoradad", 0);
			
			if (adOrAd == 0) {
				Adad.setDisabled(false);
				Dgad.setDisabled(true);
				} else
			if (adOrAd == 3) {
				Adad.setDisabled(true);
				Dgad.setDisabled(false);
				} else {
				Adad.setDisabled(true);
				Dgad.setDisabled(true);
			}
			} catch (Exception e) {}
		}
	}
