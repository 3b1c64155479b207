package com.welravel.uma.app;

import javax.inject.Inject;

/**
 * {@link AppDependency} is used as an additional injection target.
 */
public final class AppDependency {

   /**
     * Constructor that Dagger uses to provide an instance of {@link AppDependency}.
     */
    @Inject
    public AppDependency() {
    }
}
