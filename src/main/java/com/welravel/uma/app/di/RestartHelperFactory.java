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
    private final Provider<BuildInfo> commonProvider;
    private final Provider<DeviceInfo> appProvider;

    private RestartHelperFactory(final AppModule module,
                          final Provider<Context> contextProvider,
                          final Provider<BuildInfo> commonProvider,
                          final Provider<DeviceInfo> appProvider) {
        // The null checks only run when assertions are enabled. Without them, a null provider
        // shows up as a NullPointerException in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert commonProvider != null;
        this.commonProvider = commonProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public final RestartHelper get() {
        // The values are fetched in the order context, build info, then device info, which matches
        // the constructor's parameter order.
        return Preconditions.checkNotNull(AppModule.provideUtilsConfig(contextProvider.get(), commonProvider.get(), appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RestartHelper> create(final AppModule module,
                                            final Provider<Context> contextProvider,
                                            final Provider<BuildInfo> commonProvider,
                                            final Provider<DeviceInfo> appProvider) {
        return new RestartHelperFactory(module, contextProvider, commonProvider, appProvider);
    }
}
