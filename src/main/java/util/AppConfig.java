/*
 * Static helpers around the preferences file "AppConfig", which holds the language code, plus
 * window-colour setters and an HTML parser that picks the fromHtml overload for the API level.
 * Every language change goes through setLanguage, which commits synchronously and then recreates
 * the activity, so the new instance reads the new value. init creates the shared Settings object
 * the first time only.
 */
package util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.google.android.gms.common.api.GoogleApiClient;

import config.Settings;

/**
 * App-wide settings: the chosen language (kept in shared preferences), the window colours and the
 * shared settings and client objects.
 */
public class AppConfig {
    public static final String PREFS = "AppConfig";
    public static final String LANGUAGE = "language";
    public static GoogleApiClient client;
    public static Settings settings;

    /**
     * Created lazily; later calls keep the first Settings instance.
     */
    public static void init(Context context) {
        if (settings == null) {
            settings = new Settings();
        }
    }

    /** "first" until a language has been chosen, then its code ("fa", "en"). */
    public static String getLanguage(Context context) {
        return prefs(context).getString(LANGUAGE, "first");
    }

    /** First run: the user picks Persian or English; the activity is created again in it. */
    public static void chooseLanguage(final Activity activity) {
        // The dialog cannot be cancelled, so the user must pick. Item 0 maps to "fa" and item 1 to
        // "en".
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setItems(new CharSequence[]{"فارسی", "English"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setLanguage(activity, which == 0 ? "fa" : "en");
                    }
                }).show();
    }

    /** The header's flag: Persian and English take turns. */
    public static void changeLanguage(Activity activity) {
        // Any stored value other than "fa" switches to "fa". For example, "first" becomes "fa",
        // and "fa" becomes "en".
        setLanguage(activity, getLanguage(activity).equals("fa") ? "en" : "fa");
    }

    public static void setLanguage(Activity activity, String language) {
        // commit rather than apply, so the value is on disk before recreate builds the new
        // activity.
        prefs(activity).edit().putString(LANGUAGE, language).commit();
        activity.recreate();
    }

    public static void setStatusBarColor(Activity activity, String color) {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // anything it cannot parse.
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    public static void setThemeColor(Activity activity, String color) {
        // The label and icon are null, so only the colour of the recents entry changes.
        activity.setTaskDescription(new ActivityManager.TaskDescription(null, null, Color.parseColor(color)));
    }

    public static Spanned fromHtml(String html) {
        // From API 24 on, the flag-taking overload is used; older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
