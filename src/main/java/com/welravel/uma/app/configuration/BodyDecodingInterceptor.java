/*
 * Rewrites the body of each successful HTTP response: the body bytes go through the encode method
 * of the crypto provider in CryptoHolder, and the resulting string becomes the new body. Failed
 * responses pass through untouched. The new body's media type comes from the Content-Type header,
 * or is application/json when that header is absent.
 */
package com.welravel.uma.app.configuration;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Passes the body of a successful response through the crypto provider,
 * defaulting the content type to json when none is set.
 */
public final class BodyDecodingInterceptor implements Interceptor {

    private final CryptoHolder configHolder;

    public BodyDecodingInterceptor(final CryptoHolder configHolder) {
        this.configHolder = configHolder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        // Only 2xx responses are rewritten, so error bodies reach callers exactly as the server
        // sent them.
        if (response.isSuccessful()) {

            String contentType = response.header("Content-Type");
            if (TextUtils.isEmpty(contentType)) {
                contentType = "application/json";
            }

            String bodyString = "";

            // HEAD responses carry no body, so reading is skipped and the new body is the empty
            // string.
            if (!response.request().method().equals("HEAD")) {
                final byte[] bytes = response.body().bytes();
                bodyString = null;
                if (bytes != null) {
                    bodyString = configHolder.wrapped.encode(bytes);
                }
            }

            final Response.Builder builder = response.newBuilder();
            builder.body(ResponseBody.create(MediaType.parse(contentType), bodyString));

            response = builder.build();
        }

        return response;
    }
}
