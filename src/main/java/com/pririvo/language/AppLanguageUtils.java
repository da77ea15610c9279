package com.pririvo.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * The app's language. The app has no language picker, so the user's language is the system one.
 */
public class AppLanguageUtils {

    public static Locale getUserLocaleLanguage(Context context) {
        return Locale.getDefault();
    }

    /** True when the resources are in another language than the user's. */
    public static boolean needUpdaateLanguage(Context context) {
        return !getUserLocaleLanguage(context).equals(
                ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0));
    }

    /** Switches the context's resources to the given language. */
    public static void changeAppLanguage(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** The context to use as an activity's base: it already has the user's (system) language. */
    public static Context attachBaseContext(Context context) {
        return context;
    }
}
