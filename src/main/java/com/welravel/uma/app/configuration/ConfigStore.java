package com.welravel.uma.app.configuration;

/**
 * Manages access to the value of the etag and the time of the last successful config check.
 */
public interface ConfigStore {
    /**
     * Implementations may reject reserved etag values.
     */
    void setETag(String eTag);

    String getETag();

    long getLastConfigSuccessTime();

    void setLastConfigSuccessTime(long time);
}
