/*
 * Sends a request again through the rest of the OkHttp chain while the response is not 2xx. It
 * gives up after three retries and returns the last response either way.
 */
package com.welravel.rangoauthentication.network;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class RetryInterceptor implements Interceptor {

    private static final int MAX_RETRY_ATTEMPTS = 3;

    @Inject public RetryInterceptor() {
    }

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        // An IOException from proceed is not caught, so it ends the attempts and propagates to the
        // caller.
        Response response = chain.proceed(request);
        int retryCount = 0;

        // Sends the same request again, at most MAX_RETRY_ATTEMPTS more times.
        while (!response.isSuccessful() && retryCount < MAX_RETRY_ATTEMPTS) {
            retryCount++;
            // The failed response is closed before the next attempt to release its body and
            // connection. A request that keeps getting 500 is sent four times in total.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
