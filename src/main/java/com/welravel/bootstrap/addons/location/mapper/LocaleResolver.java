/*
 * Maps a Territory to a Locale: Italian, German or English for the listed territories, and a
 * fallback for every other value.
 */
package com.welravel.bootstrap.addons.location.mapper;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.common.Converter;

import java.util.Arrays;
import java.util.Locale;

public final class LocaleResolver implements Converter {

    @Override
    public final Object convert(Object input) {
        // Input must be a Territory, and a null input makes the switch throw NullPointerException.
        return localeFor((Territory) input);
    }

    public static Locale localeFor(Territory territory) {
        Locale locale;
        switch (territory) {
            case ITALY:
            case SANMARINO:
            case VATICAN_CITY:
                locale = Locale.ITALIAN;
                break;
            case GERMANY:
            case AUSTRIA:
                locale = Locale.GERMAN;
                break;
            case UK:
            case ROI:
                locale = Locale.ENGLISH;
                break;
            default:
                // Any other territory gets ENGLISH if the runtime lists it among its available
                // locales, otherwise US.
                locale = Arrays.asList(Locale.getAvailableLocales()).contains(Locale.ENGLISH) ? Locale.ENGLISH : Locale.US;
        }

        return locale;
    }
}
