/*
 * After a click, notifies the static listener if one is set, clears textAreaRoot's animation after
 * 500 ms and requests the next ad after one second.
 */
package ir.pelravik;

final class ClickNotifier implements Runnable {
    final AdView$6 owner;
    ClickNotifier(AdView$6 owner){
        this.owner=owner;
    }
    public final void run() {
        if(AdView.listener!=null)
            AdView.listener.AdClick();
        this.owner.adView.handler.postDelayed(new ClearAnimationRunnable(this), 500L);
        this.owner.adView.handler.postDelayed(this.owner.adView.requestAdRunnable, 1000L);
    }
}
