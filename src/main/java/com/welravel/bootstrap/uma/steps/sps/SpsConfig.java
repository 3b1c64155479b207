package com.welravel.bootstrap.uma.steps.sps;

import com.welravel.bootstrap.uma.steps.config.ConfigObject;

/**
 * Config consumed by Sps.initialise, obtained either directly or through a ConfigHolder.
 */
public interface SpsConfig extends ConfigObject {
    /**
     * @return the app name that the client app is associated with in SPS
     */
    String getName();

    /**
     * @return the version of the app that the client app is associated with in SPS
     */
    int getVersion();

    /**
     * Defines if this config is enabled or not.
     *
     * @return true if it is false if not
     */
    boolean isEnabled();

    /**
     * @return Domain for the SPS service
     */
    String getUrl();

    /**
     * @return The token identifying the device
     */
    String getToken();

    /**
     * flag for debugging delivered as part of config
     *
     * @return {@code true} to indicate config should be provided for local environment
     */
    boolean isDebug();
}
