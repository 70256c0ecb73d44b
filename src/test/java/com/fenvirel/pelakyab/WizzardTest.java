/*
 * Checks that Wizzard keeps its continue button hidden for a fixed delay and then shows it. It
 * also checks that a click stores the net flag and finishes the activity.
 */
package com.fenvirel.pelakyab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WizzardTest {
    @Test
    public void continueShowsAfterItsDelayAndStoresNet() {
        Wizzard wizard = Robolectric.buildActivity(Wizzard.class).setup().get();
        assertEquals(View.GONE, wizard.continueButton.getVisibility());
        // Waiting 7900 ms and then 100 ms more pins the delay to exactly 8000 ms after setup: the
        // button is still GONE just before and VISIBLE once that time is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertEquals(View.GONE, wizard.continueButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, wizard.continueButton.getVisibility());
        wizard.continueButton.performClick();
        // The flag is read from the preferences file named after the package, under the key net.
        assertTrue(wizard.getSharedPreferences("com.fenvirel.pelakyab", android.content.Context.MODE_PRIVATE).getBoolean("net", false));
        assertTrue(wizard.isFinishing());
    }
}
