/*
 * Prepares authentication request data once, then on each createFragment call initialises the
 * shared authentication injector and returns a new login fragment.
 */
package com.welravel.uma.app.login;

import android.support.v4.app.Fragment;

import com.welravel.rangoauthentication.coordinator.AppSettings;
import com.welravel.rangoauthentication.coordinator.AuthInjectionTarget;
import com.welravel.rangoauthentication.injection2.RangoInjectorImpl;
import com.welravel.rangoauthentication.request.AuthRequest;
import com.welravel.uma.app.configuration.model.ServiceAuthConfiguration;
import com.welravel.uma.utils.DeviceInfo;

import java.util.Map;

/**
 * Creates the login fragment after initialising the authentication library.
 */
public final class LoginFragmentFactory {
    private final AuthRequest authClient;

    public LoginFragmentFactory(ServiceAuthConfiguration serviceAuthConfiguration, DeviceInfo deviceInfo) {
        Map<String, String> headers = serviceAuthConfiguration.headers;
        // These puts change the configuration's own headers map in place and replace any existing
        // value under the same key.
        headers.put("X-SkyOTT-Proposition", deviceInfo.getProposition());
        headers.put("X-SkyOTT-Provider", deviceInfo.getProvider());
        headers.put("X-SkyOTT-Territory", deviceInfo.getTerritory());

        // Built once per factory and reused by every createFragment call.
        this.authClient = new AuthRequest(headers,
                serviceAuthConfiguration.serviceUrl,
                serviceAuthConfiguration.authorizeUrl);
    }

    /**
     * The singleton RangoInjectorImpl is re-initialised on every call, so the latest
     * AppSettings win. Each call also returns a new fragment instance.
     */
    public Fragment createFragment(AppSettings appSettings) {
        AuthRequest request = authClient;
        // headers, clientId and clientSecret come from the AuthRequest built in the constructor,
        // paired with the AppSettings of this call.
        RangoInjectorImpl.getInstance().initialize(request.headers, request.clientId,
                request.clientSecret, appSettings);

        return AuthInjectionTarget.newInstance();
    }
}
