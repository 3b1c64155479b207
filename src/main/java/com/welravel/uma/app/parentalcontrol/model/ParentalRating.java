/*
 * Converts rating strings from three sources into the parental tiers, from PT_FOR_ALL to
 * PA_FOR_ADULTS. The numeric codes "0" to "6" key both the RATINGS_FROM_XSI and
 * RATINGS_FROM_STREAM tables, and each stream value is the label for the same tier. As a result,
 * fromDRMString("Rating=4") and fromSTBString(fromOTTString("4")) both give RATED_14. Unmatched
 * input falls back to UNCLASSIFIED or "NONE".
 */
package com.welravel.uma.app.parentalcontrol.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum ParentalRating {
    UNCLASSIFIED,
    PT_FOR_ALL,
    BA_PARENTS_WITH_KIDS,
    RATED_12,
    RATED_14,
    RATED_18,
    PA_FOR_ADULTS;

    private static final String BA = "BA";
    private static final String EIGHTEEN = "18";
    private static final String FIVE = "5";
    private static final String FOUR = "4";
    private static final String FOURTEEN = "14";
    private static final String NONE = "NONE";
    private static final String ONE = "1";
    private static final String PA = "PA";
    private static final String PT = "PT";
    private static final String SIX = "6";
    private static final String THREE = "3";
    private static final String TWELVE = "12";
    private static final String TWO = "2";
    private static final String ZERO = "0";
    private static RatingParser<ParentalRating> sRatingStringsProcessor = new RatingParser<>();
    private static final Map<String, ParentalRating> RATINGS_FROM_SKY = new HashMap<>();
    private static final Map<String, ParentalRating> RATINGS_FROM_XSI;
    private static final Map<String, String> RATINGS_FROM_STREAM;

    static {
        // Keys are compared exactly, so a lowercase "pt" is not found and yields UNCLASSIFIED.
        RATINGS_FROM_SKY.put(NONE, UNCLASSIFIED);
        RATINGS_FROM_SKY.put(PT, PT_FOR_ALL);
        RATINGS_FROM_SKY.put(BA, BA_PARENTS_WITH_KIDS);
        RATINGS_FROM_SKY.put(TWELVE, RATED_12);
        RATINGS_FROM_SKY.put(FOURTEEN, RATED_14);
        RATINGS_FROM_SKY.put(EIGHTEEN, RATED_18);
        RATINGS_FROM_SKY.put(PA, PA_FOR_ADULTS);

        RATINGS_FROM_XSI = new HashMap<>();
        // "0" maps to UNCLASSIFIED, the same value as the default, so the result cannot tell a
        // zero code from a missing or unknown one.
        RATINGS_FROM_XSI.put(ZERO, UNCLASSIFIED);
        RATINGS_FROM_XSI.put(ONE, PT_FOR_ALL);
        RATINGS_FROM_XSI.put(TWO, BA_PARENTS_WITH_KIDS);
        RATINGS_FROM_XSI.put(THREE, RATED_12);
        RATINGS_FROM_XSI.put(FOUR, RATED_14);
        RATINGS_FROM_XSI.put(FIVE, RATED_18);
        RATINGS_FROM_XSI.put(SIX, PA_FOR_ADULTS);

        RATINGS_FROM_STREAM = new HashMap<>();
        RATINGS_FROM_STREAM.put(ZERO, NONE);
        RATINGS_FROM_STREAM.put(ONE, PT);
        RATINGS_FROM_STREAM.put(TWO, BA);
        RATINGS_FROM_STREAM.put(THREE, TWELVE);
        RATINGS_FROM_STREAM.put(FOUR, FOURTEEN);
        RATINGS_FROM_STREAM.put(FIVE, EIGHTEEN);
        RATINGS_FROM_STREAM.put(SIX, PA);
    }

    public static ParentalRating fromSTBString(String skyRating) {
        return RatingParser.lookupOrDefault(skyRating, RATINGS_FROM_SKY, UNCLASSIFIED);
    }

    /**
     * Only the text before the first double quote of the Rating value is looked up; see
     * RatingParser.parseRatingOrDefault.
     */
    public static ParentalRating fromDRMString(String xsiRating) {
        return RatingParser.parseRatingOrDefault(xsiRating, RATINGS_FROM_XSI, UNCLASSIFIED);
    }

    public static String fromOTTString(String ottRating) {
        // The fallback comes from the "0" entry, currently "NONE"; changing that entry changes the
        // result for null, empty and unknown input.
        String rating = RATINGS_FROM_STREAM.get(ZERO);

        if (!TextUtils.isEmpty(ottRating)) {
            String key = RATINGS_FROM_STREAM.get(ottRating);
            if (key != null) {
                rating = key;
            }
        }
        return rating;
    }
}
