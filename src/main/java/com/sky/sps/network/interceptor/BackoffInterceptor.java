/*
 * Fails fast while a backoff window is open, and opens a window of backoffMillis whenever the
 * server answers with a 5xx status.
 */
package com.sky.sps.network.interceptor;

import com.sky.time.Clock;
import com.sky.sps.network.error.SpsServerException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor that rejects requests for a while after an HTTP 5xx error is received
 */
public final class BackoffInterceptor implements Interceptor {

    private final int backoffMillis;
    /**
     * Zero until the first 5xx, so nothing is blocked at first; this mutable state is shared by
     * every call through this instance.
     */
    private long backoffUntil;
    private final Clock clock;

    public BackoffInterceptor(int backoffMillis, Clock clock){
        this.backoffMillis = backoffMillis;
        this.clock = clock;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // While backing off, fail without calling the server
        if (backoffUntil > clock.currentTimeMillis()) {
            throw new SpsServerException();
        }

        Response response = chain.proceed(chain.request());

        // An HTTP 5xx response starts a backoff period
        if (response.code() >= 500) {
            // Example: backoffMillis 30000 at clock 1000 sets 31000, so requests are rejected
            // while the clock reads below 31000; the caller gets the exception, not the 5xx
            // response.
            backoffUntil = clock.currentTimeMillis() + backoffMillis;
            throw new SpsServerException();
        }

        return response;
    }
}
