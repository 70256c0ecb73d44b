/*
 * Runnable that dismisses the panel's dialog, ignoring any error from doing so. It then forwards a
 * click to the static AdPanel listener if one is set.
 */
package ir.pelravik;

final class ClickAdCallback implements Runnable {
    final AppWallListener owner;

    ClickAdCallback(AppWallListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.panel.dialog.dismiss();
        } catch (Exception e) { }

        if(AdPanel.listener != null) {
            AdPanel.listener.AdClick();
        }
    }
}
