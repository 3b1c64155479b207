package com.welravel.uma.app.login;

import com.sky.sps.result.ErrorResult;

/**
 * Error result used to indicate PIN input has been dismissed.
 */
public final class PinInputDismissedException extends ErrorResult {
    public PinInputDismissedException() {
        // Fixed message, distinct from the cancelled result.
        super("Pin input dismissed");
    }
}
