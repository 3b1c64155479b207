/*
 * Holds a launch count that Gson reads from numberOfLaunches. It is boxed as Integer, so a missing
 * key gives null rather than 0 and must be checked before unboxing.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class RateMeConfiguration {
    @SerializedName("numberOfLaunches")
    public Integer numberOfLaunches;

    @Override
    public String toString() {
        return "RateMeConfiguration{" +
                ", mNumberOfLaunches='" + numberOfLaunches + '\'' +
                '}';
    }
}
