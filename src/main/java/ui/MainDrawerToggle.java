/*
 * A drawer toggle for MainPelak that animates the host's menu button as the drawer starts to move.
 * When settling begins and the drawer is not yet open, the button plays outAnimation and gets
 * ToggleHideListener. When the drawer is open, it plays inAnimation and gets ToggleShowListener.
 * The open and closed callbacks are empty, so only the settling state drives the button.
 */
package ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvirel.pelakyab.activity.MainPelak;

public final class MainDrawerToggle extends ActionBarDrawerToggle
{


    public final void onDrawerOpened(View drawerView)
    {
    }

    public final void onDrawerStateChanged(int newState)
    {
        // isDrawerOpen still reports the state from before the move, so "not open" here means the
        // drawer is opening.
        if(newState == DrawerLayout.STATE_SETTLING)
            if(!host.drawerLayout.isDrawerOpen(GravityCompat.START))
            {
                // The animation starts only if it has finished or never started, so repeated
                // settling events do not restart it midway.
                if(host.outAnimation.hasEnded() || !host.outAnimation.hasStarted())
                {
                    host.menuButton.startAnimation(host.outAnimation);
                    host.outAnimation.setAnimationListener(new ToggleHideListener(this));
                }
            } else
            if(host.inAnimation.hasEnded() || !host.inAnimation.hasStarted())
            {
                host.menuButton.startAnimation(host.inAnimation);
                host.inAnimation.setAnimationListener(new ToggleShowListener(this));
            }
    }

    public final void onDrawerClosed(View drawerView)
    {
    }
    final MainPelak host;

    public MainDrawerToggle(MainPelak host, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes)
    {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.host = host;
    }
}
