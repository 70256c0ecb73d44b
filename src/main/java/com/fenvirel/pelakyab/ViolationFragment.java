package com.fenvirel.pelakyab;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class ViolationFragment extends Fragment{

    WebView webView;
    public String fontName = "Far_Badr.ttf";

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        // Inflate the UI for this fragment
        View v = inflater.inflate(R.layout.takhalof_ranandegi, container, false);
        
        InputMethodManager inputManager = (InputMethodManager)c().getSystemService(Context.INPUT_METHOD_SERVICE);

        // hide the keyboard if a view has focus
    	View currentFocus = c().getCurrentFocus();
    	if (currentFocus != null)
    		inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        
    	webView = (WebView) v.findViewById(R.id.webtakhalofranna);
        
    	WebSettings websetings = webView.getSettings();
		  websetings.setDefaultTextEncodingName("utf-8");
		  websetings.setJavaScriptEnabled(true);
		  if (Build.VERSION.SDK_INT < 11) {
			  webView.getSettings().setBuiltInZoomControls(true);
			  } else {
			  websetings.setDisplayZoomControls(true);
			  }
	  
		  websetings.setJavaScriptCanOpenWindowsAutomatically(true);
		  websetings.setUseWideViewPort(true);
		  webView.setBackgroundColor(Color.WHITE);
		  webView.loadUrl("file:///android_asset/nerkhe_jarayem_table.html");
        
        return v;
    }
}
