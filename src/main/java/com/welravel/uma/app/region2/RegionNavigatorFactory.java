/*
 * Builds the profile's region manager from the stored profile, the features configuration and the
 * stored territory. The profile's subscription region, or null without a profile, goes only to the
 * connected variant. Italy, or the identity-profile region flag, selects a ConnectedRegionManager
 * seeded with the territory's default region. Every other case builds a RegionManager and
 * initialises it here, by restoring its listener's last changed region or else resolving and
 * setting a fresh one. Each branch asks the updater factory for its own updater.
 */
package com.welravel.uma.app.region2;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.profile.di.ProfileBaseModule;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.region.ConnectedRegionManager;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.region.RegionConstants;
import com.welravel.uma.app.region.RegionManager;
import com.welravel.uma.app.region.RegionResolver;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.sky.sps.api.auth.UserProfile;

public final class RegionNavigatorFactory extends ProfileBaseModule {
    @Override
    public final MutableRegionManager buildProfileStep(ConfigurationStep configurationStep, Store<Profile> profileStore,
                                                          RegionStateStore regionStateStore, TerritoryStorage territoryStorage,
                                                          RegionResolver regionResolver, ServiceListUpdater.UpdaterFactory updaterFactory,
                                                          UmaSpsLibrary spsLibrary) {
        MutableRegionManager manager;

        new RegionConstants();
        Profile profile = profileStore.get();
        // A missing stored profile is allowed and gives no subscription region.
        Region subscriptionRegion = (profile == null ? null : profile.subscription);
        FeaturesConfiguration mFeaturesConfiguration = configurationStep.getConfiguration().mFeaturesConfiguration;
        Territory territory = territoryStorage.getTerritory();
        // The flag counts as off when the configuration carries no features section.
        boolean regionFromIdentityProfile = (mFeaturesConfiguration != null && mFeaturesConfiguration.regionFromIdentityProfileEnabled);

        // Either condition alone is enough, so the flag also switches non-Italy territories to the
        // connected manager.
        if (Territory.ITALY.equals(territory) || regionFromIdentityProfile) {
            Region region = RegionResolver.defaultFor(territory);
            manager = new ConnectedRegionManager(regionStateStore, subscriptionRegion, region, updaterFactory.createUpdater(), spsLibrary, regionFromIdentityProfile);
        }
        else {
            UserProfile userProfile;
            // The country code comes from the login session's user details, and is an empty string
            // when none are available.
            manager = new RegionManager(regionStateStore, territoryStorage, regionResolver, updaterFactory.createUpdater(),
                    (userProfile = spsLibrary.loginSession.getUserDetails()) != null ? userProfile.dthCountryCode : "");
            RegionManager regionManager = (RegionManager)manager;
            // Marks the manager initialised before its region is set, so both paths below run on
            // an initialised manager.
            regionManager.logMessage("initialise");
            regionManager.initialised = true;
            // Assumes the listener already holds a value; its region is the last region that was
            // changed, or null.
            Region lastChangedRegion = regionManager.listener.get().region;
            if (lastChangedRegion != null) {
                StringBuilder message = new StringBuilder();
                message.append("using last changed region: ");
                message.append(lastChangedRegion);
                regionManager.logMessage(message.toString());
                // Writes the restored region straight into the field instead of going through
                // setRegion as the other branch does.
                regionManager.region = lastChangedRegion;
            }
            else {
                // With nothing to restore, the resolved region is applied through setRegion.
                regionManager.setRegion(regionManager.resolveRegion());
            }
        }

        return manager;
    }

}
