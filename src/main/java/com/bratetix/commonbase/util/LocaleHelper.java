/*
 * Builds a context whose resources use a chosen language and also sets the JVM-wide default locale
 * to match.
 */
package com.bratetix.commonbase.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {
    public static final String LANG_CHINESE = "zh";
    public static final String LANG_ENGLISH = "en";
    public static final String LANG_INDONESIAN = "id";

    public static Context wrapContextWithLocale(Context context, String language) {
        Configuration configuration = context.getResources().getConfiguration();

        // "zh" maps to simplified Chinese and "id" to Indonesian; any other code, such as "fr",
        // falls back to English. A null language throws, because a switch on a String dereferences
        // it.
        switch (language) {
            case LANG_CHINESE:
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
                break;
            case LANG_INDONESIAN:
                configuration.setLocale(new Locale(LANG_INDONESIAN));
                Locale.setDefault(new Locale(LANG_INDONESIAN));
                break;
            default:
                configuration.setLocale(Locale.ENGLISH);
                Locale.setDefault(Locale.ENGLISH);
        }

        // Callers must use the returned context to get resources in the chosen language.
        return context.createConfigurationContext(configuration);
    }
}
