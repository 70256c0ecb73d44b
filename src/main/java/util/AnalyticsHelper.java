/*
 * Keeps one fragment class name in the private preferences file "AnalyticsHelper". setLastFragment
 * overwrites it, and getLastFragment returns it and then clears it. Both use apply, so the
 * in-memory value changes at once while the disk write happens later.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the screen that the back key returns to.
 */
public class AnalyticsHelper {
    private static final String PREFS = "AnalyticsHelper";
    private static final String LAST_FRAGMENT = "lastFragment";

    /** The stored class name, or the literal "" when nothing is stored; it serves once, as reading removes it. */
    public static String getLastFragment(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String name = prefs.getString(LAST_FRAGMENT, "");
        // Reading removes the entry, so the next call finds nothing until setLastFragment runs
        // again.
        prefs.edit().remove(LAST_FRAGMENT).apply();
        return name;
    }

    public static void setLastFragment(Context context, String name) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(LAST_FRAGMENT, name).apply();
    }
}
