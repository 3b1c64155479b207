/*
 * Holds four nullable integers that Gson reads from the utc, presentLocalTimeOffset,
 * futureTransitionUtc and futureLocalTimeOffset keys. It exposes utc and prints all four.
 */
package com.welravel.uma.ethan.api.timeoffset;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public final class TimezoneTransition implements Serializable {

    /**
     * Fields are boxed, so a key absent from the JSON stays null instead of becoming 0.
     */
    @SerializedName("utc")
    protected Integer utc;

    @SerializedName("presentLocalTimeOffset")
    protected Integer presentLocalTimeOffset;

    @SerializedName("futureTransitionUtc")
    protected Integer futureTransitionUtc;

    @SerializedName("futureLocalTimeOffset")
    protected Integer futureLocalTimeOffset;

    @Override
    public final String toString() {
        // Locale.US keeps the digits ASCII whatever the device locale, and a null field prints as
        // null.
        return String.format(Locale.US,
                "utc: %d, presentLocalTimeOffset: %d, futureTransitionUtc: %d, futureLocalTimeOffset: %d",
                utc, presentLocalTimeOffset, futureTransitionUtc, futureLocalTimeOffset);
    }

    public final Integer getUtc() {
        return utc;
    }
}
