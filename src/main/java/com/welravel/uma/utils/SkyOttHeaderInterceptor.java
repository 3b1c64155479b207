/*
 * OkHttp interceptor that adds proposition, device, platform, territory, provider, application and
 * User-Agent headers from DeviceInfo to each request. With no DeviceInfo, as from the no-argument
 * constructor, requests go through unchanged.
 */
package com.welravel.uma.utils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public final class SkyOttHeaderInterceptor implements Interceptor {
    private DeviceInfo deviceInfo;

    public SkyOttHeaderInterceptor() {
        this(null);
    }

    public SkyOttHeaderInterceptor(final DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        // addHeader appends rather than replaces, and OkHttp rejects null values, so every getter
        // used here must return non-null.
        final Request request = deviceInfo != null ? originalRequest.newBuilder().addHeader("X-SkyOTT-Proposition",
            deviceInfo.getProposition())
            .addHeader("X-SkyOTT-Device", deviceInfo.getDeviceType())
            .addHeader("X-SkyOTT-Platform", deviceInfo.getPlatform())
            .addHeader("X-SkyOTT-Territory", deviceInfo.getTerritory())
            .addHeader("X-SkyOTT-Provider", deviceInfo.getProvider())
            .addHeader("X-SkyOTT-Application", deviceInfo.getUserAgentPrefix())
            .addHeader("User-Agent", deviceInfo.getUserAgent())
            .build() : originalRequest;
        return chain.proceed(request);
    }
}
