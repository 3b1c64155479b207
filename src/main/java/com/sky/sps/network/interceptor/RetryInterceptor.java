/*
 * Repeats a call through the rest of the chain when it throws an IOException, making at most one
 * first attempt plus maxRetries retries.
 */
package com.sky.sps.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor that performs retries in case of intermittent network problems
 */
public final class RetryInterceptor implements Interceptor {

    private final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        IOException exceptionCause = null;
        Response response = null;
        int retryCount = 0;

        try {
            response = chain.proceed(chain.request());
        } catch (IOException ex) {
            exceptionCause = ex;
        }

        boolean isSuccess = exceptionCause == null;
        // Example: maxRetries 2 allows three attempts in all; with 0 the first failure is rethrown
        // at once. A response of any status counts as success.
        while (!isSuccess && retryCount < maxRetries) {
            try {
                response = chain.proceed(chain.request());
                isSuccess = true;
            } catch (IOException ex) {
                ++retryCount;
                exceptionCause = ex;
            }
        }

        if (!isSuccess) {
            // Only the last exception is rethrown; earlier ones are dropped.
            throw exceptionCause;
        }

        return response;
    }
}
