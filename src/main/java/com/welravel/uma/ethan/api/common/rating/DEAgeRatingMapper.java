/*
 * Maps the rating codes "0" to "18" to badge drawables through a static map, returns 0 for any
 * other code, and never requires a mandatory PIN.
 */
package com.welravel.uma.ethan.api.common.rating;

import com.welravel.skyq.R;

import java.util.HashMap;
import java.util.Map;

public class DEAgeRatingMapper extends AgeRatingMapperImpl {

    /**
     * Filled once in the static initializer with rating code keys and drawable resource id values.
     * Codes "1" to "18" use the same drawables that ITAgeRatingMapper uses.
     */
    private static final Map<String, Integer> DRAWABLE_RESOURCE_TO_RATING_MAP = new HashMap<>();

    static {
        DRAWABLE_RESOURCE_TO_RATING_MAP.put("0", R.drawable.programme_strip_age_rating_badge_0_de);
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
    }

    @Override
    public int getDrawableResourceBasedOnRating(String rating) {
        // Checking containsKey first avoids unboxing a null Integer; an unknown code such as "21"
        // or the empty unclassified code returns 0.
        if (DRAWABLE_RESOURCE_TO_RATING_MAP.containsKey(rating)) {
            return DRAWABLE_RESOURCE_TO_RATING_MAP.get(rating);
        }
        return 0;
    }

    @Override
    public boolean isMandatoryPin(String rating) {
        // Returns false for every input, so each AgeRating from this mapper has isMandatory false.
        return false;
    }

}
