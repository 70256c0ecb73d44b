// Stand-in for com.akexorcist:localization's LanguageSetting (the library is not served here):
// keeps the chosen locale in shared preferences.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageSetting {
    private static final String PREFS = "localization_language";
    private static final String KEY = "language";

    /** The locale the device starts in. */
    public static Locale getDefaultLanguage(Context context) {
        return Locale.getDefault();
    }

    /** The stored locale, or null when none has been stored. */
    public static Locale getLanguage(Context context) {
        String tag = prefs(context).getString(KEY, null);
        return tag == null ? null : new Locale(tag);
    }

    public static void setLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(KEY, locale.toString()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
