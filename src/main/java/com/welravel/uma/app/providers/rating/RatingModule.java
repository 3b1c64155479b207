/*
 * Empty class with no members. AgeRatingMapperFactory does not take an instance of it.
 */
package com.welravel.uma.app.providers.rating;

public final class RatingModule {
}
