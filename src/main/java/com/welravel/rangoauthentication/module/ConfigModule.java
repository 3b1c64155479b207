/*
 * Keeps the values handed to RangoInjectorImpl.initialize for the providers that read them
 * directly.
 */
package com.welravel.rangoauthentication.module;

import com.welravel.rangoauthentication.coordinator.AppSettings;

import java.util.Map;

import javax.inject.Singleton;

/**
 * Dagger module holding the authentication configuration.
 */
@Singleton
public final class ConfigModule {
    /**
     * The map reference is kept as passed, so later changes to the caller's map show through
     * HeadersProvider.
     */
    final Map<String, String> headers;
    final String signInUrl;
    final String authorizeUrl;
    final AppSettings callback;

    public ConfigModule(Map<String, String> headers, String signInUrl, String authorizeUrl, AppSettings callback) {
        this.headers = headers;
        this.signInUrl = signInUrl;
        this.authorizeUrl = authorizeUrl;
        this.callback = callback;
    }
}
