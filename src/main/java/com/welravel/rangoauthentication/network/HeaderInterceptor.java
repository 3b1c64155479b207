/*
 * Adds the same injected set of headers to every outgoing OkHttp request, then passes the rebuilt
 * request down the chain. The map comes from the binding named HEADERS.
 */
package com.welravel.rangoauthentication.network;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class HeaderInterceptor implements Interceptor {

    /**
     * May be null, and then intercept sends the request without adding anything.
     */
    private Map<String, String> headers;

    @Inject public HeaderInterceptor(@Named("HEADERS") final Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader appends rather than replaces, so a header already on the request ends
                // up with two values.
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
