package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.app.HelperStatus;
import com.welravel.uma.app.connectivity.ConnectivityNavigator;

import javax.inject.Provider;

/**
 * Factory for the {@link ConnectivityNavigator} provided by {@link AppModule}.
 */
public final class HomeProvidesFactory implements b_2<ConnectivityNavigator> {
    private final AppModule module;

    private final Provider<HelperStatus> provider;

    private HomeProvidesFactory(AppModule module, Provider<HelperStatus> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * A HelperStatus is obtained from the provider on every get and passed to AppModule, which
     * builds the ConnectivityNavigator.
     */
    @Override
    public ConnectivityNavigator get() {
        return d.a(AppModule.provideHelperStatus(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ConnectivityNavigator> create(AppModule module,
            Provider<HelperStatus> provider) {
        return new HomeProvidesFactory(module, provider);
    }
}
