/*
 * Gson-mapped recommendation carrying a time window and identifiers, together with a predicate
 * that keeps only recommendations active at the current time.
 */
package com.welravel.uma.app.recommendations2;

import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.date.CalendarProvider;
import com.google.gson.annotations.SerializedName;

public class Recommendation {
    @SerializedName("start")
    public long start;
    @SerializedName("end")
    public long end;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("seriesUUID")
    public String seriesUUID;

    @Override
    public String toString() {
        return "Recommendation{" +
                "start=" + start +
                ", end=" + end +
                ", uuid='" + uuid + '\'' +
                ", seriesUUID='" + seriesUUID + '\'' +
                '}';
    }

    public static class ActiveRecommendationsPredicate implements CollectionFilters.Predicate<Recommendation> {

        private final CalendarProvider mUmaTime;

        public ActiveRecommendationsPredicate(CalendarProvider umaTime) {
            mUmaTime = umaTime;
        }

        @Override
        public boolean apply(Recommendation recommendation) {
            // The window is inclusive at both ends, in epoch seconds: with start 100 and end 200,
            // a time of 200 passes and 201 fails. The clock is read again on every call.
            long currentEpochSeconds = mUmaTime.currentEpochSeconds();
            return currentEpochSeconds >= recommendation.start &&
                    currentEpochSeconds <= recommendation.end;
        }
    }
}
