package com.sky.playerframework.player.coreplayer.drm;

import com.sky.playerframework.player.coreplayer.api.download.DownloadError;

final class DrmErrorMapper {

    /**
     * Maps a DRM error code, plus a payload for interrupted downloads, to a DownloadError; any
     * code not listed yields DOWNLOAD_UNKNOWN_ERROR.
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
            // Three distinct codes, two close together and one from a separate range, all collapse
            // to the same proximity check error.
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
                // Set first as the fallback so that a payload not matched below still reports an
                // interrupted download rather than an unknown error.
                downloadError = DownloadError.DOWNLOAD_INTERRUPTED_UNKNOWN_ERROR;
                // the payload refines the reason of an interrupted download
                switch (errorPayload) {
                    // These payloads form a consecutive run from -2147483642 to -2147483633; every
                    // other payload, including zero, leaves the generic interrupted error in
                    // place.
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
                break;
            // Only the interrupted code consults errorPayload; for every other code the payload is
            // ignored.
            case -41942822:
                downloadError = DownloadError.DOWNLOAD_DEVICE_NOT_AUTHORIZED;
                break;
            case -35651557:
                downloadError = DownloadError.DOWNLOAD_CONNECTION_TIMED_OUT;
                break;
            default:
                break;
        }

        return downloadError;
    }
}
