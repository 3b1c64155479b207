package com.sky.playerframework.player.coreplayer.api.download;

/**
 * Failure reasons reported through DownloadEventListener.onDownloadError alongside the raw native
 * error and HTTP status. Constants fall into groups: general failures, redistribution failures,
 * authorization and entitlement failures, transfers interrupted at the gateway, and proximity or
 * DRM checks. Callers may switch on these values, so adding a constant needs matching handling
 * there; removing or renaming one breaks callers. The DOWNLOAD_INTERRUPTED_ group covers a
 * transfer stopped after it began, as opposed to one refused at the start.
 */
public enum DownloadError {
    /**
     * Download failed, with error unknown
     */
    DOWNLOAD_UNKNOWN_ERROR,
    /**
     * Content could not be redistributed from the server side.
     */
    DOWNLOAD_CONTENT_REDISTRIBUTION_ERROR,
    /**
     * Content could not be redistributed by the device.
     */
    DOWNLOAD_CONTENT_REDISTRIBUTION_DEVICE_ERROR,
    /**
     * Content could not be redistributed by the same device type (e.g. STB).
     */
    DOWNLOAD_CONTENT_REDISTRIBUTION_DEVICE_TYPE_ERROR,
    /**
     * Device is not authorized to download content
     */
    DOWNLOAD_DEVICE_NOT_AUTHORIZED,
    /**
     * Disk got full
     */
    DOWNLOAD_DISK_FULL,
    /**
     * User not entitled to download
     */
    DOWNLOAD_USER_NOT_ENTITLED,
    /**
     * User entitlement expired
     */
    DOWNLOAD_ENTITLEMENT_EXPIRED,
    /**
     * Unknown content delivery error
     */
    DOWNLOAD_INTERRUPTED_UNKNOWN_ERROR,
    /**
     * Transfer of content is interrupted due to its point of origin not been enabled to do bulk download
     */
    DOWNLOAD_INTERRUPTED_NOT_ENABLED_ON_GATEWAY,
    /**
     * Transfer of content is interrupted due to reaching maximum stream limit on the redistribution device
     */
    DOWNLOAD_INTERRUPTED_GATEWAY_MAX_STREAM_LIMIT,
    /**
     * Transfer of content is interrupted due to a disk problem on the redistribution device
     */
    DOWNLOAD_INTERRUPTED_GATEWAY_DISK_ERROR,
    /**
     * Transfer of content is interrupted due a problem with the media entitlement issue
     */
    DOWNLOAD_INTERRUPTED_CONTENT_ENTITLEMENT_ISSUE,
    /**
     * Transfer of content is interrupted due to an unexpected error on the redistribution device
     */
    DOWNLOAD_INTERRUPTED_UNEXPECTED_GATEWAY_ERROR,
    /**
     * Transfer of content is interrupted due to not being ready for serving the requested content
     */
    DOWNLOAD_INTERRUPTED_GATEWAY_NOT_READY,
    /**
     * Transfer of content is interrupted due to the download limit having been reached
     */
    DOWNLOAD_INTERRUPTED_DOWNLOAD_LIMIT_REACHED,
    /**
     * Too many transfer requests performed and have been rejected.
     */
    DOWNLOAD_INTERRUPTED_GATEWAY_TRANSFER_REQUEST_SPIKE,
    /**
     * No matching on-going transfer
     */
    DOWNLOAD_INTERRUPTED_NO_MATCHING_ONGOING_TRANSFER,
    /**
     * Invalid content URI
     */
    DOWNLOAD_INTERRUPTED_INVALID_CONTENT_URI,

    /**
     * Connection to the content server timed out.
     */
    DOWNLOAD_CONNECTION_TIMED_OUT,

    /**
     * Indicates the device being rooted.
     */
    DOWNLOAD_DEVICE_IS_ROOTED,

    /**
     * Problem connecting to the DRM server.
     */
    DOWNLOAD_DRM_SERVER_FAILURE,

    /**
     * Error from the device proximity check.
     */
    DOWNLOAD_PROXIMITY_CHECK_ERROR,

    /**
     * Failure from proximity tests like security.
     */
    DOWNLOAD_PROXIMITY_SECURITY_ERROR,

    /**
     * Peer device not activated error during a proximity test.
     */
    DOWNLOAD_PROXIMITY_PEER_DEVICE_NOT_ACTIVATED,

    /**
     * Content server timed out when downloading.
     */
    DOWNLOAD_CONTENT_SERVER_TIMEOUT
}
