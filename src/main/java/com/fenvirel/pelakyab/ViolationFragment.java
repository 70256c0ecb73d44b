/*
 * Shows a local HTML table in a WebView. On creation it hides any keyboard left open by the
 * previous screen, enables JavaScript, zoom and a wide viewport, and loads the page from the app's
 * assets.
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

public final class ViolationFragment extends Fragment{

    WebView webView;
    public String fontName = "Far_Badr.ttf";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the UI for this fragment
        View v = inflater.inflate(R.layout.takhalof_ranandegi, container, false);
        
        InputMethodManager inputManager = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // hide the keyboard if a view has focus
    	View currentFocus = requireActivity().getCurrentFocus();
    	// Hiding the keyboard needs a focused view's window token; with no view focused, nothing
    	// is done.
    	if (currentFocus != null)
    		inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        
    	webView = (WebView) v.findViewById(R.id.webtakhalofranna);
        
    	WebSettings websetings = webView.getSettings();
		  websetings.setDefaultTextEncodingName("utf-8");
		  websetings.setJavaScriptEnabled(true);
		  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			  webView.getSettings().setBuiltInZoomControls(true);
			  } else {
			  websetings.setBuiltInZoomControls(true);
			  }
	  
		  websetings.setJavaScriptCanOpenWindowsAutomatically(true);
		  // With a wide viewport, the WebView follows the page's viewport meta tag instead of
		  // fitting the page to the screen width.
		  websetings.setUseWideViewPort(true);
		  webView.setBackgroundColor(Color.WHITE);
		  webView.loadUrl("file:///android_asset/nerkhe_jarayem_table.html");
        
        return v;
    }
}
