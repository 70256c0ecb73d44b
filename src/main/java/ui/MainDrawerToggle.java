package com.fenvirel.pelakyab;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

final class DrawerToggle extends android.support.v7.app.n
{


    public final void a()
    {
    }

    public final void a(int i)
    {
        // 2: the drawer is settling
        if(i == 2)
            if(!host.drawerLayout.b())
            {
                if(host.hideAnimation.hasEnded() || !host.hideAnimation.hasStarted())
                {
                    host.toggleView.startAnimation(host.hideAnimation);
                    host.hideAnimation.setAnimationListener(new ToggleHideListener(this));
                }
            } else
            if(host.showAnimation.hasEnded() || !host.showAnimation.hasStarted())
            {
                host.toggleView.startAnimation(host.showAnimation);
                host.showAnimation.setAnimationListener(new ToggleShowListener(this));
            }
    }

    public final void b()
    {
    }
    final MainPelak host;

    DrawerToggle(MainPelak mainpelak, Activity activity, DrawerLayout drawerlayout)
    {
        super(activity, drawerlayout);
        host = mainpelak;
    }
}
