package com.welravel.uma.app.conviva;

import com.welravel.uma.utils.Strings;

/**
 * Allows Conviva text fields to be handled as empty strings when null.
 */
public final class ConvivaText {
    public static String orEmpty(final String text) {
        // Returns "" for both null and empty input, otherwise the text unchanged.
        return !Strings.isNullOrEmpty(text) ? text : "";
    }
}
