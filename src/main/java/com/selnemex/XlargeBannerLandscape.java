/*
 * A 480 by 320 dp WebView ad slot that must come from a layout carrying a token attribute. It is
 * configured in init and refreshed at once unless active is false. It pairs with
 * SelneMexWebViewClientXLL, posts h for refreshes and posts cRunXLL for visibility changes, all
 * through the Handler made in init. The selnemex JavaScript bridge lets the page toggle
 * visibility, trigger refreshes and store the impression id. loadUrl sends that id with the token
 * and the XlargeBannerLandscape media name.
 */
package com.selnemex;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class XlargeBannerLandscape extends WebView implements ClickYabviewInterface, NoProguard {
    private boolean active;
    private boolean ActivityInManifestFile;
    private String adid;
    private String token;
    /**
     * Holds its own cyd. It gets the context in init so that later loadUrl calls can build request
     * URLs.
     */
    private cyd kData = new cyd();
    private ConnectivityChecker connectivity;
    /**
     * Belongs to the thread that ran init. Both setVisible and refresh queue their tasks here
     * instead of touching the view directly.
     */
    private Handler mhandler;
    /**
     * Sent with each request; a later setAdsMedia changes only loads that start afterwards.
     */
    private String adsMedia = "XlargeBannerLandscape";


    public XlargeBannerLandscape(Context context) {
        super(context);
        // Always fails, because the token has no source other than layout attributes.
        throw new RuntimeException("XlargeBannerLandscape should be instantiated through layout file");
    }

    public XlargeBannerLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XlargeBannerLandscape(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Wrapped so that any failure, the missing-token exception included, is logged instead of
     * thrown. Such a view stays GONE and lacks its handler and connectivity checker.
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            if (attrs != null) {
                // The null namespace means only an unprefixed token attribute is read.
                token = attrs.getAttributeValue(null, "token");
            }
            if (token == null) {
                throw new RuntimeException("It seems you have forgotten to provide Selnemex token");
            }
            kData.addData(context);

            mhandler = new Handler();

            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
            // Kept GONE until shown. While it is not VISIBLE, refreshIfActive refreshes without
            // checking the lock screen.
            this.setVisibility(View.GONE);
            this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            this.setInitialScale(1);
            this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            this.getSettings().setUserAgentString("SELNEMEX");
            this.setVerticalScrollBarEnabled(false);
            this.setHorizontalScrollBarEnabled(false);
            this.getSettings().setJavaScriptEnabled(true);
            // Registering this view with the bridge is what lets page script act on this instance.
            this.addJavascriptInterface(new SelneMexJavascriptInterfaceImpl(this, context), "selnemex");
            Context vContext = this.getContext();
            this.setWebViewClient(new SelneMexWebViewClientXLL(this));
            connectivity = new ConnectivityChecker(vContext);

            // Missing means true. attrs must be non-null here, because a null attrs leaves token
            // unset and throws above.
            this.active = attrs.getAttributeBooleanValue(null, "active", true);

            if (this.active) {
                this.refresh();
            }
        } catch (Exception ex) {
            Log.e("selnemex", "Error in initializing selnemex", ex);

        }
    }

    /**
     * Only a view declared inactive is affected. The flag becomes true after the first call
     * whatever refresh did, so repeat calls do nothing.
     */
    public void activate() {
        if (!this.active) {
            this.refresh();
            this.active = true;
        }
    }

    @Override
    public String getAdId() {
        return adid;
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Posts a hide, then loads about:blank so the previous ad is gone before the new URL built
     * from content, token, adid and adsMedia loads. adid is null until setImpId runs.
     * adOnAdRequest is skipped if anything above throws.
     */
    @Override
    public void loadUrl(final String content) {
        try {

            setVisible(false);
            String url= kData.addData(content, token, adid, adsMedia);
            super.loadUrl("about:blank");
            super.loadUrl(url);
            kData.adOnAdRequest();
        } catch (Exception ex) {
            Log.e("selnemex", "Error in showing ad", ex);
        }
    }

    /**
     * Ignores the layout's requested size and sets 480 by 320 dp. At density 1.5 this gives 720 by
     * 480 pixels. Null layout params lead to a logged exception.
     */
    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            android.view.ViewGroup.LayoutParams attr = this.getLayoutParams();
            float scale = this.getContext().getResources().getDisplayMetrics().density;
            attr.width = (int) (480 * scale);
            attr.height = (int) (320 * scale);
            setMeasuredDimension(attr.width, attr.height);
            setLayoutParams(attr);
        } catch (Exception ex) {
            Log.e("Selnemex", "Error while calling onAttachedToWindow()", ex);
        }
    }

    /**
     * Without internet access it only warns. With access it posts the show task and then h to one
     * handler, which keeps that order.
     */
    @Override
    public void refresh() {
        try {
            if (connectivity.hasInternetAccess()) {
                this.setVisible(true);
                mhandler.post(new h(this));
            } else {
                Log.w("selnemex", "internet is not Connecting");
            }
        } catch (Exception ex) {
            Log.e("selnemex", "Error while refreshing Banner", ex);
        }
    }

    /**
     * A VISIBLE view refreshes only when shown on screen through all its ancestors and not behind
     * a restricting keyguard. A view that is GONE or INVISIBLE refreshes unconditionally.
     */
    @Override
    public void refreshIfActive() {
        try {
            if (this.getVisibility() == VISIBLE) {
                KeyguardManager myKM = (KeyguardManager) this.getContext().getSystemService(Context.KEYGUARD_SERVICE);
                if (this.isShown() && !myKM.inKeyguardRestrictedInputMode()) {
                    this.refresh();
                }
            } else {
                this.refresh();
            }
        } catch (Exception ex) {
            Log.e("selnemex Client", "Error while refreshing adview", ex);
        }
    }

    public void setAdsMedia(String type)
    {
        this.adsMedia=type;
    }

    /**
     * Remembered for the next loadUrl request.
     */
    @Override
    public void setImpId(String adId) {
        this.adid = adId;
        Log.w("selnemex", "setAdId" + adid);
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Posting cRunXLL lets bridge threads request visibility changes that then run on the
     * handler's thread.
     */
    @Override
    public void setVisible(boolean state) {
        mhandler.post(new cRunXLL(this, state));
        Log.w("selnemex", "setVisible " + state);
    }


}
