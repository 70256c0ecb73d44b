// Stand-in for Firebase Crashlytics (a crash-reporting service, not rebuilt here): keeps the
// collection switch, reports nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Memory only; Crashlytics persists it across app launches.
        collectionEnabled = enabled;
    }
}
