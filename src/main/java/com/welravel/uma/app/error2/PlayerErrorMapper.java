/*
 * Turns a DrmError from the player framework into a display message. messageForPlayerError fills a
 * ProgressState with a string resource id and usually a subtitle. It then hands that state to the
 * inherited resolveMessage, which returns the finished string. ProgressState serves here only as a
 * carrier for those values.
 */
package com.welravel.uma.app.error2;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.video.playerui.model.ProgressState;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;

/**
 * Map errors from the playback framework.
 */
public final class PlayerErrorMapper extends ResourceErrorMapper
{
    /**
     * Super constructor.
     *
     * @param resources string source.
     */
    public PlayerErrorMapper(final Resources resources)
    {
        // Resources is kept in the inherited field that resolveMessage reads.
        super(resources);
    }

    /**
     * Retrieve the error message that needs to be displayed for a specific error state.
     *
     * @param error     Error state that occurred
     * @param errorCode Return code from error
     * @return Detailed error message
     */
    public final String messageForPlayerError(final DrmError error, final int errorCode)
    {
        // A fresh ProgressState per call keeps each call independent of the others.
        final ProgressState state = new ProgressState();

        // Every case chooses a resource through setPosition; most also set subtitle to a fixed
        // code string, and some leave it unset. The error argument must be non-null, since
        // switching on a null enum throws NullPointerException.
        switch (error)
        {
            // resolveMessage uses subtitle as a format argument only when enabled is true, which
            // only three branches here set. In every other branch the resource is read with
            // getString(id) alone.
            case ACTIVATION_ERROR_THIRD_PARTY_SERVER_ERROR:
                state.setPosition(R.string.ACTIVATION_STATUS_3RDPARTY_SERVER_ERROR);
                state.subtitle = "28";
                break;
            case ACTIVATION_ERROR_COMMUNICATION_ERROR:
                state.setPosition(R.string.ACTIVATION_STATUS_COMMUNICATION_ERROR);
                state.subtitle = "10";
                break;
            case ACTIVATION_ERROR_INTERNAL_ERROR:
                state.setPosition(R.string.ACTIVATION_STATUS_DRM_INTERNAL_ERROR);
                state.subtitle = "7";
                break;
            case ACTIVATION_ERROR_DRM_SERVER_ERROR:
                state.setPosition(R.string.ACTIVATION_STATUS_DRM_SERVER_ERROR);
                state.subtitle = "9";
                break;
            case ACTIVATION_ERROR_DEVICE_PROBLEM:
                state.setPosition(R.string.ACTIVATION_STATUS_DEVICE_PROBLEM);
                state.subtitle = "6";
                break;
            case ACTIVATION_ERROR_DEVICE_SUSPENDED:
                state.setPosition(R.string.ACTIVATION_STATUS_DEVICE_SUSPENDED);
                state.subtitle = "10b";
                break;
            case ACTIVATION_ERROR_WRONG_SECURITY_INFO:
                state.setPosition(R.string.ACTIVATION_STATUS_WRONG_USERNAME_OR_PASSWORD);
                state.subtitle = "26";
                break;
            case ACTIVATION_ERROR_GENERAL_ERROR:
                state.setPosition(R.string.ACTIVATION_STATUS_GENERAL_ERROR);
                state.subtitle = "39";
                break;
            case ACTIVATION_ERROR_NUM_OF_DEVICES_EXCEEDED:
                state.setPosition(R.string.ACTIVATION_STATUS_NUM_OF_DEVICES_EXCEEDED);
                state.subtitle = "27";
                break;
            case PLAYBACK_DRM_ACTIVATION_REQUIRED:
                state.setPosition(R.string.ACTIVATION_STATUS_ACTIVATION_REQUIRED);
                state.subtitle = "29";
                break;
            case ACTIVATION_ERROR_CONNECTION_TIMED_OUT:
                state.setPosition(R.string.VGDRM_STATUS_SGW_CONNECTION_TIMED_OUT);
                break;
            case INITIALIZATION_ERROR_RESOURCE_ALLOCATION_FAILED:
                state.setPosition(R.string.INITIALIZATION_STATUS_RESOURCE_ALLOCATION_FAILED);
                state.subtitle = "1";
                break;
            case ACTIVATION_ERROR_NOT_INITIALIZED:
                state.setPosition(R.string.VGDRM_STATUS_NOT_INITIALIZED);
                break;
            case PLAYBACK_DRM_CONTENT_REDISTRIBUTION_DEVICE_ERROR:
                state.setPosition(R.string.VGDRM_STATUS_CONTENT_REDISTRIBUTION_DEVICE_ERROR);
                break;
            // This branch, like the catalog branch and the default, sets enabled, so
            // resolveMessage calls getString(id, subtitle) with the caller's errorCode as text.
            // For errorCode 42 the resource is formatted with "42".
            case PLAYBACK_DRM_CONTENT_TRANSFER_INTERRUPTED:
                state.setPosition(R.string.VGDRM_STATUS_CONTENT_TRANSFER_INTERRUPTED);
                state.subtitle = String.valueOf(errorCode);
                state.enabled = true;
                break;
            case PLAYBACK_DRM_SESSION_ERROR:
                state.setPosition(R.string.VGDRM_STATUS_DRM_SESSION_ERROR);
                state.subtitle = "16";
                break;
            case PLAYBACK_DRM_LOCALIZATION_FAILED:
                state.setPosition(R.string.VGDRM_STATUS_LOCALIZATION_FAILED);
                state.subtitle = "22";
                break;
            // Localisation failure and incorrect encryption share the subtitle "22". The two
            // entitlement-related branches further down likewise share "60".
            case PLAYBACK_DRM_INCORRECT_ENCRYPTION:
                state.setPosition(R.string.VGDRM_STATUS_INCORRECT_ENCRYPTION);
                state.subtitle = "22";
                break;
            case PLAYBACK_DOWNLOAD_BOOKING_INTERRUPTED:
                state.setPosition(R.string.VGDRM_STATUS_BOOKING_INTERRUPTED);
                state.subtitle = "50-3";
                break;
            case PLAYBACK_DOWNLOAD_ASSET_NOT_FOUND:
                state.setPosition(R.string.VGDRM_STATUS_ASSET_NOT_FOUND);
                state.subtitle = "3-11";
                break;
            case PLAYBACK_DRM_USER_NOT_ENTITLED:
                state.setPosition(R.string.VGDRM_STATUS_USER_NOT_ENTITLED);
                state.subtitle = "1-26";
                break;
            case PLAYBACK_DRM_USER_NOT_ACTIVATED:
                state.setPosition(R.string.VGDRM_STATUS_USER_NOT_ACTIVATED);
                state.subtitle = "24";
                break;
            case PLAYBACK_DOWNLOAD_CATALOG_NOT_AVAILABLE:
                state.setPosition(R.string.VGDRM_CATALOG_LOCAL_CATALOG_NOT_AVAILABLE);
                state.subtitle = String.valueOf(errorCode);
                state.enabled = true;
                break;
            case PLAYBACK_DRM_INTERNAL_ERROR:
                state.setPosition(R.string.VGDRM_STATUS_DRM_AGENT_INTERNAL_ERROR);
                break;
            case PLAYBACK_DOWNLOAD_WRITE_FAILED:
                state.setPosition(R.string.VGDRM_DOWNLOAD_WRITE_FAILED);
                state.subtitle = "3-14";
                break;
            case PLAYBACK_DOWNLOAD_DISK_FULL:
                state.setPosition(R.string.VGDRM_DOWNLOAD_DISK_FULL);
                state.subtitle = "3-15";
                break;
            case PLAYBACK_DRM_THIRD_PARTY_SERVER_ERROR:
                state.setPosition(R.string.VGDRM_STATUS_3RDPARTY_SERVER_ERROR);
                state.subtitle = "36";
                break;
            case PLAYBACK_DRM_CONCURRENCY_ERROR:
                state.setPosition(R.string.VGDRM_STATUS_DRM_CONCURRENCY_ERROR);
                state.subtitle = "34";
                break;
            case PLAYBACK_DRM_DEVICE_IS_ROOTED:
                state.setPosition(R.string.VGDRM_STATUS_DEVICE_IS_ROOTED);
                state.subtitle = "99z";
                break;
            case PLAYBACK_DRM_LICENSE_ACQUISITION_TIMED_OUT:
                state.setPosition(R.string.VGDRM_STATUS_LICENSE_TIMED_OUT);
                state.subtitle = "3-22";
                break;
            case ACTIVATION_ERROR_TOKEN_NOT_FOUND:
                state.setPosition(R.string.token_error);
                break;
            case PLAYBACK_DRM_GENERAL_ERROR:
                state.setPosition(R.string.general_try_again);
                break;
            case PLAYBACK_DRM_VIEWING_NOT_ALLOWED:
                state.setPosition(R.string.VGDRM_VIEWING_IS_NOT_ALLOWED);
                state.subtitle = "3-23";
                break;
            case PLAYBACK_DRM_ENTITLEMENT_EXPIRED:
                state.setPosition(R.string.downloads_playback_expired);
                break;
            case PLAYBACK_DRM_COULD_NOT_VERIFY_ENTITLEMENTS:
                state.setPosition(R.string.DRM_ASSET_NOT_AVAILBLE_IN_HEADEND);
                state.subtitle = "60";
                break;
            case PLAYBACK_DRM_DEVICE_TYPE_UNAUTHORIZED:
                state.setPosition(R.string.VGDRM_STATUS_DEVICE_TYPE_UNAUTHORIZED);
                state.subtitle = "60";
                break;
            case PLAYBACK_DRM_EXTERNAL_DISPLAY_BLOCKED:
                state.setPosition(R.string.VGDRM_STATUS_OUTPUT_PROTECTION_HDCP_ERROR);
                break;
            case PLAYBACK_DRM_CONTENT_REDISTRIBUTION_ERROR:
                state.setPosition(R.string.VGDRM_STATUS_CONTENT_REDISTRIBUTION_ERROR);
                break;
            // Any DrmError not listed here reaches this branch, including constants added to the
            // enum later. The generic VGDRM_DEFAULT_ERROR resource is then formatted with the
            // numeric errorCode, so an unmapped error still shows its code.
            default:
                state.setPosition(R.string.VGDRM_DEFAULT_ERROR);
                state.subtitle = String.valueOf(errorCode);
                state.enabled = true;
                break;
        }
        // resolveMessage returns a set title first; otherwise it resolves the resource id,
        // formatting it only when enabled is set.
        return resolveMessage(state);
    }
}
