// Stand-in for com.akexorcist:localization's LocalizationActivityDelegate (the library is not
// served here): applies the stored locale to its activity's resources.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocalizationActivityDelegate {
    public final Activity activity;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    /** A context whose configuration carries the stored locale. */
    public static Context attachBaseContext(Context context) {
        Locale locale = LanguageSetting.getLanguage(context);
        if (locale == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** The stored locale has changed: the activity's resources take it from now on. */
    public void notifyLanguageChanged() {
        // Only the resources are updated; the real library recreates the activity on a language
        // change.
        Locale locale = LanguageSetting.getLanguage(activity);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
}
