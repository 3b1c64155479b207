/*
 * IOException thrown when a response signature fails verification, so RetryInterceptor and OkHttp
 * callers treat it as an I/O failure.
 */
package com.sky.sps.network.error;

import java.io.IOException;

/**
 * Exception that is thrown by {@link com.sky.sps.network.interceptor.HeaderSigningInterceptor}
 * when server response signature is not correct
 */
public final class InvalidSignatureException extends IOException {

    @Override
    public String getMessage() {
        return "Invalid signature exception";
    }
}
