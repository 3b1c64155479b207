package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.connectivity.ConnectivityNavigator;

import javax.inject.Provider;

/**
 * Factory for the {@link ConnectivityNavigator} provided by {@link AppModule}.
 */
public final class HomeProvidesFactory implements Factory<ConnectivityNavigator> {
    private final AppModule module;

    private final Provider<IntentFactory> provider;

    private HomeProvidesFactory(AppModule module, Provider<IntentFactory> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * A IntentFactory is obtained from the provider on every get and passed to AppModule, which
     * builds the ConnectivityNavigator.
     */
    @Override
    public ConnectivityNavigator get() {
        return Preconditions.checkNotNull(AppModule.provideHelperStatus(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectivityNavigator> create(AppModule module,
            Provider<IntentFactory> provider) {
        return new HomeProvidesFactory(module, provider);
    }
}
