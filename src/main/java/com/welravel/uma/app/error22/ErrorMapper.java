/*
 * Builds the PlaybackErrorDialog wrappers that ErrorEventHandler passes to its listener, with one
 * method per kind of error event. Each method hands the wording to a helper built on the shared
 * resources. It then copies event data into the wrapper's generic fields, whose meaning depends on
 * the method. mapModuleError works the other way round: it reads retries as a category selector
 * and priority as an enum ordinal from a wrapper filled elsewhere, and writes only the title.
 */
package com.welravel.uma.app.error22;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.error2.EthanboxErrorMapper;
import com.welravel.uma.app.error2.LoginErrorMessages;
import com.welravel.uma.app.error2.PlaybackErrorMessages;
import com.welravel.uma.app.error2.ResourceErrorMapper;
import com.welravel.uma.app.error2.RestartErrorMessages;
import com.welravel.uma.app.error2.SideloadErrorMessages;
import com.welravel.uma.app.events.ErrorEvent;
import com.welravel.uma.app.events.LoginCredentials;
import com.welravel.uma.app.events.LoginRequest;
import com.welravel.uma.app.events.ModelEvent;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.events.VideoParams;
import com.welravel.uma.app.login.ProductType;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.video.playerui.model.ProgressState;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;

import java.util.Locale;

/**
 * Concrete implementations of error transforms.
 */
public final class ErrorMapper extends ResourceErrorMapper
{
    /**
     * Local user session.
     */
    protected final VaultStore userSession;

    /**
     * Constructor.
     *
     * @param context       context to get localized strings from
     * @param userSession   local cache of user session information
     */
    public ErrorMapper(final Context context, final VaultStore userSession)
    {
        super(context.getResources());
        this.userSession = userSession;
    }

    /**
     * Create an error event for a registration request.
     *
     * @param event registration error event
     * @return error wrapper
     */
    public final PlaybackErrorDialog mapRegistrationError(final LoginRequest event)
    {
        final LoginErrorMessages loginErrorMessage = new LoginErrorMessages(resources);
        final PlaybackErrorDialog errorWrapper = new PlaybackErrorDialog();

        errorWrapper.title = loginErrorMessage.getErrorMessage(event);
        errorWrapper.mediaInfo.name = event.label;
        // Here retries carries event.code, while mapModuleError reads retries as a category
        // number.
        errorWrapper.retries = event.code;
        // loginState is optional; without it, mediaInfo.description stays as the new wrapper set
        // it.
        if (event.loginState != null)
        {
            errorWrapper.mediaInfo.description = event.loginState.name();
        }
        return errorWrapper;
    }

    /**
     * Maps a restart error to error wrapper
     *
     * @param event LoginCredentials
     * @return PlaybackErrorDialog
     */
    public final PlaybackErrorDialog mapRestartError(final LoginCredentials event)
    {
        final RestartErrorMessages loginErrorMessage = new RestartErrorMessages(resources);
        final PlaybackErrorDialog errorWrapper = new PlaybackErrorDialog();

        errorWrapper.title = loginErrorMessage.getErrorMessage(event);
        errorWrapper.mediaInfo.name = event.username;
        // Every restart error gets retries fixed at 11 and description set to the Linear product
        // name. errorMessage holds one of two key strings, chosen by rememberMe.
        errorWrapper.retries = 11;
        errorWrapper.mediaInfo.description = ProductType.Linear.name();
        errorWrapper.errorMessage = event.rememberMe ? "restart_dialog_close_player_error" : "restart_dialog_error";
        return errorWrapper;
    }

    /**
     * Map an error that occurs during booking PVR recordings through Ethanbox.
     *
     * @param modelEvent booking error event
     * @return error wrapper
     */
    public final PlaybackErrorDialog mapBookRecordingError(final ModelEvent modelEvent)
    {
        final EthanboxErrorMapper errorMapper = new EthanboxErrorMapper(resources);
        final PlaybackErrorDialog errorWrapper = new PlaybackErrorDialog();

        errorWrapper.title = errorMapper.resolveMessage(modelEvent.model);
        // errorCode is parsed again here after EthanboxErrorMapper has already parsed it, so a
        // non-numeric code throws NumberFormatException before this line. The numeric code ends up
        // in priority.
        errorWrapper.priority = Integer.parseInt(modelEvent.model.errorCode);
        errorWrapper.mediaInfo.description = modelEvent.model.developerMessage;

        return errorWrapper;
    }

    /**
     * Create an error wrapper from given error event
     *
     * @param videoParams sideload error
     * @return PlaybackErrorDialog sideload error wrapper
     */
    public final PlaybackErrorDialog mapSideloadError(final VideoParams videoParams)
    {
        final SideloadErrorMessages errorMessages = new SideloadErrorMessages(resources);
        final PlaybackErrorDialog errorWrapper = new PlaybackErrorDialog();
        // priority holds the decoder's enum ordinal, and width and height are stored as decimal
        // strings; a width of 1280, for example, becomes "1280".
        errorWrapper.priority = videoParams.decoder.ordinal();
        errorWrapper.title = errorMessages.getErrorMessage(videoParams);
        errorWrapper.mediaInfo.name = String.valueOf(videoParams.width);
        errorWrapper.mediaInfo.description = String.valueOf(videoParams.height);
        return errorWrapper;
    }

