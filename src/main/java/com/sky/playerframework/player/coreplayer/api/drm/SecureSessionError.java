package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * Enum that lists possible SecureSession error codes.
 */
public enum SecureSessionError {

    /**
     * Session is not available.
     */
    SECURE_SESSION_ERROR_SESSION_NOT_AVAILABLE,

    /**
     * Problem while communicating to the server.
     */
    SECURE_SESSION_ERROR_COMMUNICATION_ERROR,

    /**
     * Error in the security check.
     */
    SECURE_SESSION_ERROR_SECURITY_ERROR,

    /**
     * Peer device has not been activated
     */
    SECURE_SESSION_ERROR_PEER_DEVICE_NOT_ACTIVATED,

    /**
     * Domain for connector and session does not match
     */
    SECURE_SESSION_ERROR_DOMAIN_MISMATCH,

    /**
     * Session is not valid
     */
    SECURE_SESSION_ERROR_INVALID_SESSION,

    /**
     * Maximum number of sessions has been reached
     */
    SECURE_SESSION_ERROR_MAX_SESSIONS_REACHED,

    /**
     * Device not authorized to open a session
     */
    SECURE_SESSION_ERROR_DEVICE_NOT_AUTHORIZED,

    /**
     * Proximity check failed
     */
    SECURE_SESSION_PROXIMITY_CHECK_ERROR,

    /**
     * Security failure during the proximity check
     */
    SECURE_SESSION_PROXIMITY_SECURITY_ERROR,

    /**
     * Peer device not activated during the proximity check
     */
    SECURE_SESSION_PROXIMITY_PEER_DEVICE_NOT_ACTIVATED
}
