/*
 * Translates numeric status codes from the DRM library into the framework's public error enums,
 * and sorts the wrapper's DrmError values into groups. Each translate method starts from a
 * fallback constant and replaces it only on a matching case, so an unlisted code never throws and
 * returns that fallback. Download errors get a second pass over the payload when the code is the
 * interrupted-download code. The initialization, activation and secure-session translations look
 * only at the status.
 */
package com.sky.playerframework.player.coreplayer.drm;

import com.sky.playerframework.player.coreplayer.api.download.DownloadError;

final class DrmErrorMapper {

    /**
     * Example: mapDownloadError(-41942901, 0) returns DOWNLOAD_DISK_FULL, and an unlisted code
     * such as 0 returns DOWNLOAD_UNKNOWN_ERROR. The payload is read only when the code is
     * -41942824.
     */
    static DownloadError mapDownloadError(int errorCode, int errorPayload) {
        DownloadError downloadError = DownloadError.DOWNLOAD_UNKNOWN_ERROR;

        switch (errorCode) {
            case -41942917:
                downloadError = DownloadError.DOWNLOAD_USER_NOT_ENTITLED;
                break;
            case -41942916:
                downloadError = DownloadError.DOWNLOAD_ENTITLEMENT_EXPIRED;
                break;
            case -41942909:
                downloadError = DownloadError.DOWNLOAD_CONTENT_SERVER_TIMEOUT;
                break;
            case -41942901:
                downloadError = DownloadError.DOWNLOAD_DISK_FULL;
                break;
            case -41942891:
                downloadError = DownloadError.DOWNLOAD_DEVICE_IS_ROOTED;
                break;
            case -41942873:
                downloadError = DownloadError.DOWNLOAD_DRM_SERVER_FAILURE;
                break;
            // Three codes, including -35651538, give the same proximity check error.
            // toSecureSessionError groups the same three codes.
            case -41942858:
            case -41942857:
            case -35651538:
                downloadError = DownloadError.DOWNLOAD_PROXIMITY_CHECK_ERROR;
                break;
            case -41942856:
                downloadError = DownloadError.DOWNLOAD_PROXIMITY_SECURITY_ERROR;
                break;
            case -41942850:
                downloadError = DownloadError.DOWNLOAD_PROXIMITY_PEER_DEVICE_NOT_ACTIVATED;
                break;
            case -41942831:
                downloadError = DownloadError.DOWNLOAD_CONTENT_REDISTRIBUTION_ERROR;
                break;
            case -41942830:
                downloadError = DownloadError.DOWNLOAD_CONTENT_REDISTRIBUTION_DEVICE_ERROR;
                break;
            case -41942829:
                downloadError = DownloadError.DOWNLOAD_CONTENT_REDISTRIBUTION_DEVICE_TYPE_ERROR;
                break;
            case -41942824:
                // Set first so that an unmatched payload still reports an interruption rather than
                // an unknown error. For example, payload 0 gives
                // DOWNLOAD_INTERRUPTED_UNKNOWN_ERROR, while -2147483636 gives
                // DOWNLOAD_INTERRUPTED_GATEWAY_DISK_ERROR.
                downloadError = DownloadError.DOWNLOAD_INTERRUPTED_UNKNOWN_ERROR;
                // the payload refines the reason of an interrupted download
                switch (errorPayload) {
                    // The payload cases are ten consecutive values, from -2147483642 to
                    // -2147483633, and each has its own error.
                    case -2147483642:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_GATEWAY_NOT_READY;
                        break;
                    case -2147483641:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_GATEWAY_TRANSFER_REQUEST_SPIKE;
                        break;
                    case -2147483640:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_NO_MATCHING_ONGOING_TRANSFER;
                        break;
                    case -2147483639:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_INVALID_CONTENT_URI;
                        break;
                    case -2147483638:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_NOT_ENABLED_ON_GATEWAY;
                        break;
                    case -2147483637:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_GATEWAY_MAX_STREAM_LIMIT;
                        break;
                    case -2147483636:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_GATEWAY_DISK_ERROR;
                        break;
                    case -2147483635:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_CONTENT_ENTITLEMENT_ISSUE;
                        break;
                    case -2147483634:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_UNEXPECTED_GATEWAY_ERROR;
                        break;
                    case -2147483633:
                        downloadError = DownloadError.DOWNLOAD_INTERRUPTED_DOWNLOAD_LIMIT_REACHED;
                        break;
                    default:
                        break;
                }
                // Without this break, control would fall into the next case and overwrite the
                // result with DOWNLOAD_DEVICE_NOT_AUTHORIZED.
                break;
            case -41942822:
                downloadError = DownloadError.DOWNLOAD_DEVICE_NOT_AUTHORIZED;
                break;
            // toActivationError maps this same code to ACTIVATION_ERROR_CONNECTION_TIMED_OUT.
            case -35651557:
                downloadError = DownloadError.DOWNLOAD_CONNECTION_TIMED_OUT;
                break;
            default:
                break;
        }

        return downloadError;
    }

