/*
 * Builds sideload error text from VideoParams, reading the DownloadError from decoder, an error
 * code from width and a second code from height. The text starts as sideload_error formatted with
 * the width code, and each listed DownloadError replaces it. Constants that are not listed keep
 * that starting text. Some messages embed one of the two codes as a format argument.
 */
package com.welravel.uma.app.error2;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.events.VideoParams;
import com.sky.playerframework.player.coreplayer.api.download.DownloadError;

import java.util.Locale;

public final class SideloadErrorMessages extends ResourceErrorMapper {
    public SideloadErrorMessages(final Resources resources) {
        super(resources);
    }

    /**
     * Only decoder, width and height are read from videoParams, and nothing is written back to it.
     */
    public final String getErrorMessage(final VideoParams videoParams) {

        String errorMessage;
        final DownloadError downloadError = videoParams.decoder;
        final int errorCode = videoParams.width;
        final int kbCode = videoParams.height;
        // This starting text is the result for any DownloadError without its own case: an unlisted
        // error with width 12 gives sideload_error formatted with 12.
        errorMessage = resources.getString(R.string.sideload_error, errorCode);

        // Switching on the enum throws NullPointerException when decoder is null.
        switch( downloadError )
        {
            case DOWNLOAD_DEVICE_IS_ROOTED:
                errorMessage = resources.getString( R.string.VGDRM_STATUS_DEVICE_IS_ROOTED );
                break;
            case DOWNLOAD_CONNECTION_TIMED_OUT:
                errorMessage = resources.getString( R.string.VGDRM_STATUS_SGW_CONNECTION_TIMED_OUT );
                break;
            case DOWNLOAD_DRM_SERVER_FAILURE:
                errorMessage = resources.getString( R.string.VGDRM_STATUS_DRMS_FAILURE );
                break;
            case DOWNLOAD_CONTENT_SERVER_TIMEOUT:
                errorMessage = resources.getString( R.string.VGDRM_STATUS_CONTENT_SERVER_TIMEOUT );
                break;
            case DOWNLOAD_CONTENT_REDISTRIBUTION_DEVICE_ERROR:
                errorMessage = resources.getString(R.string.sideload_error_device_list_error);
                break;
            case DOWNLOAD_CONTENT_REDISTRIBUTION_ERROR:
                errorMessage = resources.getString(R.string.sideload_error_content_redistribution_error);
                break;
            case DOWNLOAD_CONTENT_REDISTRIBUTION_DEVICE_TYPE_ERROR:
                errorMessage = resources.getString(R.string.sideload_error_content_redistribution_device_type_error);
                break;
            case DOWNLOAD_DEVICE_NOT_AUTHORIZED:
                errorMessage = resources.getString(R.string.sideload_error_device_not_auth_error);
                break;
            case DOWNLOAD_PROXIMITY_CHECK_ERROR:
                errorMessage = resources.getString(R.string.sideload_error_proximity_check_error);
                break;
            // These two proximity cases format the width code into their text, while the proximity
            // check case above takes no argument.
            case DOWNLOAD_PROXIMITY_SECURITY_ERROR:
                errorMessage = resources.getString(R.string.sideload_error_proximity_security_error, errorCode);
                break;
            case DOWNLOAD_PROXIMITY_PEER_DEVICE_NOT_ACTIVATED:
                errorMessage = resources.getString(R.string.sideload_error_proximity_device_not_activated_error, errorCode);
                break;
            case DOWNLOAD_DISK_FULL:
                errorMessage = resources.getString(R.string.sideload_error_disk_full);
                break;
            case DOWNLOAD_INTERRUPTED_NOT_ENABLED_ON_GATEWAY:
                errorMessage = resources.getString(R.string.sideload_gateway_not_enabled);
                break;
            // Seven gateway interruption errors share the sideload_error text but format it with
            // the height code instead of the width code. With width 3 and height 41 they give
            // sideload_error formatted with 41.
            case DOWNLOAD_INTERRUPTED_GATEWAY_DISK_ERROR:
            case DOWNLOAD_INTERRUPTED_CONTENT_ENTITLEMENT_ISSUE:
            case DOWNLOAD_INTERRUPTED_UNEXPECTED_GATEWAY_ERROR:
            case DOWNLOAD_INTERRUPTED_GATEWAY_NOT_READY:
            case DOWNLOAD_INTERRUPTED_GATEWAY_TRANSFER_REQUEST_SPIKE:
            case DOWNLOAD_INTERRUPTED_NO_MATCHING_ONGOING_TRANSFER:
            case DOWNLOAD_INTERRUPTED_INVALID_CONTENT_URI:
                errorMessage = resources.getString(R.string.sideload_error, kbCode);
                break;
            case DOWNLOAD_INTERRUPTED_DOWNLOAD_LIMIT_REACHED:
                errorMessage = resources.getString(R.string.sideload_error_download_limit_reached);
                break;
            // The stream-limit text also carries the height code.
            case DOWNLOAD_INTERRUPTED_GATEWAY_MAX_STREAM_LIMIT:
                errorMessage = resources.getString(R.string.sideload_gateway_reached_maximum_stream_limit, kbCode);
                break;
            case DOWNLOAD_USER_NOT_ENTITLED:
                errorMessage = resources.getString(R.string.sideload_error_user_not_entitled);
                break;
            case DOWNLOAD_ENTITLEMENT_EXPIRED:
                errorMessage = resources.getString(R.string.sideload_error_user_entitlement_expired);
                break;
        }
        // The formatted description is built but not used
        String.format(Locale.US, "Error sideloading content, %s, %d, %d", downloadError.name(), errorCode, kbCode);
        return errorMessage;
    }
}
