/*
 * Waits for one DRM status event and turns it into a yes-or-no answer. Whichever of the three
 * listener methods runs first reads whether the checker's service is started, and complete
 * detaches the listener and passes that flag to the callback. The listener has to be registered
 * with checker.service before any event arrives. All three handlers share the done flag.
 */
package com.welravel.uma.app.boxconnection;

import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.DrmStatusListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Status listener that reports the DRM state to the {@link DrmChecker.DrmCheckCallback} once
 * and then unregisters itself.
 */
final class DrmCheckListener implements DrmStatusListener {
    /**
     * Source of the started state, and where this listener unregisters itself.
     */
    final DrmChecker checker;
    /**
     * Receives the started flag read by whichever handler completes first.
     */
    final DrmChecker.DrmCheckCallback callback;
    /**
     * Latches once the result is delivered, so later status events are ignored.
     */
    final AtomicBoolean done;

    /**
     * Begins unfinished; the first of onStarted, onStatusError or onStopped completes it.
     */
    DrmCheckListener(final DrmChecker aChecker, final DrmChecker.DrmCheckCallback aDrmCheckCallback) {
        checker = aChecker;
        callback = aDrmCheckCallback;
        done = new AtomicBoolean(false);
    }

    @Override
    public final void onStarted() {
        // The answer is the service's started state when the event arrives, not the kind of event,
        // so a stopped event still reports true if isStarted returns true.
        boolean widevineActive = checker.service.isStarted();
        if (!done.get()) {
            complete(widevineActive);
        }
    }

    @Override
    public final void onStatusError(final DrmError aDrmError, final int aThirdPartyErrorCode) {
        // An error does not fail the check; the answer is still whatever isStarted returns at that
        // moment.
        boolean widevineActive = checker.service.isStarted();
        String errorMessage = " errorCode " + aDrmError
                + "', thirdPartyErrorCode " + aThirdPartyErrorCode + ", DRM active=" + widevineActive;

        // The built message is not passed anywhere; the completion below does not depend on it.
        final StringBuilder errorMessageBuilder = new StringBuilder();
        errorMessageBuilder.append("BCF: DrmInitialisationCheck.check.onDrmActivationError ");
        errorMessageBuilder.append(errorMessage);
        if (!done.get()) {
            complete(widevineActive);
        }
    }

    @Override
    public final void onStopped() {
        boolean widevineActive = checker.service.isStarted();

        if (!done.get()) {
            complete(widevineActive);
        }
    }

    /**
     * Unregisters before setting the flag and notifying, so the callback runs with this listener
     * already detached and any further event is dropped by the flag check.
     */
    private void complete(final boolean aIsActive) {
        checker.service.onPlayerRemoved(this);
        done.set(true);
        callback.onDrmChecked(aIsActive);
    }
}
