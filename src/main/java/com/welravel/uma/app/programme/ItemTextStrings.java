/*
 * Carries the loaded strings as one object instead of many separate values. It has no constructor
 * arguments or methods, so filling it is entirely the loader's job, and the field names are the
 * only contract between the loader and its readers.
 */
package com.welravel.uma.app.programme;

/**
 * The display strings that {@link ItemTextFormatter} loads from resources in one go.
 */
public final class ItemTextStrings {
    /**
     * Every field is public, non-final and starts null. A string that is never loaded reaches its
     * reader as null; nothing fails at load time.
     */
    public String seasonEpisodeFormat;
    public String stbName;
    public String readyToWatch;
    public String recorded;
    public String recording;
    public String booked;
    public String bookedSeries;
    public String partRecorded;
    public String available;
    public String failed;
    public String expiresFormat;
    public String downloadingToFormat;
    public String partDownloadedToExpiresFormat;
    public String partDownloadedToFormat;
    public String queuedOnFormat;
    public String readyToWatchExpiresFormat;
    public String vodFailed;
    public String purchased;
    public String rented;
    public String downloadedToDevice;
    public String downloadingToDeviceProgress;
    public String downloadingToDevice;
    public String failedOnDevice;
    public String queuedOnDevice;
    public String airedFormat;
    public String startedFormat;
    public String availableUntilFormat;
    public String expiredOnDevice;
    public String recordRequestSent;
    public String downloadRequestSent;
    public String programmeDurationTime;
    public String seasonExtrasFormat;
    public String seasonFormat;
    public String seasonTitleFormat;
}
