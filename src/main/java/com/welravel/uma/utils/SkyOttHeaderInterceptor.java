package com.welravel.uma.utils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.q;

public final class SkyOttHeaderInterceptor implements q {
    private DeviceInfo deviceInfo;

    public SkyOttHeaderInterceptor() {
        this(null);
    }

    public SkyOttHeaderInterceptor(final DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final Response a(q.a_2 chain) throws IOException {
        final Request originalRequest = chain.a();
        // With no DeviceInfo the request passes unchanged; otherwise the OTT headers are added and
        // User-Agent is set.
        final Request request = deviceInfo != null ? originalRequest.a().a("X-SkyOTT-Proposition",
            deviceInfo.getProposition())
            .a("X-SkyOTT-Device", deviceInfo.getDeviceType())
            .a("X-SkyOTT-Platform", deviceInfo.getPlatform())
            .a("X-SkyOTT-Territory", deviceInfo.getTerritory())
            .a("X-SkyOTT-Provider", deviceInfo.getProvider())
            .a("X-SkyOTT-Application", deviceInfo.getUserAgentPrefix())
            .a("User-Agent", deviceInfo.getUserAgent())
            .a() : originalRequest;
        return chain.a(request);
    }
}
