/*
 * Persistent store for the config, its etag and the time of the last check.
 */
package com.welravel.bootstrap.uma.steps.config;

public interface EtagStore {

    String getEtag();

    ConfigHolder getConfig();

    boolean saveConfig(ConfigHolder configHolder);

    boolean isValidEtag(String etag);

    void clear();

    long getCheckedTime();

    void setCheckedTime(long checkedTime);
}
