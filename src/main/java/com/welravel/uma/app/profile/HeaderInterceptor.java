/*
 * Adds an access-token header, provider and territory headers, and an Accept header naming the API
 * version to every outgoing OkHttp request, reading the token from the session and the provider
 * and territory from device info.
 */
package com.welravel.uma.app.profile;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.utils.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    private final UmaSpsLibrary session;
    private final DeviceInfo deviceInfo;

    public HeaderInterceptor(UmaSpsLibrary session, DeviceInfo deviceInfo) {
        this.session = session;
        this.deviceInfo = deviceInfo;
    }

    @Override public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The values are read on every call, so a newly issued token is used at once; addHeader
        // appends, so any same-named header already on the request is kept beside the new one.
        return chain.proceed(chain.request().newBuilder()
                .addHeader("X-SkyId-Token", "OAuth2 " + session.getAccessToken())
                .addHeader("X-SkyOTT-Provider", deviceInfo.getProvider())
                .addHeader("X-SkyOTT-Territory", deviceInfo.getTerritory())
                .addHeader("Accept", "application/vnd.aggregator.v3+json")
                .build());
    }
}
