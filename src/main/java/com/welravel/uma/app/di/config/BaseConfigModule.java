/*
 * Holds the base configuration module. The Context and InputStream constructors each load the
 * configuration through ConfigLoader as part of construction. provideConfigEndpoint supplies the
 * string that ConfigEndpointFactory hands on.
 */
package com.welravel.uma.app.di.config;

import android.content.Context;

import com.welravel.uma.app.configuration.ConfigLoader;
import com.welravel.uma.app.error22.AppRuntimeException;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class BaseConfigModule {

    public BaseConfigModule() {

    }

    public BaseConfigModule(Context context) {
        // An IOException from loading is rethrown as an unchecked AppRuntimeException, so
        // construction fails rather than returning a module whose configuration never loaded.
        try {
            ConfigLoader.loadFromResources(context);
        } catch (IOException exception) {
            throw new AppRuntimeException("Base configuration could not be loaded: ", exception);
        }
    }

    public BaseConfigModule(InputStream inputStream) {
        try {
            ConfigLoader.loadFromStream(inputStream);
        } catch (IOException exception) {
            throw new AppRuntimeException("Base configuration could not be loaded: ", exception);
        }
    }

    /**
     * Protected and non-final, so a subclass can supply its own endpoint; ConfigEndpointFactory
     * calls this on every get().
     */
    @Named("configEndpoint")
    protected String provideConfigEndpoint() {
        return "";
    }
}
