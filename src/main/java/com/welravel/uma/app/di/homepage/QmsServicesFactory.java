/*
 * Provides the ServiceListSource binding as a new ServiceListLoader built from an Android Context,
 * a ServiceListUpdater.UpdaterFactory and a MutableRegionManager. Each get() asks all three
 * providers once, in argument order, and returns a separate loader. Nothing is cached here, so
 * whether callers share one loader depends on how the component scopes this factory.
 */
package com.welravel.uma.app.di.homepage;

import android.content.Context;

import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.ethan.api.services.ServiceListLoader;
import com.welravel.uma.ethan.api.services.ServiceListSource;
import com.welravel.uma.ethan.api.services.ServiceListUpdater.UpdaterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QmsServicesFactory implements Factory<ServiceListSource> {
    private final Provider<Context> contextProvider;
    private final Provider<UpdaterFactory> updaterFactoryProvider;
    private final Provider<MutableRegionManager> mutableRegionManagerProvider;

    @Override
    public ServiceListSource get() {
        // The values go to the loader constructor in the order Context, UpdaterFactory, region
        // manager. A new object is never null, so the check cannot throw.
        return Preconditions.checkNotNull(new ServiceListLoader(this.contextProvider.get(), this.updaterFactoryProvider.get(), this.mutableRegionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts run only when assertions are enabled; without them a null provider is stored and
     * throws on the first get().
     */
    private QmsServicesFactory(Provider<Context> contextProvider, Provider<UpdaterFactory> updaterFactoryProvider, Provider<MutableRegionManager> mutableRegionManagerProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert updaterFactoryProvider != null;
        this.updaterFactoryProvider = updaterFactoryProvider;
        assert mutableRegionManagerProvider != null;
        this.mutableRegionManagerProvider = mutableRegionManagerProvider;
    }

    public static Factory<ServiceListSource> create(Provider<Context> contextProvider, Provider<UpdaterFactory> updaterFactoryProvider, Provider<MutableRegionManager> mutableRegionManagerProvider) {
        return new QmsServicesFactory(contextProvider, updaterFactoryProvider, mutableRegionManagerProvider);
    }
}
