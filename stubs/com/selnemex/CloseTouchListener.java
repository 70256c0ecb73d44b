/*
 * Stand-in for the Selnemex ad SDK (not served here): the touch listener of the full-screen ad's
 * backdrop; a tap beside the ad closes it.
 */
package com.selnemex;

import android.view.MotionEvent;
import android.view.View;

public class CloseTouchListener implements View.OnTouchListener {
    private final CYActivity activity;

    public CloseTouchListener(CYActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
            SelneMexFullAd.cyf.adOnClose();
        }
        return true;
    }
}
