/*
 * OkHttp interceptor that copies each outgoing request, adds a Cookie header carrying the
 * session's access token, and sends the copy on down the chain.
 */
package com.welravel.uma.ethan.api.network;

import com.welravel.uma.app.sps.UmaSpsLibrary;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;

public final class CookieInterceptor implements Interceptor {

    private final UmaSpsLibrary session;

    public CookieInterceptor(final UmaSpsLibrary session) {
        this.session = session;
    }

    // Sends the OAuth access token as a cookie with every request
    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        // header() replaces any Cookie header already on the request, so cookies set earlier are
        // dropped. The token is read again on every request, so a refreshed token is used from the
        // next call on.
        return chain.proceed(
                chain.request()
                        .newBuilder()
                        .header("Cookie", "oauth=" + session.getAccessToken())
                        .build());
    }
}
