/*
 * OkHttp interceptor that sets an Authorization header of "Basic " followed by the stored
 * credentials on each request, applying no encoding, and passes requests through unchanged when
 * the credentials are null.
 */
package com.welravel.uma.app.login;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BasicAuthInterceptor implements Interceptor
{

    private String credentials;

    public BasicAuthInterceptor (String credentials)
    {
        this.credentials = credentials;
    }

    @Override
    public final Response intercept (Chain chain) throws IOException
    {
        Request request = chain.request();
        if (credentials != null)
        {
            String basic = "Basic " + credentials;
            // header() replaces any existing Authorization value instead of adding a second one.
            request = request.newBuilder().header("Authorization", basic).build();
        }
        return chain.proceed(request);
    }
}
