package com.fenvirel.pelakyab;

import android.view.animation.Animation;

final class ToggleShowListener
        implements Animation.AnimationListener
{

    final DrawerToggle toggle;

    public final void onAnimationEnd(Animation animation)
    {
        toggle.host.toggleShown = true;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    ToggleShowListener(DrawerToggle drawertoggle)
    {
        toggle = drawertoggle;
    }
}
