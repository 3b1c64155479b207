/*
 * Maps playback failures to display text, with one method per error source: HTTP status, external
 * display block, secure session error, gateway DRM error and photos error. Each of the first three
 * fills a new ProgressState with a string resource id and, for some cases, a subtitle and enabled
 * flag, then hands it to the inherited resolveMessage. The last two delegate to PlayerErrorMapper
 * and PhotosErrorMessages built on the same resources. The HTTP path can also change the button
 * texts on the dialog it receives, so those fields may differ after the call.
 */
package com.welravel.uma.app.error2;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.playerui.model.ProgressState;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;

import java.net.HttpURLConnection;

public final class PlaybackErrorMessages extends ResourceErrorMapper
{
    public PlaybackErrorMessages( final Resources resources )
    {
        super( resources );
    }

    /**
     * The status code is read from dialog.priority, and only the 403 branch writes to the dialog.
     */
    public final String getHttpErrorMessage( final PlaybackErrorDialog dialog)
    {
        boolean isAvailableOtt = false;
        // Each call starts from a new ProgressState, so no subtitle or flag carries over from an
        // earlier call.
        final ProgressState progressState = new ProgressState();
        int httpErrorCode = dialog.priority;
        switch( httpErrorCode )
        {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                progressState.setPosition( R.string.error_bad_request );
                break;
            // A 403 has three outcomes. If params is non-null and isAvailableOtt() is true, the
            // dialog gets the OTT-specific text with watch-online and close buttons. Otherwise, a
            // content storage source of exactly "ott" gets the generic text and a close button. In
            // every other case, including null params, the device-limit text stays and the buttons
            // are left untouched.
            case HttpURLConnection.HTTP_FORBIDDEN:
                progressState.setPosition( R.string.error_streaming_device_limit_reached );
                UmaPlaybackParams params = dialog.playbackParams;
                if (params != null && params.isAvailableOtt()) {
                    isAvailableOtt = true;
                }
                if( isAvailableOtt )
                {
                    // Offer watching online instead of the blocked stream
                    dialog.negativeButtonTextRes = R.string.more_options_watch_online_button_title;
                    dialog.positiveButtonTextRes = R.string.error_dialog_close;

                    progressState.setPosition( R.string.error_streaming_device_limit_reached_ott );
                }
                else if((params != null) && "ott".equals(params.getContentStorageSource()))
                {
                    dialog.positiveButtonTextRes = R.string.error_dialog_close;
                    progressState.setPosition(R.string.error_generic_unknown);
                }
                break;
            case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
                progressState.setPosition( R.string.error_unsupported_media_type );
                break;
            case 422:
                progressState.setPosition( R.string.error_unprocessable_entity );
                break;
            case HttpURLConnection.HTTP_BAD_GATEWAY:
                progressState.setPosition( R.string.error_bad_gateway );
                break;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                progressState.setPosition( R.string.error_service_unavailable );
                break;
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                progressState.setPosition( R.string.error_gateway_timeout );
                break;
            case 507:
                progressState.setPosition( R.string.error_insufficient_storage );
                break;
            // Unlisted statuses show the default text with the status as subtitle, so 418 gives
            // subtitle "418".
            default:
                progressState.setPosition( R.string.VGDRM_DEFAULT_ERROR );
                progressState.subtitle = String.valueOf( httpErrorCode );
                progressState.enabled = true;
                break;
        }
        return resolveMessage( progressState );
    }

    /**
     * Only priority 900000 has a dedicated message; every other value gets the default text with
     * that value as subtitle.
     */
    public final String getExternalDisplayErrorMessage( final PlaybackErrorDialog dialog )
    {
        final ProgressState progressState = new ProgressState();
        switch( dialog.priority )
        {
            case 900000:
                progressState.setPosition( R.string.external_display_blocked );
                break;
            default:
                progressState.setPosition( R.string.VGDRM_DEFAULT_ERROR );
                progressState.subtitle = String.valueOf( dialog.priority );
                progressState.enabled = true;
                break;
        }
        return resolveMessage(progressState);
    }

