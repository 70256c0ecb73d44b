/*
 * Runnable that forwards a request event to the static AdPanel listener, doing nothing when no
 * listener is set.
 */
package ir.pelravik;

final class RequestAdCallback implements Runnable {
    final AppWallListener owner;

    RequestAdCallback(AppWallListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if(AdPanel.listener != null) {
            AdPanel.listener.AdReq();
        }
    }
}