    /**
     * Translates errors passed from other classes into string messages.
     *
     * @param errorWrapper Error encapsulation object
     * @return the same error wrapper with its message set
     */
    public final PlaybackErrorDialog mapModuleError(final PlaybackErrorDialog errorWrapper)
    {
        final PlaybackErrorMessages playbackErrorMessages = new PlaybackErrorMessages(resources);
        // retries selects the branch. 1 goes to getGatewayErrorMessage with a DrmError, 2 to the
        // player-error switch below, and 3 to getExternalDisplayErrorMessage. 6, 8 and 9 go to the
        // photos, HTTP and secure-session lookups, and any other value clears the title.
        switch (errorWrapper.retries)
        {
            case 1:
                // priority must be a valid DrmError ordinal, since values()[priority] throws
                // ArrayIndexOutOfBoundsException for a negative or too large value. flags carries
                // the numeric code.
                errorWrapper.title = playbackErrorMessages.getGatewayErrorMessage(DrmError.values()[errorWrapper.priority], errorWrapper.flags);
                break;
            case 2:
            {
                final PlaybackError playbackError = PlaybackError.values()[errorWrapper.priority];
                final int errorCode = errorWrapper.flags;
                final ProgressState state = new ProgressState();
                // Timeout and inactivity errors share one string for OTT and another for STB.
                // Protocol and event-boundary errors each have their own string, and everything
                // else falls to the NexPlayer code lookup.
                switch (playbackError)
                {
                    case PLAYBACK_SOURCE_OPEN_TIMEOUT_OTT:
                    case PLAYBACK_INACTIVITY_ERROR_OTT:
                        state.setPosition(R.string.NEXPLAYER_VIDEO_OTT_INACTIVITY_ERROR);
                        break;
                    case PLAYBACK_SOURCE_OPEN_TIMEOUT_STB:
                    case PLAYBACK_INACTIVITY_ERROR_STB:
                        state.setPosition(R.string.NEXPLAYER_VIDEO_STB_INACTIVITY_ERROR);
                        break;
                    case PLAYBACK_PROTOCOL_ERROR:
                        state.setPosition(R.string.NEXPLAYER_PROTOCOL_ERROR);
                        break;
                    case PLAYBACK_EVENT_BOUNDARY_ERROR:
                        state.setPosition(R.string.NEXPLAYER_PLAYBACK_EVENT_BOUNDARY_ERROR);
                        break;
                    default:
                    {
                        // The numeric flags value is looked up as a NexPlayer error code. When the
                        // code is known, title is set directly from the generic format with its
                        // description and number, using Locale.US so the number is formatted the
                        // same on every device; resolveMessage then returns that title unchanged.
                        // The break inside the if leaves the switch, so the unknown-error id is
                        // set only when the lookup returns null.
                        final NexPlayer.NexErrorCode code = NexPlayer.NexErrorCode.fromIntegerValue(errorCode);
                        if (code != null)
                        {
                            final String format = resources.getString(R.string.NEXPLAYER_GENERIC_ERROR);
                            state.title = String.format(Locale.US, format, code.getDesc(), Integer.valueOf(errorCode));
                            break;
                        }
                        state.setPosition(R.string.NEXPLAYER_UNKNOWN_ERROR);
                        break;
                    }
                }
                errorWrapper.title = resolveMessage(state);
                break;
            }
            case 3:
                errorWrapper.title = playbackErrorMessages.getExternalDisplayErrorMessage(errorWrapper);
                break;
            case 6:
            case 8:
            case 9:
            {
                final int errorType = errorWrapper.retries;
                String message = "";
                // The outer cases admit only 6, 8 and 9, so the inner switch always reaches one of
                // its three named branches.
                switch (errorType)
                {
                    case 6:
                        message = playbackErrorMessages.getPhotosErrorMessage(errorWrapper);
                        break;
                    case 8:
                        message = playbackErrorMessages.getHttpErrorMessage(errorWrapper);
                        break;
                    case 9:
                        message = playbackErrorMessages.getSecureSessionErrorMessage(errorWrapper);
                        break;
                    default:
                        break;
                }
                errorWrapper.title = message;
                break;
            }
            default:
                // ErrorEventHandler.dispatchError skips a wrapper whose title is empty, so an
                // unrecognised category produces no dialog.
                errorWrapper.title = "";
                break;
        }

        return errorWrapper;
    }

    /**
     * Map the common non-playback errors into a message.
     *
     * @param errorType type of the error
     * @return error message
     */
    final String messageForErrorType(final ErrorEvent.ErrorType errorType)
    {
        // Starting from the generic unknown-error string means an ErrorType without its own branch
        // still yields a message. errorType must be non-null because equals is called on it;
        // ErrorEventHandler.onInternalAppError checks event.error for null before calling.
        String message = resources.getString(R.string.error_generic_unknown);
        if (errorType.equals(ErrorEvent.ErrorType.DOWNLOAD_NOT_AVAILABLE_ERROR))
        {
            message = resources.getString(R.string.download_ott_error_asset_not_available);
        }
        else if (errorType.equals(ErrorEvent.ErrorType.DOWNLOAD_NOT_ENOUGH_DEVICE_SPACE))
        {
            message = resources.getString(R.string.download_ott_error_not_enough_space);
        }
        else if (errorType.equals(ErrorEvent.ErrorType.PLAY_PART_DOWNLOADED_ITEM_ERROR))
        {
            message = resources.getString(R.string.unable_to_stream_part_download_error);
        }
        else if (errorType.equals(ErrorEvent.ErrorType.HEARTBEAT_STOP))
        {
            message = resources.getString(R.string.heartbeat_stop);
        }

        return message;
    }
}
