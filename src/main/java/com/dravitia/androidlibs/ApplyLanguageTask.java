package com.dravitia.androidlibs;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Makes the language, e.g. "fr" or "zh-CN", the app's locale: the default Locale and the
 * activity's resources configuration. Runs on the UI thread.
 */
final class ApplyLanguageTask implements Runnable {
    private DeviceInfo owner;
    private String language;

    ApplyLanguageTask(DeviceInfo owner, String language) {
        this.owner = owner;
        this.language = language;
    }

    @Override
    public final void run() {
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        // A bare language keeps the current country, so "fr" in the US gives fr_US.
        if (locale.getCountry().isEmpty()) {
            locale = new Locale(locale.getLanguage(), Locale.getDefault().getCountry());
        }
        Locale.setDefault(locale);

        Resources resources = owner.activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
