/*
 * IOException signalling a 5xx response or an active backoff period, with a fixed message and no
 * cause.
 */
package com.sky.sps.network.error;

import java.io.IOException;

/**
 * Exception that is produced for HTTP 5xx responses and for requests made while backing off
 */
public final class SpsServerException extends IOException {

    @Override
    public String getMessage() {
        return "Sps server exception";
    }
}
