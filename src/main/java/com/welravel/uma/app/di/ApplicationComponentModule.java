/*
 * Assembles the production configuration of the application graph. It hands AppComponentBase a
 * fixed set of module instances and picks two more through overridden factory methods. The base
 * class receives the module list once, in the constructor, while each override returns a fresh
 * object on every call.
 */
package com.welravel.uma.app.di;

import android.app.Application;

import com.welravel.uma.app.bootstrap.factory.ProductionBootstrapFactory;
import com.welravel.uma.app.di.common.CommonModule;
import com.welravel.uma.app.di.common.HomeNavigationCommonModule;
import com.welravel.uma.app.injection.component.AppComponentBase;
import com.welravel.uma.app.di.config.SkyConfigModule;
import com.welravel.uma.app.drm.EthanDrmModule;
import com.welravel.uma.app.providers.module.ComscoreHolder;
import com.welravel.uma.app.providers.module.ExtendedModule;
import com.welravel.uma.app.location.DefaultLocationModule;
import com.welravel.uma.app.profile.di.ProfileBaseModule;
import com.welravel.uma.app.profile.di.ProfileModule;
import com.welravel.uma.app.providers.AppModuleImpl;
import com.welravel.uma.app.providers.services.ServicesModule;
import com.welravel.uma.app.region2.RegionNavigatorFactory;
import com.welravel.uma.ethan.api.client.ProductionOttDigestClientProvider;
import com.welravel.uma.di.AppScope;

/**
 * Builds the application component from the production modules.
 */
public final class ApplicationComponentModule extends AppComponentBase {
    public ApplicationComponentModule(Application app) {
        // Only ProductionModule and SkyConfigModule take the Application; the other ten are built
        // with no arguments and are passed in this fixed order.
        super(new ProductionModule(app),
                new SkyConfigModule(app),
                new DefaultLocationModule(),
                new AppModuleImpl(),
                new EthanDrmModule(),
                new ProductionBootstrapFactory(),
                new ExtendedModule(),
                new ComscoreHolder(),
                new ServicesModule(),
                new ProfileModule(),
                new ProductionOttDigestClientProvider(),
                new AppScope());
    }

    @Override
    public ProfileBaseModule getEnvironment() {
        // Returns a new RegionNavigatorFactory each time, typed as the ProfileBaseModule the base
        // class declares.
        return new RegionNavigatorFactory();
    }

    @Override
    public CommonModule createHandler() {
        // Also allocates anew on each call, so callers wanting one shared
        // HomeNavigationCommonModule must keep the first result.
        return new HomeNavigationCommonModule();
    }
}
