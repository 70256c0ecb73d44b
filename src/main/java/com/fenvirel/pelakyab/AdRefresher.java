/*
 * Keeps the pager's ad settings current. Each run reapplies them, then posts itself again on the
 * pager's handler 20 seconds later, so the chain repeats for as long as the handler runs it.
 */
package com.fenvirel.pelakyab;

final class AdRefresher
        implements Runnable
{

    final PelakPagerAdapter pager;

    public final void run()
    {
        pager.refreshAdSettings();
        pager.handler.postDelayed(pager.adRefresher, 20000L);
    }

    AdRefresher(PelakPagerAdapter pelakpageradapter)
    {
        pager = pelakpageradapter;
    }
}
