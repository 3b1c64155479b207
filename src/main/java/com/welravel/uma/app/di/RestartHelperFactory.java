/*
 * Dagger factory that hands out a RestartHelper: get() resolves a Context, a BuildInfo and a
 * DeviceInfo from its providers, passes them to the static AppModule.provideUtilsConfig and
 * rejects a null result. Instances come only from create, since the constructor is private. No
 * result is cached, so each get() call runs provideUtilsConfig again, and the providers alone
 * decide whether the inputs are shared between calls.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.utils.RestartHelper;

import javax.inject.Provider;

/**
 * Builds a RestartHelper through the static provideUtilsConfig. The module reference is held but
 * unused.
 */
public final class RestartHelperFactory implements Factory<RestartHelper> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<BuildInfo> buildInfoProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;

    private RestartHelperFactory(final AppModule module,
                          final Provider<Context> contextProvider,
                          final Provider<BuildInfo> buildInfoProvider,
                          final Provider<DeviceInfo> deviceInfoProvider) {
        // The null checks only run when assertions are enabled. Without them, a null provider
        // shows up as a NullPointerException in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert buildInfoProvider != null;
        this.buildInfoProvider = buildInfoProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException carrying the given message if
     * provideUtilsConfig returns null, so callers of get() never receive null.
     */
    @Override
    public final RestartHelper get() {
        // The values are fetched in the order context, build info, then device info, which matches
        // the constructor's parameter order.
        return Preconditions.checkNotNull(AppModule.provideUtilsConfig(contextProvider.get(), buildInfoProvider.get(), deviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The static entry point used for wiring, and it adds no checks beyond the constructor's
     * assertions.
     */
    public static Factory<RestartHelper> create(final AppModule module,
                                            final Provider<Context> contextProvider,
                                            final Provider<BuildInfo> buildInfoProvider,
                                            final Provider<DeviceInfo> deviceInfoProvider) {
        return new RestartHelperFactory(module, contextProvider, buildInfoProvider, deviceInfoProvider);
    }
}
