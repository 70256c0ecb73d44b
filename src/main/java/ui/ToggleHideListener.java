/*
 * Marks the toggle's host as not shown only once the hide animation ends, so while the animation
 * runs, toggleShown keeps its previous value.
 */
package ui;

import android.view.animation.Animation;

final class ToggleHideListener
        implements Animation.AnimationListener
{

    final MainDrawerToggle toggle;

    public final void onAnimationEnd(Animation animation)
    {
        toggle.host.toggleShown = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    ToggleHideListener(MainDrawerToggle toggle)
    {
        this.toggle = toggle;
    }
}
