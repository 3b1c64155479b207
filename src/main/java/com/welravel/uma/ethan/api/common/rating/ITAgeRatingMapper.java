/*
 * Maps the codes "PT", "BA", "PA" and "1" to "20" to badge drawables through a static map. It
 * returns 0 for other codes and treats only the exact code "MP" as requiring a mandatory PIN.
 */
package com.welravel.uma.ethan.api.common.rating;

import com.welravel.skyq.R;

import java.util.HashMap;
import java.util.Map;

public class ITAgeRatingMapper extends AgeRatingMapperImpl {

    /**
     * "MP" is not a key in the drawable map, so its AgeRating has drawable 0 but isMandatory true.
     */
    private static final String MANDATORY = "MP";
    /**
     * Codes "1" to "18" share drawables with DEAgeRatingMapper; "19", "20" and the letter codes
     * have drawables of their own.
     */
    private static final Map<String, Integer> DRAWABLE_RESOURCE_TO_RATING_MAP = new HashMap<>();

    static {
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("PT", R.drawable.programme_strip_age_rating_badge_pt_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("BA", R.drawable.programme_strip_age_rating_badge_ba_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("1", R.drawable.programme_strip_age_rating_badge_1_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("2", R.drawable.programme_strip_age_rating_badge_2_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("3", R.drawable.programme_strip_age_rating_badge_3_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("4", R.drawable.programme_strip_age_rating_badge_4_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("5", R.drawable.programme_strip_age_rating_badge_5_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("6", R.drawable.programme_strip_age_rating_badge_6_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("7", R.drawable.programme_strip_age_rating_badge_7_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("8", R.drawable.programme_strip_age_rating_badge_8_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("9", R.drawable.programme_strip_age_rating_badge_9_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("10", R.drawable.programme_strip_age_rating_badge_10_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("11", R.drawable.programme_strip_age_rating_badge_11_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("12", R.drawable.programme_strip_age_rating_badge_12_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("13", R.drawable.programme_strip_age_rating_badge_13_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("14", R.drawable.programme_strip_age_rating_badge_14_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("15", R.drawable.programme_strip_age_rating_badge_15_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("16", R.drawable.programme_strip_age_rating_badge_16_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("17", R.drawable.programme_strip_age_rating_badge_17_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("18", R.drawable.programme_strip_age_rating_badge_18_de_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("19", R.drawable.programme_strip_age_rating_badge_19_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("20", R.drawable.programme_strip_age_rating_badge_20_it);
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("PA", R.drawable.programme_strip_age_rating_badge_pa_it);
    }

    @Override
    public int getDrawableResourceBasedOnRating(String rating) {
        // The containsKey guard avoids unboxing null; unknown codes, including the empty
        // unclassified code, return 0.
        if (DRAWABLE_RESOURCE_TO_RATING_MAP.containsKey(rating)) {
            return DRAWABLE_RESOURCE_TO_RATING_MAP.get(rating);
        }
        return 0;
    }

    @Override
    public boolean isMandatoryPin(String rating) {
        // Exact, case-sensitive match, so "mp" is false; calls from getAgeRatingFromString never
        // pass null.
        return rating.equals(MANDATORY);
    }

}
