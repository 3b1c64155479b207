/*
 * Contract for building an AgeRating from a rating string, and for looking up the rating's badge
 * drawable and whether it needs a mandatory PIN.
 */
package com.welravel.uma.ethan.api.common.rating;

public interface AgeRatingMapper {

    AgeRating getAgeRatingFromString(String ratingStr);

    int getDrawableResourceBasedOnRating(String rating);

    boolean isMandatoryPin(String rating);

}
