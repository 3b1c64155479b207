package com.welravel.uma.utils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.q;

/**
 * Forwards each request unchanged.
 */
public final class PassThroughInterceptor implements q {
    @Override
    public final Response a(q.a_2 chain) throws IOException {
        Request request = chain.a();
        return chain.a(request);
    }
}
