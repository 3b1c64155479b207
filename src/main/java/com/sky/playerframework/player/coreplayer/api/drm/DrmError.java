package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * Enum that lists possible DRM error codes.
 */
public enum DrmError {

    /**
     * Unknown error occurred during DRM initialization.
     */
    INITIALIZATION_ERROR_UNKNOWN_ERROR,

    /**
     * DRM resource allocation failed.
     */
    INITIALIZATION_ERROR_RESOURCE_ALLOCATION_FAILED,

    /**
     * Problem with the device during activation.
     */
    ACTIVATION_ERROR_DEVICE_PROBLEM,

    /**
     * Unexpected internal error during activation.
     */
    ACTIVATION_ERROR_INTERNAL_ERROR,

    /**
     * Error in the DRM server calculations or error in the DRM server database.
     */
    ACTIVATION_ERROR_DRM_SERVER_ERROR,

    /**
     * Communication failure during activation.
     */
    ACTIVATION_ERROR_COMMUNICATION_ERROR,

    /**
     * Device has been suspended.
     */
    ACTIVATION_ERROR_DEVICE_SUSPENDED,

    /**
     * Security info provided is incorrect.
     */
    ACTIVATION_ERROR_WRONG_SECURITY_INFO,

    /**
     * Maximum number of devices has been exceeded.
     */
    ACTIVATION_ERROR_NUM_OF_DEVICES_EXCEEDED,

    /**
     * A third party server is not responding.
     */
    ACTIVATION_ERROR_THIRD_PARTY_SERVER_ERROR,

    /**
     * General error in activation flow.
     */
    ACTIVATION_ERROR_GENERAL_ERROR,

    /**
     * Connection to the activation server timed out.
     */
    ACTIVATION_ERROR_CONNECTION_TIMED_OUT,

    /**
     * Not initialized.
     */
    ACTIVATION_ERROR_NOT_INITIALIZED,

    /**
     * Service is not available.
     */
    ACTIVATION_ERROR_SERVICE_NOT_AVAILABLE,

    /**
     * Activation token could not be found
     */
    ACTIVATION_ERROR_TOKEN_NOT_FOUND,

    /**
     * Generic error from the DRM Player.
     */
    PLAYBACK_DRM_GENERAL_ERROR,

    /**
     * Playing video to external display is blocked.
     */
    PLAYBACK_DRM_EXTERNAL_DISPLAY_BLOCKED,

    /**
     * Content transfer has failed at the redistribution device.
     */
    PLAYBACK_DRM_CONTENT_REDISTRIBUTION_DEVICE_ERROR,

    /**
     * Content could not be redistributed.
     */
    PLAYBACK_DRM_CONTENT_REDISTRIBUTION_ERROR,

    /**
     * Content being acquired from another device has been interrupted and aborted.
     */
    PLAYBACK_DRM_CONTENT_TRANSFER_INTERRUPTED,

    /**
     * DRM session error.
     */
    PLAYBACK_DRM_SESSION_ERROR,

    /**
     * Localization failed.
     */
    PLAYBACK_DRM_LOCALIZATION_FAILED,

    /**
     * Incorrect encryption on the content.
     */
    PLAYBACK_DRM_INCORRECT_ENCRYPTION,

    /**
     * User is not entitled to access the content.
     */
    PLAYBACK_DRM_USER_NOT_ENTITLED,

    /**
     * User entitlement has expired.
     */
    PLAYBACK_DRM_ENTITLEMENT_EXPIRED,

    /**
     * User is not activated.
     */
    PLAYBACK_DRM_USER_NOT_ACTIVATED,

    /**
     * A third party server is not responding.
     */
    PLAYBACK_DRM_THIRD_PARTY_SERVER_ERROR,

    /**
     * Account is currently watching too many streams.
     */
    PLAYBACK_DRM_CONCURRENCY_ERROR,

    /**
     * License acquisition from drm server timed out.
     */
    PLAYBACK_DRM_LICENSE_ACQUISITION_TIMED_OUT,

    /**
     * Content is not available to be viewed at the moment.
     */
    PLAYBACK_DRM_VIEWING_NOT_ALLOWED,

    /**
     * It wasn't possible to verify the users entitlements.
     */
    PLAYBACK_DRM_COULD_NOT_VERIFY_ENTITLEMENTS,

    /**
     * Device type is not authorized.
     */
    PLAYBACK_DRM_DEVICE_TYPE_UNAUTHORIZED,

    /**
     * DRM activation required
     */
    PLAYBACK_DRM_ACTIVATION_REQUIRED,

    /**
     * Indicates the device being rooted.
     */
    PLAYBACK_DRM_DEVICE_IS_ROOTED,

    /**
     * Unclassified internal error.
     */
    PLAYBACK_DRM_INTERNAL_ERROR,

    /**
     * Unclassified communication error.
     */
    PLAYBACK_DRM_COMMUNICATION_ERROR,

    /**
     * Failed to write content to file.
     */
    PLAYBACK_DOWNLOAD_WRITE_FAILED,

    /**
     * No more room for the content to be downloaded.
     */
    PLAYBACK_DOWNLOAD_DISK_FULL,

    /**
     * Content being booked has not been found.
     */
    PLAYBACK_DOWNLOAD_ASSET_NOT_FOUND,

    /**
     * Catalog is not available.
     */
    PLAYBACK_DOWNLOAD_CATALOG_NOT_AVAILABLE,

    /**
     * Booking has been interrupted and aborted.
     */
    PLAYBACK_DOWNLOAD_BOOKING_INTERRUPTED,
}
