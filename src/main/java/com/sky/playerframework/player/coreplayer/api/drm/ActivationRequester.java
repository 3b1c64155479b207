package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * Supplies activation data to the DrmManager when it asks for it.
 */
public interface ActivationRequester {

    /**
     * Requests activation data for the device.
     */
    boolean requestActivationData(DrmCallback callback);
}
