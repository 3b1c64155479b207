package com.welravel.bootstrap.uma.steps.territory.time;

/**
 * Holds the timestamp written by TerritoryStep and read by SpsDailyCheckStep.
 */
public interface TimestampStorage {
    /**
     * @return the stored Timestamp
     */
    Timestamp getTimestamp();

    /**
     * @param timestamp the Timestamp to store
     */
    void setTimestamp(Timestamp timestamp);
}
