package com.sky.playerframework.player.coreplayer.drm;

/**
 * Maps raw DRM status codes reported through DrmWrapper onto the public error enums. Any code that
 * no case lists falls through to the default chosen at the top of each method.
 */
final class DrmErrorMapper2 {

    /**
     * Secure-session and proximity failures both count as secure-session errors, so both reach
     * onSecureSessionError. A null errorState throws NullPointerException here.
     */
    static boolean isSecureSessionError(final DrmWrapper.DrmError errorState) {
        return errorState.equals(DrmWrapper.DrmError.SECURE_SESSION_ERROR) || errorState.equals(DrmWrapper.DrmError.PROXIMITY_ERROR);
    }

    /**
     * Initialization, activation and token failures are grouped as setup errors and mapped with
     * toActivationError. An initialization error that passes isInitializationStatusError is
     * handled before this check.
     */
    static boolean isSetupError(final DrmWrapper.DrmError errorState) {
        return errorState.equals(DrmWrapper.DrmError.INITIALIZATION_ERROR) || errorState.equals(DrmWrapper.DrmError.ACTIVATION_ERROR)
                || errorState.equals(DrmWrapper.DrmError.TOKEN_ERROR);
    }

    /**
     * Status 0 and 2114978302 are excluded, so an initialization error with either status is not
     * treated as one here. Such an error then falls through to isSetupError in the caller and is
     * mapped as an activation error.
     */
    static boolean isInitializationStatusError(final DrmWrapper.DrmError errorState, final int errorStatus) {
        return errorState.equals(DrmWrapper.DrmError.INITIALIZATION_ERROR) && errorStatus != 0
                && errorStatus != 2114978302;
    }

    /**
     * Only one status has a specific initialization error; every other status becomes
     * INITIALIZATION_ERROR_UNKNOWN_ERROR.
     */
    static com.sky.playerframework.player.coreplayer.api.drm.DrmError toInitializationError(int errorStatus) {
        com.sky.playerframework.player.coreplayer.api.drm.DrmError errorType =
                com.sky.playerframework.player.coreplayer.api.drm.DrmError.INITIALIZATION_ERROR_UNKNOWN_ERROR;
        switch (errorStatus) {
            case -32505343:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.INITIALIZATION_ERROR_RESOURCE_ALLOCATION_FAILED;
                break;
            default:
                break;
        }
        return errorType;
    }

    /**
     * Unlisted statuses return ACTIVATION_ERROR_GENERAL_ERROR, the same value that -3 maps to
     * explicitly. Several statuses can share one result.
     */
    static com.sky.playerframework.player.coreplayer.api.drm.DrmError toActivationError(int errorStatus) {
        com.sky.playerframework.player.coreplayer.api.drm.DrmError errorType =
                com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_GENERAL_ERROR;
        switch (errorStatus) {
            case -32505348:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_NOT_INITIALIZED;
                break;
            case -101:
            case -100:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_TOKEN_NOT_FOUND;
                break;
            case -41942875:
            case -35651557:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_CONNECTION_TIMED_OUT;
                break;
            case -35651577:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_THIRD_PARTY_SERVER_ERROR;
                break;
            case -3:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_GENERAL_ERROR;
                break;
            case -35651578:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_COMMUNICATION_ERROR;
                break;
            case -35651581:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_DEVICE_PROBLEM;
                break;
            // Some of these codes also appear in the playback mapping in DrmPlaybackController,
            // where they map to a communication error instead of service-not-available.
            case -41942876:
            case -41942874:
            case -41942873:
            case -41942872:
            case -41942870:
            case -41942869:
            case -35651558:
            case -35651556:
            case -35651555:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_SERVICE_NOT_AVAILABLE;
                break;
            case -35651562:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_DEVICE_SUSPENDED;
                break;
            case -35651580:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_NUM_OF_DEVICES_EXCEEDED;
                break;
            case -35651582:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_WRONG_SECURITY_INFO;
                break;
            case -35651579:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_INTERNAL_ERROR;
                break;
            case -35651570:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_DRM_SERVER_ERROR;
                break;
            default:
                break;
        }
        return errorType;
    }

    /**
     * Unlisted statuses return SECURE_SESSION_ERROR_SESSION_NOT_AVAILABLE.
     */
    static com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError toSecureSessionError(int errorStatus) {
        com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError errorType =
                com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_SESSION_NOT_AVAILABLE;

        switch (errorStatus) {

            case -35651537:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_COMMUNICATION_ERROR;
                break;
            case -41942858:
            case -41942857:
            case -35651538:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_PROXIMITY_CHECK_ERROR;
                break;
            case -41942856:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_PROXIMITY_SECURITY_ERROR;
                break;
            case -35651536:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_SECURITY_ERROR;
                break;
            case -35651530:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_INVALID_SESSION;
                break;
            case -35651529:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_DOMAIN_MISMATCH;
                break;
            case -35651517:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_MAX_SESSIONS_REACHED;
                break;
            case -41942822:
            case -35651516:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_DEVICE_NOT_AUTHORIZED;
                break;
            case -35651531:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_PEER_DEVICE_NOT_ACTIVATED;
                break;
            case -41942850:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_PROXIMITY_PEER_DEVICE_NOT_ACTIVATED;
                break;
            default:
                break;
        }
        return errorType;
    }
}
