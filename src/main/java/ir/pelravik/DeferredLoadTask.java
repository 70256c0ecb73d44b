/*
 * Runnable that only calls AdPanel.loadAds on its panel, so the load can be run later or on
 * another thread.
 */
package ir.pelravik;

final class DeferredLoadTask implements Runnable {
    final AdPanel owner;

    DeferredLoadTask(AdPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdPanel.loadAds(owner);
    }
}
