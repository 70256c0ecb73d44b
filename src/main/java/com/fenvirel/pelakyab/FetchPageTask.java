/*
 * Downloads each given URL on the AsyncTask worker thread, line by line. Each line is rewritten to
 * drop two stylesheet references, right-align centred elements and force left-to-right table
 * bodies, and all lines go into one shared StringBuilder. After each URL is read, a
 * LoadPageDataRunnable holding that builder is posted to siteWebView, so the rendering happens on
 * the UI thread 100 ms later. An exception while reading one URL is printed, and the loop
 * continues with the next URL.
 */
package com.fenvirel.pelakyab;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public final class FetchPageTask extends AsyncTask<String, Integer, String> {
	final EstelamNomreFragment fragment;

	public FetchPageTask(EstelamNomreFragment fragment) {
		this.fragment = fragment;
	}

	private String download(String ... urls) {
        // The initial capacity is 100000 characters, which avoids early regrowth for typical
        // pages; the builder still grows beyond it if needed.
        StringBuilder returnStr = new StringBuilder(1000*100);
        for (String url : urls) {
            URL u;
            try {
                u = new URL(url);
                final URLConnection c = u.openConnection();
                c.setDoOutput(true);
                c.setDoInput(true);
                c.setRequestProperty( "Accept-Charset", "utf-8");
                // InputStreamReader decodes with the platform default charset. The Accept-Charset
                // header only asks the server for UTF-8.
                BufferedReader in2 = new BufferedReader(new InputStreamReader(c.getInputStream()));
                String nextLine;
                while ((nextLine = in2.readLine()) != null) {
                	// Drop the site's stylesheets and adjust the layout for the WebView
                	nextLine= nextLine.replaceAll("bootstrap-rtl.css", "");
                	nextLine= nextLine.replaceAll("theme.css", "");
                	// replaceAll treats its first argument as a regular expression. The dots in
                	// the stylesheet names therefore match any character, while quotes and angle
                	// brackets match literally.
                	nextLine= nextLine.replaceAll("align=\"center\"", "align=\"right\"");
                	nextLine= nextLine.replaceAll("<tbody>", "<tbody style=\"direction: ltr;\">");
                    returnStr.append(nextLine).append('\n');
                }
                in2.close();
                // The runnable keeps the builder itself and calls toString only when it runs, so
                // it renders the builder's contents at that moment.
                Runnable loadPage= new LoadPageDataRunnable(this,returnStr)			; 
                // View.postDelayed moves the WebView call onto the UI thread, because WebView
                // methods must not be called from doInBackground.
                fragment.siteWebView.postDelayed(loadPage, 100 );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return returnStr.toString();
    }

	@Override
	protected String doInBackground(String... urls) {
		return download(urls);
	}
}
