package com.sky.playerframework.player.coreplayer.drm;

/**
 * Callback for one queued DRM request, keyed by its toString().
 */
public interface DrmRequestCallback {

    /**
     * Notifies that a Drm request failed.
     *
     * @param requestData the request data.
     * @param drmError the error state reported by the DRM wrapper.
     * @param errorCode the error status.
     * @param resolution the extended error status.
     */
    void onRequestError(Object requestData, DrmWrapper.DrmError drmError, int errorCode, int resolution);

    /**
     * Notifies that your Drm request has been satisfied
     *
     */
    void onRequestSuccess(Object requestData);
    /**
     * Tells the wrapper whether a failed request should be attempted again.
     */
    boolean shouldRetry(Object requestData);
    /**
     * True for requests that need an activated DRM, which here means activation and secure
     * session.
     */
    boolean isActivation();
}
