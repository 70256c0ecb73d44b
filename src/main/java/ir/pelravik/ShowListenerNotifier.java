/*
 * Tells the static listener that an ad is shown, and does nothing when no listener is set.
 */
package ir.pelravik;

final class ShowListenerNotifier implements Runnable {
    final AdView$6 owner;
    ShowListenerNotifier(AdView$6 owner){
        this.owner=owner;
    }
    public final void run() {
        if (AdView.listener != null) {
            AdView.listener.AdShow();
        }
    }
}
