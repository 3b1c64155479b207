/*
 * Base module whose single method builds the mutable region manager from the configuration step,
 * the profile store, the region state store, territory storage, the region resolver, the service
 * updater factory and the SPS library.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.RegionResolver;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.services.ServiceListUpdater.UpdaterFactory;

public class ProfileBaseModule {
    /**
     * Calling this on the base class always throws, so the factory that calls it needs an instance
     * of a subclass that overrides it.
     */
    public MutableRegionManager buildProfileStep(ConfigurationStep configStep, Store<Profile> cache,
                                          RegionStateStore navigator, TerritoryStorage bootstrapStep, RegionResolver stepConfig,
                                                 UpdaterFactory servicesFactory, UmaSpsLibrary dependencyProvider) {
        throw new UnsupportedOperationException("Must be implemented by child class");
    }
}
