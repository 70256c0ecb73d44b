/*
 * Clears any animation on adView.textAreaRoot; ClickNotifier posts this half a second after
 * reporting a click.
 */
package ir.pelravik;

final class ClearAnimationRunnable implements Runnable {
    final ClickNotifier parent;
    ClearAnimationRunnable(ClickNotifier parent){
        this.parent=parent;
    }
    public final void run() {
        this.parent.owner.adView.textAreaRoot.clearAnimation();
    }
}
