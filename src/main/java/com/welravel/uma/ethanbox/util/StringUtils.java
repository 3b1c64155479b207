/*
 * Holds isNullOrEmpty, true for null or zero length, false for whitespace.
 */
package com.welravel.uma.ethanbox.util;

public final class StringUtils {
    public static boolean isNullOrEmpty(final String testString) {
        return (testString == null) || (testString.isEmpty());
    }
}
