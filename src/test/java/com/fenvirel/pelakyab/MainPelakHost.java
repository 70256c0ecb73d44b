/*
 * Builds a MainPelak that is past setup in one call. WorkManager is initialised for tests first,
 * the saved language is written next, and only then is the activity built, so callers skip the
 * first-run language question.
 */
package com.fenvirel.pelakyab;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenvirel.pelakyab.activity.MainPelak;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import util.AppConfig;

/** Starts the app's host, MainPelak, in Persian, the way the launcher does. */
public final class MainPelakHost {
    public static MainPelak start() {
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // commit writes the value synchronously, so it is stored before the activity reads it
        // during setup.
        context.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit().putString(AppConfig.LANGUAGE, "fa").commit();
        return Robolectric.buildActivity(MainPelak.class).setup().get();
    }
}
