/*
 * Turns bootstrap load callbacks into error logging only: each exception is passed to ErrorLogger,
 * while success and completion notices are ignored.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.core.Step;
import com.welravel.common.LoadCallback;
import com.welravel.uma.app.errors.ErrorLogger;

final class ErrorLoggingCallback implements LoadCallback {

    @Override
    public void onError(Exception e) {
        ErrorLogger.logError(e);
    }

    @Override
    public void onSuccess(Step step) {
        /* no-op */
    }

    @Override
    public void onComplete(Step step) {
        /* no-op */
    }
}
