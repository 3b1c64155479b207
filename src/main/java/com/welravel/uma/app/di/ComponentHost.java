package com.welravel.uma.app.di;

import com.welravel.uma.app.bootstrap.factory.BootstrapComponent;
import com.welravel.uma.app.di2.VideoInjector;

/**
 * Accessor names differ from their return types, so callers must choose by the return type.
 */
public interface ComponentHost {
    AppComponent getContentRegistry();

    BootstrapComponent getSettingsAccess();

    ApplicationComponent getBootstrapSteps();

    VideoInjector getTvGuideAccess();
}
