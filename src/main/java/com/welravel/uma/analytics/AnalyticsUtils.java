/*
 * Static helpers that shape values before they go into analytics maps. They build video titles
 * from a name plus season and episode numbers, make map puts that skip nulls and lowercase by
 * default, normalize programme titles, and convert null or non-positive values to empty strings.
 * The only shared state is two compiled regular expressions.
 */
package com.welravel.uma.analytics;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.utils.Strings;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnalyticsUtils {
    /**
     * The characters normalizeName strips, among them the apostrophe, brackets, parentheses,
     * underscore, period and several symbols given as Unicode escapes.
     */
    private static Pattern SPECIAL_CHARACTERS = Pattern
            .compile("['#$^*!<>~;%_().\\[\\]\\u2014\\u00A6\\u00A9\\u00A3\\u00D1+?&]");
    private static Pattern LEADING_THE = Pattern.compile("^the ");

    /**
     * Returns empty when name is null or empty, even if numbers are given. The season and episode
     * suffix is added when either number is positive, so season 0, episode 3 still yields
     * "Name:<season label> 0:<episode label> 3" using the localized labels.
     */
    public static String buildVideoTitle(Context context, String name, int episodeNumber, int seasonNumber){

        final String ommnitureSeason = context.getString(R.string.ommniture_season);
        final String ommnitureEpisode = context.getString(R.string.ommniture_episode);

        StringBuilder videoTitle = new StringBuilder();

        if (!Strings.isNullOrEmpty(name)) {

            videoTitle.append(name);

            if (!(episodeNumber <= 0 && seasonNumber <= 0)) {
                videoTitle.append(":").append(ommnitureSeason).append(" ").append(seasonNumber).append(":")
                        .append(ommnitureEpisode).append(" ").append(episodeNumber);
            }
        }

        return videoTitle.toString();
    }

    /**
     * A null value leaves the map untouched, so an existing entry for the key is kept. When raw is
     * false the value is lowercased with the default locale.
     */
    public static void putValue(Map<String, Object> data, String key, String value, boolean raw) {
        if (value != null) {
            if (raw) {
                data.put(key, value);
            } else {
                data.put(key, value.toLowerCase(Locale.getDefault()));
            }
        }
    }

    public static void putValue(Map<String, Object> data, String key, String value) {
        putValue(data, key, value, false);
    }

    public static void putStringValue(Map<String, String> data, String key, String value) {
        putStringValue(data, key, value, false);
    }

    public static void putStringValue(Map<String, String> data, String key, String value,
            boolean raw) {
        if (value != null) {
            if (raw) {
                data.put(key, value);
            } else {
                data.put(key, value.toLowerCase(Locale.getDefault()));
            }
        }
    }

    /**
     * Null is treated as empty. Lowercasing comes first so that the leading-"the " pattern also
     * catches "The". For example, "The Office (US)" becomes "the office us" and then "office us".
     */
    public static String normalizeName(String programmeTitle) {

        if (programmeTitle == null) {
            programmeTitle = "";
        }

        // Remove any special characters
        Matcher specialCharacterMatcher = SPECIAL_CHARACTERS.matcher(programmeTitle.toLowerCase(Locale.getDefault()));
        String remainderString = specialCharacterMatcher.replaceAll("");

        // Finally remove any leading `the `
        Matcher leadingCharacterMatcher = LEADING_THE.matcher(remainderString);
        return leadingCharacterMatcher.replaceAll("");
    }

    public static String toLowerCaseOrEmpty(String value){
        return value != null ? value.toLowerCase(Locale.getDefault()) : "";
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Zero and negatives map to empty; for example, 0 gives "" and 7 gives "7".
     */
    public static String positiveIntToString(int value) {
        return value <= 0 ? "" : Integer.toString(value);
    }
}
