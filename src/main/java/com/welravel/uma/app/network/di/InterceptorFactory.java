/*
 * Supplies a SkyOttHeaderInterceptor built from the utils DeviceInfo. Each get() fetches the
 * device info again and returns a new interceptor, so calls share nothing beyond what the provider
 * itself shares.
 */
package com.welravel.uma.app.network.di;

import com.welravel.uma.utils.DeviceInfo;
import com.welravel.uma.utils.SkyOttHeaderInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterceptorFactory implements Factory<SkyOttHeaderInterceptor> {
    private final Provider<DeviceInfo> deviceInfoProvider;

    private InterceptorFactory(Provider<DeviceInfo> deviceInfoProvider) {
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public SkyOttHeaderInterceptor get() {
        return Preconditions.checkNotNull(new SkyOttHeaderInterceptor(deviceInfoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SkyOttHeaderInterceptor> create(Provider<DeviceInfo> deviceInfoProvider) {
        return new InterceptorFactory(deviceInfoProvider);
    }
}
