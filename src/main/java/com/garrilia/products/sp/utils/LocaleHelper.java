/*
 * Returns a context whose resources use the English locale. It is built from a copy of the current
 * configuration, so the given context is left unchanged.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The app has English texts only and formats figures in English, so its screens use the
     * English locale.
     */
    public static Context wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        return context.createConfigurationContext(configuration);
    }
}
