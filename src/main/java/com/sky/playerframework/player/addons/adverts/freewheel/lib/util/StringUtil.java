/*
 * Normalises optional XML strings: null, blank or the literal "null" become a default, and other
 * values are trimmed.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.util;

public final class StringUtil {

    public static String valueOrDefault(final String value, final String defaultValue) {
        return value == null || "null".equals(value) || value.trim().length() <= 0 ? defaultValue : value.trim();
    }
}
