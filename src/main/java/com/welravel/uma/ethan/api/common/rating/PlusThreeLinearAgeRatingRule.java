/*
 * Raises a numeric age rating by three when it lies between 1 and 15, and returns any other value
 * unchanged.
 */
package com.welravel.uma.ethan.api.common.rating;

public class PlusThreeLinearAgeRatingRule {

    private static final int THREE = 3;
    private static final int MIN_AGE_RATING = 0;
    private static final int MAX_AGE_RATING = 15;

    /**
     * Examples: "12" becomes "15", "15" becomes "18", "0" stays "0", "16" stays "16", "PG" stays
     * "PG" through the NumberFormatException path, and null stays null.
     */
    public String apply(String ageRating) {
        String adjustedAgeRating;
        try {
            if (null != ageRating) {
                // Parsing and re-formatting normalises numeric text; e.g. "007" comes back as "7",
                // and "-3" is not above zero, so it comes back as "-3".
                Integer age = Integer.valueOf(ageRating);
                if (age > MIN_AGE_RATING) {
                    if (age <= MAX_AGE_RATING) {
                        age = age + THREE;
                    } else {
                        String.format("Just tried to add three to the age rating \"%s\". " +
                                "This rating should not be present and most likely indicates a feed issue.", ageRating);
                    }
                }
                adjustedAgeRating = String.valueOf(age);
            } else {
                adjustedAgeRating = ageRating;
            }
        } catch (NumberFormatException nfe) {
            String.format("Age rating \"%s\" is not a number so can't add offset.", ageRating);
            adjustedAgeRating = ageRating;
        }
        return adjustedAgeRating;
    }
}
