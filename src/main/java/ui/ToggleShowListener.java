/*
 * Marks the toggle's host as shown only once the show animation ends, so while the animation runs,
 * toggleShown keeps its previous value.
 */
package ui;

import android.view.animation.Animation;

final class ToggleShowListener
        implements Animation.AnimationListener
{

    final MainDrawerToggle toggle;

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

    ToggleShowListener(MainDrawerToggle toggle)
    {
        this.toggle = toggle;
    }
}
