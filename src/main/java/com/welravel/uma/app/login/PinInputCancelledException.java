package com.welravel.uma.app.login;

import com.sky.sps.result.ErrorResult;

/**
 * Error result used to indicate PIN input has been cancelled.
 */
public final class PinInputCancelledException extends ErrorResult {
    public PinInputCancelledException() {
        // Fixed message. Callers tell cancel apart from dismiss by type.
        super("Pin input cancelled");
    }
}
