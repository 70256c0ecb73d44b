package util;

import android.content.Context;

/**
 * Remembers the screen that the back key returns to.
 */
public class AnalyticsHelper {
    private static final String PREFS = "AnalyticsHelper";
    private static final String LAST_FRAGMENT = "lastFragment";

    /** The stored class name, or the literal "" when nothing is stored. */
    public static String getLastFragment(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(LAST_FRAGMENT, "");
    }

    public static void setLastFragment(Context context, String name) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(LAST_FRAGMENT, name).apply();
    }

    /** Records the screen in view as the one to go back to. */
    public static void logScreen(Context context, String name) {
        setLastFragment(context, name);
    }
}
