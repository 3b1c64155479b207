package com.welravel.uma.app.settings.language;

import android.support.v4.util.ArrayMap;

import java.util.Locale;
import java.util.Map;

/**
 * Maps ISO 639-2/B language codes to the ISO 639-2/T codes used for Android locales.
 */
public final class LocaleMapper {
    /**
     * Keys must be lowercase, because lookups lowercase the code first.
     */
    private static final Map<String, String> languageAliases = new ArrayMap<>();

    static {
        languageAliases.put("alb", "sqi");
        languageAliases.put("arm", "hye");
        languageAliases.put("baq", "eus");
        languageAliases.put("bur", "mya");
        languageAliases.put("chi", "zho");
        languageAliases.put("cze", "ces");
        languageAliases.put("dut", "nld");
        languageAliases.put("fre", "fra");
        languageAliases.put("geo", "kat");
        languageAliases.put("ger", "deu");
        languageAliases.put("gre", "ell");
        languageAliases.put("ice", "isl");
        languageAliases.put("mac", "mkd");
        languageAliases.put("mao", "mri");
        languageAliases.put("may", "msa");
        languageAliases.put("per", "fas");
        languageAliases.put("rum", "ron");
        languageAliases.put("slo", "slk");
        languageAliases.put("tib", "bod");
        languageAliases.put("wel", "cym");
    }

    /**
     * Get a Locale for the given language code, accounting for the fact that some codes are aliased
     * in Android.
     */
    public static Locale toLocale(String languageCode) {
        // languageCode must not be null. The lookup is case-insensitive, for example "GER" becomes
        // "ger" and maps to "deu".
        final String lowerCaseCode = languageCode.toLowerCase(Locale.US);
        if (languageAliases.containsKey(lowerCaseCode)) {
            return new Locale(languageAliases.get(lowerCaseCode));
        } else {
            // A code with no alias is passed through unchanged. Locale normalises its case itself.
            return new Locale(languageCode);
        }
    }
}
