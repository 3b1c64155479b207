package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * Listener for errors detected
 */
public interface DrmErrorListener {
    /**
     * Called when the DRM manager has been reset
     */
    void onReset();

    /**
     * The native code keeps vendor detail that the enum mapping drops.
     */
    void onError(DrmError error, final int nativeError);

    /**
     * Session failures are reported apart from DRM errors and carry their own status code.
     */
    void onSecureSessionError(SecureSessionError error, final int status);

    /**
     * Message indicating playback session state
     *
     * @param message indicating playback session state, for debug purposes
     */
    void onMessage(String message);

    /**
     * Non-fatal counterpart of onError with the same arguments.
     */
    void onWarning(DrmError error, final int nativeError);

    /**
     * debug message
     */
    void onDebugMessage(String message);
}
