/*
 * An activity that shows a full-screen ad in a WebView centred in a dimmed window. It uses a 320
 * by 480 dp portrait view or a 480 by 320 dp landscape view, chosen from the orientation at
 * creation and then locked. It publishes itself in the static instance so the JavaScript bridge
 * can finish it, and it reports close and failure to SelneMexFullAd.cyf. It finishes itself when
 * there is no connectivity on resume or when a touch lifts outside the window bounds.
 */
package com.selnemex;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class CYActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy. It is null whenever no ad activity exists, so
     * every reader must allow for null.
     */
    public static CYActivity instance;

    public static CYActivity getInstance() {
        return instance;
    }

    @Override
    public void onBackPressed() {
        // adOnClose runs after the default back handling has already begun finishing the activity.
        super.onBackPressed();
        SelneMexFullAd.cyf.adOnClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            instance = this;
            // requestWindowFeature must come before any content is set, which is why it runs ahead
            // of super.onCreate and the layout setup.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            // Read from the launching intent's token extra; null if the extra is absent.
            String token = getIntent().getStringExtra("token");

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);
            WebView banner = null;
            float scale = getResources().getDisplayMetrics().density;
            // Portrait gets the tall view, and any other orientation value gets the wide one. At
            // density 1.5 the portrait view is 480 by 720 pixels.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                banner = new fullBannerPortrait(this, token);
                banner.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * scale), (int) (480 * scale)));
                banner.getSettings().setLoadWithOverviewMode(true);
                banner.getSettings().setUseWideViewPort(true);
                layout.addView(banner);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                banner = new fullBannerLandscape(this, token);
                banner.setLayoutParams(new ViewGroup.LayoutParams((int) (480 * scale), (int) (320 * scale)));
                banner.getSettings().setLoadWithOverviewMode(true);
                banner.getSettings().setUseWideViewPort(true);
                layout.addView(banner);

            }
            setContentView(layout);

            layout.setOnTouchListener(new CloseTouchListener(this));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The dim applies only because FLAG_DIM_BEHIND was added above. At 0.3 the content
            // behind stays mostly visible.
            getWindow().getAttributes().dimAmount = 0.3F;

        } catch (Exception ex) {
            Log.e("selnemex", "Error while creating dialog", ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when this activity is still the published instance. A newer activity
        // created before this one is destroyed therefore stays reachable.
        if (instance == this) instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the first one after onCreate. An ad opened while
        // offline closes at once and reports adOnFailed.
        ConnectivityChecker connectivity = new ConnectivityChecker(this.getApplicationContext());
        if (!connectivity.hasInternetAccess()) {
            Log.w("selnemex", "close onResume");
            this.finish();
            SelneMexFullAd.cyf.adOnFailed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is tested. A lift outside the decor view's hit rectangle finishes the
        // activity and consumes the event, without calling adOnClose as the back key does.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                this.finish();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
