package com.welravel.uma.app.tvguide.handset.loading.range;

/**
 * Error object for data errors
 */
public final class LoadError {
    /**
     * Error code
     * 1 = request for content prior to the current day
     */
    public int code;

    public LoadError(int code) {
        this.code = code;
    }
}
