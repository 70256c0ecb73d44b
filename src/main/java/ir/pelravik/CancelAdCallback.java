/*
 * Runnable that forwards a cancel event to the static AdPanel listener, doing nothing when no
 * listener is set.
 */
package ir.pelravik;

final class CancelAdCallback implements Runnable {
    final AppWallListener owner;

    CancelAdCallback(AppWallListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if(AdPanel.listener != null) {
            AdPanel.listener.AdCancel();
        }
    }
}
