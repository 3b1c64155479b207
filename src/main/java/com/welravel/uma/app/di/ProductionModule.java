/*
 * Specialises AppModule for the production build by choosing concrete classes. It picks the
 * configuration model class, a utils DeviceInfo built from screen size and territory storage, and
 * a BuildInfo for the bootstrap steps. It also chooses a NetworkStateMonitor as the connectivity
 * monitor and an AppStateKeeper that combines the application with that monitor.
 */
package com.welravel.uma.app.di;

import android.app.Application;
import android.content.Context;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.BuildInfo;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.model.SkyQUmaConfigurationModel;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.box.AppStateKeeper;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.services.NetworkStateMonitor;

/**
 * {@link AppModule} with the application's concrete configuration model, state keeper and
 * connectivity monitor.
 */
public final class ProductionModule extends AppModule {
    public ProductionModule(Application application) {
        super(application);
    }

    @Override
    protected Class<? extends UmaConfigurationModel> provideConfigModelClass() {
        return SkyQUmaConfigurationModel.class;
    }

    @Override
    protected com.welravel.uma.utils.DeviceInfo provideStubVideo(DeviceInfo deviceInfo,
            TerritoryStorage storage) {
        // Returns the utils DeviceInfo, a different type from the app DeviceInfo parameter; only
        // isSmallScreen is read from the parameter, and the two string arguments are fixed
        // literals.
        return new com.welravel.uma.utils.DeviceInfo(deviceInfo.isSmallScreen(), "exampletv", "exampletv", storage);
    }

    @Override
    public com.welravel.bootstrap.uma.steps.device.DeviceInfo provideBootstrapStepsStub() {
        return new BuildInfo();
    }

    @Override
    public ConnectivityState provideAppStateStub(Application application, ConnectivityMonitor connectivityMonitor) {
        // Both arguments must be the concrete classes the constructor below needs; otherwise an
        // AssertionError is thrown here, before the casts could raise a ClassCastException.
        if (!(application instanceof SkyQUmaApplication) || !(connectivityMonitor instanceof NetworkStateMonitor)) {
            throw new AssertionError("Unchecked/unconfirmed cast");
        }
        return new AppStateKeeper((SkyQUmaApplication) application, (NetworkStateMonitor) connectivityMonitor);
    }

    @Override
    public ConnectivityMonitor provideAppService(Context context, CrashReporter crashReporter) {
        return new NetworkStateMonitor(context, crashReporter);
    }
}
