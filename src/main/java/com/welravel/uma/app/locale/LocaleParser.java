package com.welravel.uma.app.locale;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.utils.Strings;

public final class LocaleParser {

    /**
     * Parses locale string
     * @param localeString the string to parse
     * @return {@link Territory} object, or UNINITIALISED if the string is empty or could not be parsed
     */
    public static Territory parseLocale(String localeString) {
        // Defaults to UNINITIALISED so null, empty and unparseable input all give the same result,
        // which applyLocale treats as a no-op.
        Territory territory = Territory.UNINITIALISED;
        if(!Strings.isNullOrEmpty(localeString)) {
            try {
                territory = Territory.parse(localeString);
            } catch (IllegalArgumentException e) {
                // A bad string is logged and swallowed; callers never see the exception.
                ErrorLogger.logError(e);
            }
        }
        return territory;
    }

}
