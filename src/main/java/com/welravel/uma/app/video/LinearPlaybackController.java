/*
 * Runs the PIN entry flow for linear OTT playback. startPlayback makes the PIN presenter call back
 * into this object and switches it to OTT linear mode. When a PIN result arrives through
 * showMessage, the lockout state is checked first. The request is then routed to a stream request,
 * an event info request or a sideload confirmation, or it is counted as a failed attempt. Results
 * go to streamCallback and playbackCallback, which callers set; a request is skipped when its
 * callback is null. onSuccess and onFailure reset state and report errors to those callbacks.
 */
package com.welravel.uma.app.video;

import com.welravel.uma.app.login.PinInputCancelledException;
import com.welravel.uma.app.login.PinInputDismissedException;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.pinhistory.PinHistoryTracker;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.parentalcontrol.view.PinDialog;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.sideload.SideloadStateListener;
import com.welravel.uma.app.sps.SpsLibraryApi;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.api.play.content.PlaybackReportRequest;
import com.sky.sps.facade.ResultCallback;

public final class LinearPlaybackController implements PinDialog {

    public final RestrictionView playerController;

    public final PinEntryPresenter playerState;

    private SpsLibraryApi streamLauncher;

    public final PinPrompt eventSource;

    /**
     * Receives the success or failure outcome from PlaybackEventListener.
     */
    final SideloadStateListener sideloadController;

    public PinLockout resumeController;

    /**
     * Created once per controller; it forwards prompt outcomes to the view and to
     * sideloadController.
     */
    public final PlaybackEventListener listener = new PlaybackEventListener();
    public ActionCallback completionHandler;

    /**
     * Used as the asset argument of every launcher request; the parameter of showMessage shadows
     * it.
     */
    public String assetId;
    public boolean sideloaded;
    /**
     * Set once showMessage has dispatched a request, cleared by resetState, and read by onFailure.
     */
    public boolean playbackStarted;

    public ResultCallback<PlayEventsRequest> streamCallback;
    public ResultCallback<PlaybackReportRequest> playbackCallback;
    public ConfirmationCallback sideloadLauncher;

    public LinearPlaybackController(SideloadStateListener sideloadController, RestrictionView playerController, SpsLibraryApi streamLauncher,
                                    PinEntryPresenter playerState, PinPrompt eventSource, PinLockout resumeController) {
        this.streamLauncher = streamLauncher;
        this.sideloadController = sideloadController;
        this.playerController = playerController;
        this.playerState = playerState;
        this.eventSource = eventSource;
        this.resumeController = resumeController;
    }

    /**
     * Must run before any PIN result arrives, since it makes playerState use this object as its
     * listener and playerController as its view.
     */
    public void startPlayback() {
        playerController.hidePinScreen();
        playerController.setPinKeypad(playerState);

        // Hijack pin event listener
        playerState.listener = this;
        playerState.view = playerController;

        // Launch player state to be ready
        playerState.setMode(PlaybackMode.OTT_LINEAR_PLAYBACK);
    }

    /**
     * The parameter shadows the assetId field. Example trace: not locked, not sideloaded, lock not
     * required and not bookmarked leads to resumePlayback and a return, so playbackStarted stays
     * false. A locked controller also goes to resumePlayback.
     */
    @Override
    public void showMessage(String assetId) {
        // Proceed with session request
        if (!resumeController.isLocked()) {
            if (sideloaded) {
                // Start stream
                playStreamWithId(assetId);
            } else {
                if (playerState.isLockRequired()) {
                    playEventWithId(assetId);
                } else {
                    if (streamLauncher.isBookmarked(assetId)) {
                        // Sideloading
                        if (sideloadLauncher != null) {
                            sideloadLauncher.onConfirmed();
                        } else {
                            // With no sideloadLauncher, event info is fetched with a null event
                            // id.
                            playEventWithId(null);
                        }

                        // The last PIN value is handed to resumeController only when the model is
                        // a PinHistoryTracker.
                        if (playerState.model instanceof PinHistoryTracker) {
                            String lastValue = ((PinHistoryTracker) playerState.model).lastValue;
                            resumeController.setPin(lastValue);
                        }
                    } else {
                        resumePlayback();
                        return;
                    }
                }
            }

            playbackStarted = true;
        } else {
            resumePlayback();
        }
    }

