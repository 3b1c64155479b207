package com.welravel.uma.ethan.api.common.rating;

import com.welravel.skyq.R;

public class UKAgeRatingMapper extends AgeRatingMapperImpl {

    private static final String MANDATORY = "MP";

    /**
     * Returns the appropriate age rating badge resource ID for a given
     * string representation of the age rating.
     *
     * @param rating String representation of the age rating
     * @return The drawable resource ID of the age rating badge
     */
    @Override
    public int getDrawableResourceBasedOnRating(String rating) {
        int ageRatingDrawableResourceId;
        // Switching on a null string throws, but getAgeRatingFromString never passes null. Any
        // other code gives 0, which means no badge.
        switch (rating) {
            case "12":
                ageRatingDrawableResourceId = R.drawable.programme_strip_age_rating_badge_12_uk;
                break;
            case "15":
                ageRatingDrawableResourceId = R.drawable.programme_strip_age_rating_badge_15_uk;
                break;
            case "18":
                ageRatingDrawableResourceId = R.drawable.programme_strip_age_rating_badge_18_uk;
                break;
            case "PG":
                ageRatingDrawableResourceId = R.drawable.programme_strip_age_rating_badge_pg_uk;
                break;
            case "U":
                ageRatingDrawableResourceId = R.drawable.programme_strip_age_rating_badge_u_uk;
                break;
            default:
                ageRatingDrawableResourceId = 0;
                break;
        }
        return ageRatingDrawableResourceId;
    }

    @Override
    public boolean isMandatoryPin(String rating) {
        // Only "MP" needs a mandatory PIN, and that code has no badge of its own.
        return rating.equals(MANDATORY);
    }
}