    /**
     * True for SECURE_SESSION_ERROR or PROXIMITY_ERROR. errorState must not be null, because
     * equals is called on it, and the same holds for the two checks below.
     */
    static boolean isSecureSessionError(final DrmWrapper.DrmError errorState) {
        return errorState.equals(DrmWrapper.DrmError.SECURE_SESSION_ERROR) || errorState.equals(DrmWrapper.DrmError.PROXIMITY_ERROR);
    }

    /**
     * True for INITIALIZATION_ERROR, ACTIVATION_ERROR or TOKEN_ERROR.
     */
    static boolean isSetupError(final DrmWrapper.DrmError errorState) {
        return errorState.equals(DrmWrapper.DrmError.INITIALIZATION_ERROR) || errorState.equals(DrmWrapper.DrmError.ACTIVATION_ERROR)
                || errorState.equals(DrmWrapper.DrmError.TOKEN_ERROR);
    }

    /**
     * True only for an INITIALIZATION_ERROR whose status is neither 0 nor 2114978302. For example,
     * (INITIALIZATION_ERROR, -32505343) gives true and (ACTIVATION_ERROR, -32505343) gives false.
     */
    static boolean isInitializationStatusError(final DrmWrapper.DrmError errorState, final int errorStatus) {
        return errorState.equals(DrmWrapper.DrmError.INITIALIZATION_ERROR) && errorStatus != 0
                && errorStatus != 2114978302;
    }

    /**
     * Only -32505343 has a specific mapping, and every other status, including 0, gives
     * INITIALIZATION_ERROR_UNKNOWN_ERROR. The fully qualified names keep the public
     * api.drm.DrmError apart from the wrapper's nested DrmWrapper.DrmError.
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
     * Falls back to ACTIVATION_ERROR_GENERAL_ERROR, so -3 and any unlisted status give the same
     * result. For example, -35651557 gives ACTIVATION_ERROR_CONNECTION_TIMED_OUT.
     */
    static com.sky.playerframework.player.coreplayer.api.drm.DrmError toActivationError(int errorStatus) {
        com.sky.playerframework.player.coreplayer.api.drm.DrmError errorType =
                com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_GENERAL_ERROR;
        switch (errorStatus) {
            case -32505348:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.ACTIVATION_ERROR_NOT_INITIALIZED;
                break;
            // Both -101 and -100 give ACTIVATION_ERROR_TOKEN_NOT_FOUND.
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
            // Nine codes share ACTIVATION_ERROR_SERVICE_NOT_AVAILABLE. mapDownloadError maps
            // -41942873 to DOWNLOAD_DRM_SERVER_FAILURE, so the same status reads differently
            // depending on which translation is used.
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
     * Any status not listed gives SECURE_SESSION_ERROR_SESSION_NOT_AVAILABLE.
     */
    static com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError toSecureSessionError(int errorStatus) {
        com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError errorType =
                com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_SESSION_NOT_AVAILABLE;

        switch (errorStatus) {

            case -35651537:
                errorType = com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError.SECURE_SESSION_ERROR_COMMUNICATION_ERROR;
                break;
            // These proximity codes, together with -41942856, -41942850 and -41942822 below, are
            // the same codes mapDownloadError handles, here mapped to their secure-session
            // counterparts.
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
            // Both -41942822 and -35651516 give SECURE_SESSION_ERROR_DEVICE_NOT_AUTHORIZED.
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
