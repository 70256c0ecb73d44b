/*
 * Runnable that forwards a show event to the static AdPanel listener, doing nothing when no
 * listener is set.
 */
package ir.pelravik;

final class ShowAdCallback implements Runnable {
    final AppWallListener owner;

    ShowAdCallback(AppWallListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if(AdPanel.listener != null) {
            AdPanel.listener.AdShow();
        }
    }
}
