// Stand-in for com.akexorcist:localization's LocalizationActivity (the library is not served
// here): an AppCompatActivity created in the stored language.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;

/**
 * Only wraps the base context; the real class also has setLanguage.
 */
public class LocalizationActivity extends AppCompatActivity {
    private final LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalizationActivityDelegate.attachBaseContext(newBase));
    }

    public LocalizationActivityDelegate getLocalizationDelegate() {
        return localizationDelegate;
    }
}
