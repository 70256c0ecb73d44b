/*
 * Handler task that starts a new ad request through adView.requestAd with the view's context.
 */
package ir.pelravik;

final class RequestAdRunnable implements Runnable {
    final AdView adView;
    RequestAdRunnable(AdView adView){
        this.adView=adView;
    }
    public final void run() {
        adView.requestAd(adView.context);
    }
}
