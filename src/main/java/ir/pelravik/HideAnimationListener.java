/*
 * Hides the whole AdView with GONE when the hide animation for an unclicked ad past two errors
 * ends. Nothing is rescheduled, so requesting stops.
 */
package ir.pelravik;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final AdRefreshRunnable parent;
    HideAnimationListener(AdRefreshRunnable parent){
        this.parent=parent;
    }
    public final void onAnimationEnd(Animation animation) {
        this.parent.owner.adView.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
