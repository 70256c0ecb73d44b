/*
 * Runs the click request off the main thread, then delays the opener so at least one second passes
 * after adView.clickTime.
 */
package ir.pelravik;

final class ClickRequester implements Runnable {
    final ClickStarter clickStarter;
    ClickRequester(ClickStarter clickStarter){
        this.clickStarter=clickStarter;
    }
    public final void run() {
        try {
            ClickOpener clickOpener=new ClickOpener(this,(clickStarter.adView.module.a("http://adserver.example/api/v2/click.php")).a(clickStarter.adView.fill.buildAdParams( clickStarter.adView.mainAdModel)).c().a().e().f());
            // Example: if the request finished 300 ms after the click, time is 700. At 1500 ms,
            // time is -500 and is clamped to 0, so the opener runs at once.
            long time=1000-(System.currentTimeMillis()-clickStarter.adView.clickTime);
            if (time<0)time=0;
            clickStarter.adView.handler.postDelayed(clickOpener, time);
        } catch (Exception e) {
            clickStarter.adView.localListener.AdFailed();
        }

    }

}
