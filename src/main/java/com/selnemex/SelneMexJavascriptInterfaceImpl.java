/*
 * Links script in a loaded ad page to its host view. The page calls these methods under the
 * selnemex name, and the @JavascriptInterface annotations make them reachable. Visibility, refresh
 * and impression id calls are forwarded to the ClickYabviewInterface given at construction. hit
 * and tommy open HTTP connections, and openIntentWithin launches ACTION_VIEW intents. Every method
 * except onClicked catches its own exceptions, so a failure is logged instead of reaching the
 * page.
 */
package com.selnemex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SelneMexJavascriptInterfaceImpl implements SelneMexJavascriptInterface {
    private ClickYabviewInterface view;
    /**
     * Separate from the host view's cyd. hit gives it the context on every call before building a
     * URL.
     */
    private cyd kData = new cyd();
    private Context mContext;


    public SelneMexJavascriptInterfaceImpl(ClickYabviewInterface view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    @JavascriptInterface
    public void closeFullAd() {
        try {
            // getInstance returns null when no full ad activity is open. The resulting
            // NullPointerException is caught and logged, and adOnClose is then skipped.
            CYActivity.getInstance().finish();
            SelneMexFullAd.cyf.adOnClose();
        } catch (Exception e) {
            Log.e("selnemex", "exception while closing Full ad", e);
        }
    }

    @Override
    @JavascriptInterface
    public void hide() {
        try {
            view.setVisible(false);
                } catch (Exception e) {
            Log.e("selnemex", "exception while hiding ad", e);
        }

    }

    @Override
    @JavascriptInterface
    public void hit(String content, String adId) {
        // Bridge methods run on a WebView background thread, so this blocking connection does not
        // stall the UI. The URL carries the view's token and the given adId but a null media name,
        // and the response body is read and discarded.
        try {
            kData.addData(mContext);
            String url=kData.addData(content, view.getToken(), adId,null);
             HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.connect();
            con.getContent();
            con.disconnect();
        } catch (FileNotFoundException ignore) {
            Log.w("selnemex", "unable to hit server");

        } catch (Exception e) {
            Log.e("selnemex", "exception while hitting server", e);
        }
    }

    @Override
    @JavascriptInterface
    public void onClicked() {
        kData.adOnClick();
    }

    @Override
    @JavascriptInterface
    public void openIntent(String content) {

        // No package is given, so the system chooses any app able to view the URL.
        openIntentWithin(content, null);
    }

    @Override
    @JavascriptInterface
    public void openIntentWithin(String content, String packageNames) {
        try {
            if (mStrJobs.invalid(content)) {
                Log.w("selnemex", "invalid url");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!mStrJobs.invalid(packageNames)) {
                // When a package name is valid the intent goes only to that app. If the app is
                // missing, the ActivityNotFoundException below is ignored without logging.
                intent.setPackage(packageNames);
            }
            // mContext need not be an Activity, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(content));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        } catch (Exception ignore) {
            return;
        }
    }

    @Override
    @JavascriptInterface
    public void refresh() {
        try {
            view.refresh();
                } catch (Exception e) {
            Log.e("selnemex", "exception while trying to refresh ad", e);
        }
    }

    @Override
    @JavascriptInterface
    public void refreshIfActive() {
        try {
            view.refreshIfActive();
            Log.w("selnemex", "refreshIfActive ");
        } catch (Exception e) {
            Log.e("selnemex", "exception while trying to refresh ad", e);
        }
    }

    @Override
    @JavascriptInterface
    public void setImpId(final String adid) {
        try {
            view.setImpId(adid);
        } catch (Exception e) {
            Log.e("selnemex", "exception while setting ad id", e);
        }
    }

    @Override
    @JavascriptInterface
    public void show() {
        try {
            view.setVisible(true);
        } catch (Exception e) {
            Log.e("selnemex", "exception while making Banner visible", e);
        }
    }

    @Override
    @JavascriptInterface
    public void tommy(String content) {
        try {
            // Requests the address exactly as given, with none of the token or id parameters that
            // hit adds.
            HttpURLConnection con = (HttpURLConnection) new URL(content).openConnection();
            con.connect();
            con.getContent();
            con.disconnect();
        } catch (FileNotFoundException ignore) {
            Log.w("selnemex", "unable to hit server");

        } catch (Exception e) {
            Log.e("selnemex", "exception while hitting server", e);
        }
    }
}
