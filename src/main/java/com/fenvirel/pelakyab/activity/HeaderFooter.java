/*
 * An activity that reconciles the language stored by AppConfig with the localization library,
 * inflates the shared header/footer layout and shows a flag for the current language. A launch
 * intent whose ClassName extra is "SabtYadavarFragment" puts SabtKmFragment into content_frame.
 * Header and footer buttons are handled in btnbtnClick, which opens the app's store listing, swaps
 * SettingFragment into the same content_frame container, or hands the language switch to
 * AppConfig. Every fragment swap targets content_frame, so the header_footer layout must contain
 * that container.
 */
package com.fenvirel.pelakyab.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.fenvirel.pelakyab.R;

import com.fenvirel.pelakyab.fragment.SabtKmFragment;
import com.fenvirel.pelakyab.fragment.SettingFragment;

import util.AnalyticsHelper;
import util.AppConfig;

import java.util.List;
import java.util.Locale;

public class HeaderFooter extends LocalizationActivity {
    public Animation inAnimation;
    public Animation outAnimation;
    /**
     * Header flag icon. It is bound in onCreate and set from AppConfig's language only when
     * onCreate runs.
     */
    public ImageView languageImage;
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the saved language when it differs from the current language setting
        String language = AppConfig.getLanguage(getBaseContext());
        LocalizationActivityDelegate localizationDelegate = getLocalizationDelegate();
        Locale newLocale = new Locale(language);
        Locale currentLocale = LanguageSetting.getDefaultLanguage(this);
        Locale savedLocale = LanguageSetting.getLanguage(this);
        // When the library has no saved locale yet, the device default is stored so that the
        // comparison below has a baseline.
        if (savedLocale == null) {
            LanguageSetting.setLanguage(this, currentLocale);
        } else {
            currentLocale = savedLocale;
        }
        // Locales are compared by their string form. For example, if AppConfig holds "fa" and the
        // library holds "en", the strings differ, so the library is switched to fa and the
        // delegate is notified.
        if (!newLocale.toString().equals(currentLocale.toString())) {
            LanguageSetting.setLanguage(localizationDelegate.activity, newLocale);
            localizationDelegate.notifyLanguageChanged();
        }
        setContentView(R.layout.header_footer);
        AppConfig.setThemeColor(this, "#3db1a5");
        languageImage=(ImageView)findViewById(R.id.languageImage);
        // Any language other than "fa" shows the English flag.
        if (AppConfig.getLanguage(this).equals("fa")) {
            languageImage.setImageResource(R.drawable.ic_flag_fa);
        } else {
            languageImage.setImageResource(R.drawable.ic_flag_en);
        }

        // Only this one ClassName value is acted on. A missing or different extra leaves
        // content_frame as the layout defines it.
        String className = getIntent().getStringExtra("ClassName");
        if (className != null) {
            if (className.equals("SabtYadavarFragment")) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                SabtKmFragment fragment = new SabtKmFragment();
                ft.setCustomAnimations(2130771999, 2130772010);
                ft.replace(R.id.content_frame, fragment, "SabtKmFragment");
                // Records the last fragment under the name "YadAvarFragment", although the
                // fragment's tag is "SabtKmFragment".
                AnalyticsHelper.setLastFragment(getApplicationContext(), "YadAvarFragment");
                ft.commit();
            }
        }

    }

    /**
     * Dispatches on the clicked view's id. Ids other than the three cases do nothing.
     */
    public void btnbtnClick(final View v) {
        switch (v.getId()) {
            case R.id.btnRate:
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                final List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, 0);
                boolean openInstalled = false;
                for (final ResolveInfo info : infos) {
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        final ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setComponent(componentName);
                        startActivity(intent);
                        openInstalled = true;
                        break;
                    }
                }
                if (!openInstalled) {
                    // Fall back to the Play Store web page in Chrome
                    Intent intentInner = new Intent(Intent.ACTION_VIEW);
                    // The presence of a session extra, even with a null binder, is what marks the
                    // intent as a Custom Tabs request.
                    if (!intentInner.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle session = new Bundle();
                        BundleCompat.putBinder(session, "android.support.customtabs.extra.SESSION", null);
                        intentInner.putExtras(session);
                    }
                    intentInner.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true).putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

                    intentInner.setPackage("com.android.chrome");
                    if (!intentInner.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle session = new Bundle();
                        BundleCompat.putBinder(session, "android.support.customtabs.extra.SESSION", null);
                        intentInner.putExtras(session);
                    }
                    intentInner.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intentInner.putExtras(new Bundle());
                    intentInner.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                    intentInner.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    ContextCompat.startActivity(this, intentInner, null);
                }
                break;
            case R.id.btnSetting:
                // A new SettingFragment replaces whatever is in content_frame. No back-stack entry
                // is added, so Back does not bring the previous fragment back.
                SettingFragment settingFragment = new SettingFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, settingFragment, "settingfragment");
                fragmentTransaction.commit();
                break;
            case R.id.btnLang:
                // The flag image is not changed here. It is refreshed only when onCreate runs
                // again.
                AppConfig.changeLanguage(this);
        }
    }
}
