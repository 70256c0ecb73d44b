/*
 * Reports an ad request to the static listener only while errorNumber is 0 or 1, so retries after
 * repeated errors go unreported.
 */
package ir.pelravik;

final class RequestListenerNotifier implements Runnable {
    final AdView$6 owner;
    RequestListenerNotifier(AdView$6 owner){
        this.owner=owner;
    }
    public final void run() {
        if (AdView.listener != null && this.owner.adView.errorNumber <= 1) {
            AdView.listener.AdReq();
        }
    }
}
