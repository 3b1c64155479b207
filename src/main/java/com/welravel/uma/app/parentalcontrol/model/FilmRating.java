/*
 * Converts rating strings from three sources into film classification tiers, using the same three
 * lookups as the other rating enums. fromSTBString matches exact labels, fromDRMString reads a
 * Rating attribute through RatingParser, and fromOTTString turns numeric codes into labels.
 * MANDATORY_PIN can be reached from labels and from RATINGS_FROM_XSI codes, but not from the OTT
 * table.
 */
package com.welravel.uma.app.parentalcontrol.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum FilmRating {
    UNCLASSIFIED,
    RATED_U,
    RATED_PG,
    RATED_12,
    RATED_15,
    RATED_18,
    MANDATORY_PIN;

    private static final String EIGHTEEN = "18";
    private static final String FIFTEEN = "15";
    private static final String FIVE = "5";
    private static final String FOUR = "4";
    private static final String MANDATORY_PIN_KEY = "31";
    private static final String MANDATORY_PIN_KEY2 = "MP";
    private static final String NONE = "NONE";
    private static final String ONE = "1";
    private static final String PG = "PG";
    private static final String THREE = "3";
    private static final String TWELVE = "12";
    private static final String TWO = "2";
    private static final String U = "U";
    private static final String ZERO = "0";
    private static RatingParser<FilmRating> sRatingStringsProcessor = new RatingParser<>();
    private static final Map<String, FilmRating> RATINGS_FROM_SKY = new HashMap<>();
    private static final Map<String, FilmRating> RATINGS_FROM_XSI;
    private static final Map<String, String> RATINGS_FROM_OTT_STREAM;

    static {
        RATINGS_FROM_SKY.put(NONE, UNCLASSIFIED);
        RATINGS_FROM_SKY.put(U, RATED_U);
        RATINGS_FROM_SKY.put(PG, RATED_PG);
        RATINGS_FROM_SKY.put(TWELVE, RATED_12);
        RATINGS_FROM_SKY.put(FIFTEEN, RATED_15);
        RATINGS_FROM_SKY.put(EIGHTEEN, RATED_18);
        // Two labels, "31" and "MP", both select MANDATORY_PIN.
        RATINGS_FROM_SKY.put(MANDATORY_PIN_KEY, MANDATORY_PIN);
        RATINGS_FROM_SKY.put(MANDATORY_PIN_KEY2, MANDATORY_PIN);

        RATINGS_FROM_XSI = new HashMap<>();
        RATINGS_FROM_XSI.put(ZERO, UNCLASSIFIED);
        RATINGS_FROM_XSI.put(ONE, RATED_U);
        RATINGS_FROM_XSI.put(TWO, RATED_PG);
        RATINGS_FROM_XSI.put(THREE, RATED_12);
        RATINGS_FROM_XSI.put(FOUR, RATED_15);
        RATINGS_FROM_XSI.put(FIVE, RATED_18);
        // Code "31" also appears among the labels, so "Rating=31" yields MANDATORY_PIN as well.
        RATINGS_FROM_XSI.put(MANDATORY_PIN_KEY, MANDATORY_PIN);

        // This table has no entry for "31", so fromOTTString("31") returns the fallback "NONE"
        // rather than a mandatory-PIN label.
        RATINGS_FROM_OTT_STREAM = new HashMap<>();
        RATINGS_FROM_OTT_STREAM.put(ZERO, NONE);
        RATINGS_FROM_OTT_STREAM.put(ONE, U);
        RATINGS_FROM_OTT_STREAM.put(TWO, PG);
        RATINGS_FROM_OTT_STREAM.put(THREE, TWELVE);
        RATINGS_FROM_OTT_STREAM.put(FOUR, FIFTEEN);
        RATINGS_FROM_OTT_STREAM.put(FIVE, EIGHTEEN);
    }

    public static FilmRating fromSTBString(String skyRating) {
        return RatingParser.lookupOrDefault(skyRating, RATINGS_FROM_SKY, UNCLASSIFIED);
    }

    public static FilmRating fromDRMString(String xsiRating) {
        return RatingParser.parseRatingOrDefault(xsiRating, RATINGS_FROM_XSI, UNCLASSIFIED);
    }

    public static String fromOTTString(String ottRating) {
        // The fallback is read from the entry for "0", so editing that entry also changes what
        // null, empty and unknown codes return; it is currently "NONE".
        String rating = RATINGS_FROM_OTT_STREAM.get(ZERO);

        if (!TextUtils.isEmpty(ottRating)) {
            String key = RATINGS_FROM_OTT_STREAM.get(ottRating);
            // Example: "4" maps to "15", which fromSTBString turns into RATED_15.
            if (key != null) {
                rating = key;
            }
        }
        return rating;
    }
}