    public final String getSecureSessionErrorMessage( final PlaybackErrorDialog dialog )
    {
        final ProgressState progressState = new ProgressState();
        // dialog.priority is used as an ordinal of SecureSessionError. It must lie between zero
        // and the constant count minus one, or the array access throws
        // ArrayIndexOutOfBoundsException. values() builds a new array on each call.
        SecureSessionError error = SecureSessionError.values()[dialog.priority];

        switch( error )
        {
            case SECURE_SESSION_ERROR_SESSION_NOT_AVAILABLE:
                progressState.setPosition( R.string.VGDRM_SECURE_SESSION_NOT_VALID );
                break;
            case SECURE_SESSION_ERROR_COMMUNICATION_ERROR:
                progressState.setPosition( R.string.VGDRM_SECURE_SESSION_COMM_ERROR );
                progressState.subtitle = "40-1";
                break;
            case SECURE_SESSION_ERROR_SECURITY_ERROR:
                progressState.setPosition( R.string.VGDRM_SECURE_SESSION_SECURITY_ERROR );
                progressState.subtitle = "40-2";
                break;
            case SECURE_SESSION_ERROR_PEER_DEVICE_NOT_ACTIVATED:
                progressState.setPosition( R.string.VGDRM_SECURE_SESSION_DEVICE_NOT_ACTIVATED_ERROR );
                progressState.subtitle = "40-3";
                break;
            case SECURE_SESSION_ERROR_INVALID_SESSION:
                progressState.setPosition( R.string.VGDRM_SECURE_SESSION_INVALID_ERROR );
                progressState.subtitle = "40-4";
                break;
            case SECURE_SESSION_ERROR_DOMAIN_MISMATCH:
                progressState.setPosition( R.string.VGDRM_SECURE_SESSION_DOMAIN_MISMATCH_ERROR );
                progressState.subtitle = "40-5";
                break;
            case SECURE_SESSION_ERROR_MAX_SESSIONS_REACHED:
                progressState.setPosition( R.string.VGDRM_SECURE_SESSION_MAX_REACHED_ERROR );
                progressState.subtitle = "40-6";
                break;
            case SECURE_SESSION_ERROR_DEVICE_NOT_AUTHORIZED:
                progressState.setPosition( R.string.VGDRM_STATUS_DEVICE_NOT_AUTHORIZED );
                progressState.subtitle = "40-6";
                break;
            case SECURE_SESSION_PROXIMITY_CHECK_ERROR:
                progressState.setPosition( R.string.sideload_error_proximity_check_error );
                break;
            // Unlike the other named cases, this one also shows the raw priority as subtitle and
            // sets enabled.
            case SECURE_SESSION_PROXIMITY_SECURITY_ERROR:
                progressState.setPosition( R.string.sideload_error_proximity_security_error );
                progressState.subtitle = String.valueOf( dialog.priority );
                progressState.enabled = true;
                break;
            // Reached only by SecureSessionError constants that have no case above.
            default:
                progressState.setPosition( R.string.VGDRM_DEFAULT_ERROR );
                progressState.subtitle = String.valueOf( dialog.priority );
                progressState.enabled = true;
                break;
        }
        return resolveMessage(progressState);
    }

    /**
     * Builds a new PlayerErrorMapper on each call and passes extraCode through unchanged with the
     * DRM error.
     */
    public final String getGatewayErrorMessage(DrmError error, int extraCode) {
        PlayerErrorMapper mapper = new PlayerErrorMapper(resources);
        return mapper.messageForPlayerError(error, extraCode);
    }

    /**
     * dialog.priority is reused here as the photos error code.
     */
    public final String getPhotosErrorMessage(final PlaybackErrorDialog dialog) {
        PhotosErrorMessages messages = new PhotosErrorMessages(resources);
        return messages.getErrorMessage(dialog.priority);
    }
}
