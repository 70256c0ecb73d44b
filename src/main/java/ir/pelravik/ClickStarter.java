/*
 * Starts a ClickRequester on a new thread so the network call stays off the thread that posted
 * this runnable.
 */
package ir.pelravik;

final class ClickStarter implements Runnable {
    final AdView adView;
    ClickStarter(AdView adView){
        this.adView=adView;
    }
    public final void run() {
        new Thread(new ClickRequester(this)).start();
    }
}
