package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * Lifecycle of the DRM library. Listeners and the activation requester are registered through
 * setters. init() is deprecated, and release() ends the library.
 */
public interface DrmManager {

    /**
     * Set a DrmListener listener.
     *
     * @param drmListener Listener to set
     */
    void setListener(DrmListener drmListener);

    /**
     * Called to set an ActivationRequester.
     *
     * @param activationRequester The activation requester
     */
    void setActivationRequester(ActivationRequester activationRequester);

    /**
     * Set the activation data.
     */
    void setActivationData(ActivationData activationData);

    /**
     * Set a DrmStatusListener listener to react on media statuses.
     *
     * @param drmStatusListener Listener to set
     */
    void setStatusListener(DrmStatusListener drmStatusListener);

    /**
     * Set a SecureSessionListener in order to react on session
     * statuses.
     *
     * @param secureSessionListener Listener to set
     */
    void setSecureSessionListener(SecureSessionListener secureSessionListener);

    /**
     * Set a custom SecureSession object.
     *
     * @param secureSession SecureSession to use
     */
    void setSecureSession(SecureSession secureSession);

    /**
     * Initialize the DRM library.
     */
    @Deprecated
    void init();

    /**
     * Finish DRM library.
     */
    void release();

    /**
     * Returns the DRM version.
     */
    String getVersion();

    /**
     * Tells whether this Device is activated.
     */
    boolean isActivated();

    /**
     * Says whether the framework is ready (i.e. fully initialized).
     *
     * @see #setListener(DrmListener)
     *
     * @return <code>true</code> if ready, <code>false</code> otherwise.
     */
    boolean isReady();

    /**
     * Forces a refresh of the framework.
     */
    void refresh();

    /**
     * Remove the activation requester.
     *
     * @param activationRequester The activation requester.
     */
    void removeActivationRequester(ActivationRequester activationRequester);

    /**
     * Remove the drm status listener.
     *
     * @param drmStatusListener The drm status listener.
     */
    void removeStatusListener(DrmStatusListener drmStatusListener);
}