    @Override
    public void showTitle(String title) {
        // No-op
    }

    /**
     * Records a failed attempt, clears PIN entry, then reports the remaining attempts and lockout
     * time with the last flag true.
     */
    public void resumePlayback() {
        resumeController.recordFailure();
        playerState.resetPinEntry();
        playerState.onPinResult(resumeController.getRemainingAttempts(), resumeController.getLockoutRemainingMillis(), true);
    }

    private void resetState() {
        playbackStarted = false;
        if (playerController.isInputEmpty()) {
            playerController.clearInput();
        }
    }

    /**
     * With streamCallback null nothing is requested. A locked model sends both the field asset id
     * and the argument.
     */
    public void playStreamWithId(String assetId) {
        if (streamCallback != null) {
            if (playerState.model.isLocked()) {
                streamLauncher.requestPlayWithPersona(this.assetId, assetId, streamCallback);
            } else {
                streamLauncher.requestPlay(this.assetId, streamCallback);
            }
        }
    }

    /**
     * When a lock is required, the download info request includes eventId; otherwise only the
     * asset id is sent.
     */
    public void playEventWithId(String eventId) {
        if (playbackCallback != null) {
            if (playerState.isLockRequired()) {
                streamLauncher.fetchDownloadInfo(assetId, eventId, playbackCallback);
            } else {
                streamLauncher.fetchPlayInfo(assetId, playbackCallback);
            }
        }
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void show() {

    }

    /**
     * The constructor is private, so only the outer instance's listener field creates this
     * callback.
     */
    public final class PlaybackEventListener implements PinPrompt.PinPromptCallback {

        private PlaybackEventListener() {
        }

        @Override
        public void onPromptShown() {
            playerController.hideNow();
        }

        @Override
        public void onAllowed() {
            // Allow playback
            playerController.requestHide();
            sideloadController.onSuccess(playerController);
            // Passes false as the last flag, unlike resumePlayback, which passes true.
            playerState.onPinResult(resumeController.getRemainingAttempts(), resumeController.getLockoutRemainingMillis(), false);
        }

        @Override
        public void onDenied() {
            // Deny playback
            playerController.requestHide();
            sideloadController.onFailure(playerController);
        }
    }

    /**
     * Unlike onSuccess and onFailure, this also resets resumeController.
     */
    @Override
    public void onCancel() {
        resetState();
        playerController.hideNow();

        // Reset
        resumeController.reset();
    }

    /**
     * Every non-null callback receives the same PinInputCancelledException, and completionHandler
     * runs afterwards.
     */
    @Override
    public void onSuccess() {
        // Dismiss
        resetState();

        // Notify callbacks of cancellation behaviour
        final PinInputCancelledException cancelledException = new PinInputCancelledException();
        if (streamCallback != null) {
            streamCallback.onError(cancelledException);
        }
        if (playbackCallback != null) {
            playbackCallback.onError(cancelledException);
        }
        if (completionHandler != null) {
            completionHandler.onAction();
        }
    }

    @Override
    public void onFailure() {
        // Captured before resetState clears it; reading the field later would always see false.
        final boolean started = playbackStarted;
        // Dismiss
        resetState();

        // Notify callbacks of cancellation behaviour, if playback has not occurred
        if (!started) {
            final PinInputDismissedException dismissedException = new PinInputDismissedException();
            if (streamCallback != null) {
                streamCallback.onError(dismissedException);
            }
            if (playbackCallback != null) {
                playbackCallback.onError(dismissedException);
            }
        }
    }
}
