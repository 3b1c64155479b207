/*
 * Callers read the DRM's state through isInitialised and hasFailed and change it through
 * initialise, release and restart; initialise and restart report success as a boolean.
 */
package com.welravel.bootstrap.uma.steps.drm;

/**
 * The DRM that the bootstrap initialises, releases and restarts.
 */
public interface Drm {

    boolean isInitialised();

    /**
     * True once an initialisation has failed; DrmInitStep then does not try again.
     */
    boolean hasFailed();

    /**
     * @return true if the DRM was initialised
     */
    boolean initialise();

    void release();

    /**
     * @return true if the DRM came back up
     */
    boolean restart();
}
