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
}
