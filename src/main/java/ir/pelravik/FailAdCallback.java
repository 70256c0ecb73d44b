/*
 * Runnable that dismisses the panel's dialog, swallowing any error. It then reports a failure to
 * the static AdPanel listener when one is set.
 */
package ir.pelravik;

final class FailAdCallback implements Runnable {
    final AppWallListener owner;

    FailAdCallback(AppWallListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.panel.dialog.dismiss();
        } catch (Exception e) { }

        if(AdPanel.listener != null) {
            AdPanel.listener.AdFailed();
        }
    }
}
