/*
 * Decides a PIN request from session state, asking the SPS library for a refresh when needed. A
 * valid session allows at once. Otherwise, a refresh is started only if more than five seconds
 * have passed since the last check and the library is initialised. Its result comes back through
 * onSuccess or onFailure.
 */
package com.welravel.uma.app.pinprompt;

import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.callback.ResultListener;
import com.welravel.uma.app.callback.SyncCompletionCallback;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.concurrent.TimeUnit;

public final class PinPromptController implements PinPrompt, ResultListener {

    private final UmaSpsLibrary appState;
    private final LastCheckStore bootstrapStep;
    private CalendarProvider clock;

    /**
     * Only the latest callback is kept, so a refresh result reaches whichever callback requestPin
     * stored last.
     */
    private PinPromptCallback callback;

    public PinPromptController(UmaSpsLibrary appState, CalendarProvider clock, LastCheckStore bootstrapStep) {
        this.appState = appState;
        this.clock = clock;
        this.bootstrapStep = bootstrapStep;
    }

    @Override
    public void requestPin(PinPromptCallback callback) {
        this.callback = callback;
        if (appState.hasValidSession()) {
            this.callback.onAllowed();
            return;
        }

        long currentTime = this.clock.currentEpochSeconds();
        // getLastCheck is in milliseconds and is converted to seconds first. Example: a last check
        // at 10000 ms is 10 s, so at 16 s the gap is 6 and a refresh is tried. At 15 s the gap of
        // 5 is not over the limit, and the request is denied.
        boolean shouldShowLoading = (currentTime - TimeUnit.MILLISECONDS.toSeconds(bootstrapStep.getLastCheck()) > 5);
        if (shouldShowLoading) {
            // Calls onPromptShown even when refreshing is disabled; in that case the request is
            // denied at once.
            this.callback.onPromptShown();
            // request a refresh that reports back to this listener
            if (appState.initialized) {
                appState.spsLibrary.updateParentalControlInfo(new SyncCompletionCallback(appState.bootstrapStep, appState.clock, this));
            } else {
                this.callback.onDenied();
            }
        } else {
            this.callback.onDenied();
        }
    }

    @Override
    public void onFailure() {
        callback.onDenied();
    }

    @Override
    public void onSuccess() {
        // The session is checked again, since a successful refresh alone does not allow the
        // request.
        if (appState.hasValidSession()) {
            callback.onAllowed();
        } else {
            callback.onDenied();
        }
    }
}
