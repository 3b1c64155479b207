/*
 * Routes the outcome of a restart request to RestartHandler. Successful params go to
 * handleRestartRequestSuccess. Errors are split by their message: some go to credentials logging
 * on the handler's event bus, and the rest go to handleRestartError.
 */
package com.welravel.uma.app.video.restart;

import com.welravel.uma.app.events.LoginCredentials;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.sky.sps.result.ErrorResult;

/**
 * Restart callback that sends a few listed error messages to credentials logging and all others to
 * the general error handling.
 */
public final class RestartResultCallback implements RestartRequest.RestartCallback {

    final RestartHandler handler;

    public RestartResultCallback(RestartHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(UmaPlaybackParams restartPlaybackParams) {
        handler.handleRestartRequestSuccess(restartPlaybackParams);
    }

    @Override
    public final void onError(ErrorResult error) {
        // These exact messages are logged as credential errors; any other message goes to
        // handleRestartError.
        if ("OVP_00039".equals(error.message) || "OVP_00005".equals(error.message) || "SIGNATURE_VALIDATION_ERROR".equals(error.message) || "HTTP_NETWORK_ERROR".equals(error.message)) {
            // The error's own message is the logged value, so these errors never reach
            // handleRestartError.
            handler.eventBus.logError(new LoginCredentials(error.message, false));
        } else {
            handler.handleRestartError(error);
        }
    }
}
