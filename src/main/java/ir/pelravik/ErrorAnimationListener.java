/*
 * Finishes the stop sequence for a clicked ad with more than two errors. When the hide animation
 * ends, it clears both backgrounds and hides the header, description switcher, image and progress
 * bar. It then shows a fixed message on txtMessage with a show animation. Finally it posts
 * requestAdRunnable after one second, restarting the cycle that AdRefreshRunnable cancelled.
 */
package ir.pelravik;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class ErrorAnimationListener implements Animation.AnimationListener {
    final AdRefreshRunnable parent;
    ErrorAnimationListener(AdRefreshRunnable parent){
        this.parent=parent;
    }
    public final void onAnimationEnd(Animation animation) {
        this.parent.owner.adView.textAreaRoot.setBackgroundColor(Color.TRANSPARENT);
        this.parent.owner.adView.setBackgroundColor(Color.TRANSPARENT);
        this.parent.owner.adView.txtHeader.setVisibility(View.GONE);
        this.parent.owner.adView.txtDescriptionSwitcher.setVisibility(View.GONE);
        this.parent.owner.adView.imgAd.setVisibility(View.GONE);
        AnimationSet anim=AnimationFactory.createShowAnimation();
        this.parent.owner.adView.textAreaRoot.startAnimation(anim);
        this.parent.owner.adView.txtMessage.setText("خطا");
        this.parent.owner.adView.txtMessage.setPadding(10, 5, 5, 5);
        this.parent.owner.adView.pgbLoad.setVisibility(View.GONE);
        this.parent.owner.adView.handler.postDelayed(this.parent.owner.adView.requestAdRunnable, 1000L);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

}
