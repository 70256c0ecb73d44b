/*
 * Shows an HTML page bundled in the app's assets in a web view with JavaScript and zoom controls
 * enabled, after hiding any open soft keyboard.
 */
package com.fenvirel.pelakyab;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public final class TakhalofFragment extends Fragment {
	
	WebView webView;
	public String fontName = "Far_Badr.ttf";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.takhalof_ranandegi, container, false);
		InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View lview = requireActivity().getCurrentFocus();
		
		// The keyboard is hidden only when some view in the activity has focus, because its window
		// token is needed.
		if (lview != null) {
			imm.hideSoftInputFromWindow(lview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		webView = (WebView) view.findViewById(R.id.webtakhalofranna);
		
		WebSettings webSettings = webView.getSettings();
		
		webSettings.setDefaultTextEncodingName("utf-8");
		
		webSettings.setJavaScriptEnabled(true);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setBuiltInZoomControls(true);
			} else {
			webSettings.setBuiltInZoomControls(true);
		}
		
		// Lets the page's scripts open new windows without a user gesture.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Lets the page's viewport meta tag decide the layout width.
		webSettings.setUseWideViewPort(true);
		
		webView.setBackgroundColor(Color.WHITE);
		
		// The page is read from the app's assets, so it shows without a network connection.
		webView.loadUrl("file:///android_asset/takhalof_ranandegi_table.html");
		
		return view;
	}
	
}
