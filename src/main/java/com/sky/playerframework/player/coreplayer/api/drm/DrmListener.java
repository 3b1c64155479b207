package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * Reports the outcome of DRM initialization, and closure afterwards.
 */
public interface DrmListener {

    /**
     * DRM initialization succeeded
     */
    void onReady();

    /**
     * DRM initialization error
     */
    void onError(DrmError error, final int nativeError);

    /**
     * Called when the DRM manager has been closed.
     */
    void onClosed();
}
