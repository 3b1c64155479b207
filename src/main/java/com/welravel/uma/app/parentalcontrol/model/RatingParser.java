/*
 * Static helpers that turn rating and attribute strings into values. One is an exact map lookup
 * with a default. The other two read a space-separated key=value string, one for the Rating
 * attribute and one for CDS_ID.
 */
package com.welravel.uma.app.parentalcontrol.model;

import com.welravel.uma.utils.Strings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class RatingParser<T> {
    /**
     * Splits tokens on single spaces and then on "=". A token without exactly one "=" is dropped,
     * quotes are stripped from keys only, and a repeated key keeps its last value. For example,
     * `"Rating"=3 x` gives {Rating=3}.
     */
    private static Map<String, String> parseAttributes(String input) {
        Map<String, String> atts = new HashMap<>();
        if (!Strings.isNullOrEmpty(input)) {
            String[] split = input.split(" ");

            for (String line : split) {
                String[] keyValue = line.split("=");
                if (keyValue.length == 2) {
                    atts.put(keyValue[0].replace("\"", ""), keyValue[1]);
                }
            }
        }
        return atts;
    }

    /**
     * A key that is present but mapped to null returns null, not the default.
     */
    public static <T> T lookupOrDefault(String key, Map<String, T> map, T or) {
        T returnObject = or;
        if (map.containsKey(key)) {
            returnObject = map.get(key);
        }
        return returnObject;
    }

    /**
     * Example: "CDS_ID=7 Rating=3" yields the Rating value "3", which is then looked up in map.
     */
    public static <T> T parseRatingOrDefault(String input, Map<String, T> map, T or) {
        Map<String, String> attributes = parseAttributes(input);
        String ratingValue = attributes.get("Rating");

        if (!Strings.isNullOrEmpty(ratingValue)) {
            String[] split = ratingValue.split("\"");

            // A value made only of double quotes splits into an empty array; this check keeps
            // split[0] from being read in that case.
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    String.format(Locale.US, "parse rating value[%d] = %s", i, split[i]);
                }

                // Only the text before the first double quote is kept, so Rating=3"abc looks up
                // "3".
                String rating = split[0];
                if (map.containsKey(rating)) {
                    or = map.get(rating);
                }
            }
        }
        return or;
    }

    /**
     * Returns null when there is no CDS_ID token; when the key repeats, the last value wins.
     */
    public static String getCdsId(String input) {
        for (Map.Entry<String, String> e : parseAttributes(input).entrySet()) {
            if ("CDS_ID".equals(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
