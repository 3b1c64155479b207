/*
 * Source-only annotation holding the movie programme type string.
 */
package com.welravel.uma.ethan.api.waystowatch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProgrammeType {

    String MOVIE = "movie";
}
