/*
 * Handles the response to a VOD play request started by VodPlaybackStarter and decides whether
 * playback launches now or waits for a PIN. The response's rating and durationMs are fed into the
 * controller's player state. A VodPlaybackAction wrapping the response is then either run at once
 * or parked as the controller's sideloadLauncher while a PIN is requested. Errors follow the same
 * handling as LinearPlaybackCallback, except that they are processed even after the action has
 * completed and are reported with ProductType.Ott.
 */
package com.welravel.uma.app.login;

import android.support.annotation.NonNull;

import com.welravel.uma.app.boxcontrol.EthanBoxSession.ActiveCheck;
import com.welravel.uma.app.events.LoginRequest;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.video.LinearPlaybackController;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.sky.sps.api.play.content.PlaybackReportRequest;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

import java.util.Locale;

final class VodPlaybackCallback implements ResultCallback<PlaybackReportRequest> {
    final OttActionHandler owner;
    @NonNull
    final ActiveCheck boxControlState;
    @NonNull
    final DownloadItem download;
    final VideoPlaybackLauncher playerCallback;
    final long actionId;

    VodPlaybackCallback(@NonNull final OttActionHandler owner, @NonNull final ActiveCheck boxControlState, @NonNull final DownloadItem download, final VideoPlaybackLauncher playerCallback) {

        this.owner = owner;
        this.boxControlState = boxControlState;
        this.download = download;
        this.playerCallback = playerCallback;
        this.actionId = -1;
    }

    @Override
    public final void onResult(@NonNull final PlaybackReportRequest response) {
        if (!owner.actionTracker.isCompleted()) {
            // The rating value is used as the PIN handed to a running controller and as the player
            // state's setting value; durationMs is used as the tries-left count.
            final String serviceId = response.rating;
            final int prePlayActionId = response.durationMs;
            final ConfirmationCallback action = new VodPlaybackAction(this, response, boxControlState, download, playerCallback, actionId);

            // The action is completed before any launch decision, so every path below runs with
            // the action already closed.
            owner.completeAction();
            final LinearPlaybackController videoController = owner.videoPlayer;
            if (videoController.playbackStarted) {
                videoController.resumeController.setPin(serviceId);
            }
            // An already running player, or one unlocked within the policy's window (isTimeValid
            // false), bypasses the rating check.
            if (videoController.playbackStarted || !videoController.playerState.isTimeValid()) {
                // The PIN that SPS took closes the PIN screen, as a channel's playout does.
                videoController.onCancel();
                action.onConfirmed();
                return;
            }
            // Rating and duration are applied before the restriction is checked, because the check
            // depends on them.
            videoController.playerState.setSettingValue(serviceId);
            videoController.playerState.model.setTriesLeft(prePlayActionId);
            // For restricted content (isUnlocked: the PIN is needed now) the launch is parked as
            // sideloadLauncher until the listener reports an unlock.
            if (videoController.playerState.isUnlocked()) {
                videoController.eventSource.requestPin(videoController.listener);
                videoController.sideloadLauncher = action;
            } else {
                action.onConfirmed();
                return;
            }
            // Reached only when the launch was parked behind the PIN request.
            String.format(Locale.UK, "Failed and removed actionId %d", actionId);
        }
    }

    @Override
    public final void onError(@NonNull final ErrorResult error) {
        // There is no completion check here, so an error that arrives after the action ended still
        // completes it again, may call onFailure, and hides the spinner.
        final String errorMessage = error.message;
        if (error instanceof PinInputCancelledException) {
            owner.completeAction();
            owner.videoPlayer.onFailure();
        } else if (error instanceof PinInputDismissedException) {
            owner.completeAction();
        } else {
            // These OVP error codes are handled by the video controller itself
            final LinearPlaybackController videoController = owner.videoPlayer;
            final boolean handled;
            if ("OVP_00019".equalsIgnoreCase(errorMessage)) {
                videoController.eventSource.requestPin(videoController.listener);
                handled = true;
            } else if ("OVP_00020".equalsIgnoreCase(errorMessage)) {
                videoController.resumePlayback();
                handled = true;
            } else {
                handled = false;
            }
            if (!handled) {
                owner.completeAction();
                owner.videoPlayer.onFailure();
                String.format("requestLinearPlayToken failed : %s", errorMessage);
                owner.signInDialogs.onError(errorMessage, new LoginRequest(ProductType.Ott));
            }
        }
        OttActionHandler.hideSpinnerWithDelay();
    }
}
