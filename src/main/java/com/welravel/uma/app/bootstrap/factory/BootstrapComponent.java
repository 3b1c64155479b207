/*
 * Declares injection entry points for the bootstrap and splash fragments, and exposes the
 * BootstrapTask bound under the "resume" qualifier.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.uma.app.splash.BaseSplashFragment;
import com.welravel.uma.app.bootstrap.BootstrapFragment;
import com.welravel.uma.app.bootstrap.startup.BootstrapTask;

import javax.inject.Named;

public interface BootstrapComponent {

    void inject(final BootstrapFragment component);

    void inject(BaseSplashFragment fragment);
    @Named("resume")
    BootstrapTask getResumeCoordinator();
}
