/*
 * Lets callers ask one object for four injection entry points, the app, bootstrap and application
 * components and the video injector, each through its own getter.
 */
package com.welravel.uma.app.di;

import com.welravel.uma.app.bootstrap.factory.BootstrapComponent;
import com.welravel.uma.app.di2.VideoInjector;

/**
 * Implemented by the activities that hand their fragments and views the components that inject
 * them.
 */
public interface ComponentHost {
    AppComponent getAppComponent();

    BootstrapComponent getBootstrapComponent();

    ApplicationComponent getApplicationComponent();

    VideoInjector getVideoInjector();
}
