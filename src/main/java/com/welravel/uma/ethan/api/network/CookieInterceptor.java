package com.welravel.uma.ethan.api.network;

import com.welravel.uma.app.sps.UmaSpsLibrary;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.q;

/**
 * OkHttp interceptor that adds the session access token as a cookie on each outgoing request.
 */
public final class CookieInterceptor implements q {

    private final UmaSpsLibrary session;

    public CookieInterceptor(final UmaSpsLibrary session) {
        this.session = session;
    }

    // Sends the OAuth access token as a cookie with every request
    @Override
    public final Response a(final q.a_2 chain) throws IOException {
        // The token is read per request, so a refreshed token is picked up without rebuilding the
        // client; a null token is sent as "oauth=null".
        return chain.a(
                chain.a()
                        .a()
                        .b("Cookie", "oauth=" + session.getAccessToken())
                        .a());
    }
}
