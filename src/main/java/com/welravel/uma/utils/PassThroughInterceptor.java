/*
 * OkHttp interceptor that sends each request on down the chain unchanged and returns its response
 * as received.
 */
package com.welravel.uma.utils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public final class PassThroughInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
