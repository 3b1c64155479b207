/*
 * Converts rating strings from three sources into DVB age tiers. fromSTBString matches exact
 * labels such as "NONE", "12" or "18+" through RatingParser.lookupOrDefault. fromDRMString pulls
 * the Rating attribute out of a space-separated key=value string and looks it up in a separate
 * numeric code table. fromOTTString maps those same numeric codes to the labels instead of to enum
 * values. The static initializer fills the three maps once, and the methods only read them
 * afterwards; unmatched input falls back to UNCLASSIFIED or "NONE".
 */
package com.welravel.uma.app.parentalcontrol.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum DvbRating {
    UNCLASSIFIED,
    RATED_0,
    RATED_6,
    RATED_12,
    RATED_16,
    RATED_18,
    RATED_18_PLUS;

    /**
     * Numeric codes that key both RATINGS_FROM_XSI and RATINGS_FROM_STREAM; the static block pairs
     * each with its tier, such as "15" with RATED_18.
     */
    private static final String DVB_RATING_EIGHTEEN = "15";
    private static final String DVB_RATING_EIGHTEEN_PLUS = "21";
    private static final String DVB_RATING_SIX = "3";
    private static final String DVB_RATING_SIXTEEN = "13";
    private static final String DVB_RATING_TWELVE = "9";
    private static final String DVB_RATING_ZERO = "0";
    private static final String FIVE = "5";
    private static final String FOUR = "4";
    private static final String KEY_EIGHTEEN = "18";
    private static final String KEY_EIGHTEEN_PLUS = "18+";
    private static final String KEY_NONE = "NONE";
    private static final String KEY_SIX = "6";
    private static final String KEY_SIXTEEN = "16";
    private static final String KEY_TWELVE = "12";
    private static final String KEY_ZERO = "0";
    private static final String ONE = "1";
    private static final String SIX = "6";
    private static final String THREE = "3";
    private static final String TWO = "2";
    private static final String ZERO = "0";
    private static RatingParser<DvbRating> sRatingStringsProcessor = new RatingParser<>();
    private static final Map<String, DvbRating> RATINGS_FROM_SKY = new HashMap<>();
    private static final Map<String, DvbRating> RATINGS_FROM_XSI;
    private static final Map<String, String> RATINGS_FROM_STREAM;

    static {
        RATINGS_FROM_SKY.put(KEY_NONE, UNCLASSIFIED);
        RATINGS_FROM_SKY.put(KEY_ZERO, RATED_0);
        RATINGS_FROM_SKY.put(KEY_SIX, RATED_6);
        RATINGS_FROM_SKY.put(KEY_TWELVE, RATED_12);
        RATINGS_FROM_SKY.put(KEY_SIXTEEN, RATED_16);
        RATINGS_FROM_SKY.put(KEY_EIGHTEEN, RATED_18);
        RATINGS_FROM_SKY.put(KEY_EIGHTEEN_PLUS, RATED_18_PLUS);

        RATINGS_FROM_XSI = new HashMap<>();
        // No code here maps to UNCLASSIFIED, so codes such as "1" or "5" are not keys and
        // fromDRMString returns its default.
        RATINGS_FROM_XSI.put(DVB_RATING_ZERO, RATED_0);
        RATINGS_FROM_XSI.put(DVB_RATING_SIX, RATED_6);
        RATINGS_FROM_XSI.put(DVB_RATING_TWELVE, RATED_12);
        RATINGS_FROM_XSI.put(DVB_RATING_SIXTEEN, RATED_16);
        RATINGS_FROM_XSI.put(DVB_RATING_EIGHTEEN, RATED_18);
        RATINGS_FROM_XSI.put(DVB_RATING_EIGHTEEN_PLUS, RATED_18_PLUS);

        // The values are the RATINGS_FROM_SKY keys, so fromOTTString output can be fed to
        // fromSTBString: "9" becomes "12", which becomes RATED_12.
        RATINGS_FROM_STREAM = new HashMap<>();
        RATINGS_FROM_STREAM.put(DVB_RATING_ZERO, KEY_ZERO);
        RATINGS_FROM_STREAM.put(DVB_RATING_SIX, KEY_SIX);
        RATINGS_FROM_STREAM.put(DVB_RATING_TWELVE, "12");
        RATINGS_FROM_STREAM.put(DVB_RATING_SIXTEEN, KEY_SIXTEEN);
        RATINGS_FROM_STREAM.put(DVB_RATING_EIGHTEEN, KEY_EIGHTEEN);
        RATINGS_FROM_STREAM.put(DVB_RATING_EIGHTEEN_PLUS, KEY_EIGHTEEN_PLUS);
    }

    /**
     * The match is exact and case-sensitive; null, or a spaced form like "18 +", is not a key and
     * yields UNCLASSIFIED.
     */
    public static DvbRating fromSTBString(String skyRating) {
        return RatingParser.lookupOrDefault(skyRating, RATINGS_FROM_SKY, UNCLASSIFIED);
    }

    public static DvbRating fromDRMString(String xsiRating) {
        return RatingParser.parseRatingOrDefault(xsiRating, RATINGS_FROM_XSI, UNCLASSIFIED);
    }

    public static String fromOTTString(String ottRating) {
        // Null, empty and unknown codes all give "NONE"; for example, "21" returns "18+".
        if (!TextUtils.isEmpty(ottRating)) {
            String key = RATINGS_FROM_STREAM.get(ottRating);
            if (key != null) {
                return key;
            }
        }
        return KEY_NONE;
    }
}
