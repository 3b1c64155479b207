package com.welravel.uma.gridview.interfaces;

/**
 * A programme model that has timed programme information.
 */
public interface TimedProgramme extends GridProgramme {
    /**
     * Get the time when the programme starts.
     * @return the time when programme starts.
     */
    @Override
    long getStartTime();

    /**
     * Get the runtime of the programme.
     * @return the programme runtime.
     */
    int getRuntime();

    /**
     * Get the age rating of the programme.
     * @return the age rating of the programme.
     */
    int getRating();

    /**
     * Get is programme have HD quality.
     * @return the programme quality.
     */
    boolean isHd();

    /**
     * Get is programme aired for first time.
     * @return whether programme is new.
     */
    boolean isNew();

    /**
     * Get the time when the programme ends.
     * @return the end time in epoch seconds.
     */
    long getEndTimeSeconds();

    /**
     * Get the episode number of the programme.
     * @return the episode number, 0 when unknown.
     */
    int getEpisodeNumber();

    /**
     * Get the season number of the programme.
     * @return the season number, 0 when unknown.
     */
    int getSeasonNumber();
}
