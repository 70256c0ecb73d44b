/*
 * Builds a screen that shows a downloaded and rewritten web page inside siteWebView. It uses the
 * same khalafi_xml layout, with a help line, an ad view and a show-site button. onCreateView hides
 * the keyboard, loads the font, attaches the ad WebView to AdManager, starts the one-second
 * AdRefreshTask loop and configures siteWebView with a desktop user-agent and no caching.
 * ShowSiteClickListener2 drives the click: FetchPageTask downloads the HTML off the UI thread, and
 * LoadPageDataRunnable renders it. The tip is shown until TipDismissListener2 stores
 * HelpEstelamNomre1, and HelpAnimationStarter with HelpAnimationListener slides the help line out
 * after ten seconds.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvirel.ads.AdManager;

import net.frederico.showtipsview.ShowTipsView;

public final class EstelamNomreFragment extends Fragment {
	public String fontName = "Far_Badr.ttf";
    ProgressBar progressBar;
    TextView helpText;
	WebView siteWebView;
	/**
	 * Built during field initialisation, so it exists before onCreateView posts it. AdRefreshTask
	 * reposts this same instance every second.
	 */
	Runnable adRefresher = new AdRefreshTask(this);
	/**
	 * Assigned in onCreateView. AdRefreshTask dereferences it on each tick, so it must be set
	 * before adRefresher is first posted.
	 */
	Handler handler;
	WebView adWebView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.khalafi_xml, container, false);
		InputMethodManager imm = (InputMethodManager) requireActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = requireActivity().getCurrentFocus();

		// getCurrentFocus returns null when nothing is focused, so the keyboard is hidden only
		// when a focused view supplies a window token.
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/" + fontName);
		adWebView = (WebView) view.findViewById(R.id.fenvirelAds);
		helpText = (TextView) view.findViewById(R.id.txthioshdar);
		helpText.setTextSize(16);
		helpText.setTypeface(tf);
		helpText.setText(Html.fromHtml("کاربر گرامی اگر مشکلی در باز شدن سایت وجود داشت ربطی به برنامه پلاک یاب ندارد و از جانب سایت راهور می باشد."));
        // The refresh loop below decides each second, from AdManager.adShowing, whether the ad SDK
        // is disabled.
        new AdManager(requireActivity()).attachView(adWebView);
		handler = new Handler();
		handler.postDelayed(adRefresher, 1000);
		siteWebView = (WebView) view.findViewById(R.id.wbshowsite);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		// Enable Javascript
		WebSettings webSettings = siteWebView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		// A 1 percent initial scale, together with the wide viewport set below, opens the page
		// zoomed out to its full width.
		siteWebView.setInitialScale(1);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			siteWebView.getSettings().setBuiltInZoomControls(true);
		} else {

			webSettings.setBuiltInZoomControls(true);
		}
		// The site is sent a desktop Chrome user-agent string, so the page is requested as it
		// would be from a desktop browser.
		siteWebView
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
		// These placeholder clients are replaced by SiteChromeClient2 and SiteViewClient when the
		// button is clicked.
		siteWebView.setWebChromeClient(new WebChromeClient());
		siteWebView.setWebViewClient(new WebViewClient());
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		// The WebView cache is bypassed here. SiteViewClient also clears the cache after each
		// finished page.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		siteWebView.setBackgroundColor(Color.GRAY);
		final Button btnShowSite = (Button) view
				.findViewById(R.id.showsitebtn);
		btnShowSite.setTypeface(tf);
		btnShowSite.setText("نمایش سایت استعلام نمره منفی");
		btnShowSite
				.setOnClickListener(new ShowSiteClickListener2(this));

		// begin show help
		SharedPreferences preferences = requireActivity().getSharedPreferences(
				"PelakYabPref", Context.MODE_PRIVATE);
		// The key reads 0 until TipDismissListener2.gotItClicked writes 1, so the tip reappears on
		// every visit until its button is pressed.
		int helpShown = preferences.getInt("HelpEstelamNomre1", 0);
		if (helpShown == 0) {

			ShowTipsView tipsView = new net.frederico.showtipsview.ShowTipsBuilder(this.requireActivity())
					.setTarget(btnShowSite)
					.setTitle("نکات")
					.a(Color.parseColor("#ff5854"))
					.setDescription("برای دیدن نمره منفی گواهینامه خود  روی این دکمه کلیک کنید و اگر سایت راهور مشکلی نداشته باشد و اینترنت شما فعال باشد سایت برای شما باز شده و می توانید نمره منفی  خود را دریافت کنید."
							+ " <font Color='#73cb21'>اگرمشکلی در باز شدن صفحه وجود داشت یعنی مشکل از جانب سایت راهور است و ربطی به برنامه پلاک یاب ندارد. </font>")
					.b().setButtonText("گرفتم").a(tf).c().build();
			tipsView.show(this.requireActivity());
			tipsView.setCallback(new TipDismissListener2(this, preferences));
		}
		// end show help
		Animation anim = AnimationUtils.loadAnimation(requireActivity(),
				android.R.anim.slide_out_right);
		// When the slide ends, HelpAnimationListener sets helpText to GONE, so the line stops
		// taking layout space instead of leaving a blank gap.
		anim.setAnimationListener(new HelpAnimationListener(this));
		// HelpAnimationStarter sets a 500 ms duration before starting, so the help line slides out
		// between 10.0 s and 10.5 s after creation.
		Handler h = new Handler();
		// 10 sec delay before the help text slides out
		h.postDelayed(new HelpAnimationStarter(this, anim), 10000);
		return view;
	}
}
