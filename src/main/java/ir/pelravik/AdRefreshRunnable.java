/*
 * Runs on adView.handler after an ad cycle and decides whether the next request is scheduled or
 * the cycle stops. When the view is visible it builds a hide animation for textAreaRoot.
 * errorNumber above 2 starts that animation and cancels the pending request, click and description
 * runnables. The clicked flag picks the listener: ErrorAnimationListener shows a message and
 * restarts requesting, and HideAnimationListener hides the whole view.
 */
package ir.pelravik;

import android.view.View;
import android.view.animation.AnimationSet;

final class AdRefreshRunnable implements Runnable {
    final AdView$6 owner;
    AdRefreshRunnable(AdView$6 owner){
        this.owner=owner;
    }
    public final void run() {
        if (this.owner.adView.getVisibility() == View.VISIBLE) {

            if (this.owner.adView.clicked) {
                AnimationSet anim=AnimationFactory.createHideAnimation();
                anim.setAnimationListener(new ErrorAnimationListener(this));
                // For a clicked ad with at most two errors, the click path is retried after one
                // second. The hide animation built above is never started, so its listener never
                // runs.
                if (this.owner.adView.errorNumber <= 2) {
                    this.owner.adView.handler.postDelayed(this.owner.adView.clickRunnable, 1000L);
                } else {
                    // From three errors on, the animation runs and every pending callback is
                    // removed, so only ErrorAnimationListener can restart requesting.
                    this.owner.adView.textAreaRoot.startAnimation(anim);
                    this.owner.adView.handler.removeCallbacks(this.owner.adView.requestAdRunnable);
                    this.owner.adView.handler.removeCallbacks(this.owner.adView.clickRunnable);
                    this.owner.adView.handler.removeCallbacks(this.owner.adView.changeDescriptionRunnable);
                }

            } else {
                AnimationSet anim=AnimationFactory.createHideAnimation();
                anim.setAnimationListener(new HideAnimationListener(this));
                // For an unclicked ad with three or more errors, the view is hidden when the
                // animation ends and nothing stays scheduled. With fewer errors, another request
                // follows in one second.
                if (this.owner.adView.errorNumber > 2) {
                    this.owner.adView.textAreaRoot.startAnimation(anim);
                    this.owner.adView.handler.removeCallbacks(this.owner.adView.requestAdRunnable);
                    this.owner.adView.handler.removeCallbacks(this.owner.adView.clickRunnable);
                    this.owner.adView.handler.removeCallbacks(this.owner.adView.changeDescriptionRunnable);
                } else {
                    this.owner.adView.handler.postDelayed(this.owner.adView.requestAdRunnable, 1000L);
                }
            }

        } else if (this.owner.adView.errorNumber <= 2) {
            this.owner.adView.handler.postDelayed(this.owner.adView.requestAdRunnable, 1000L);
        }

    }

}
