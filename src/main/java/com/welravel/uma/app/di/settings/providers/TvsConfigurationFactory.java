/*
 * Dagger factory that returns the TvsConfiguration held by the application-wide configuration,
 * reached through a static accessor rather than an injected dependency.
 */
package com.welravel.uma.app.di.settings.providers;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.configuration.model.TvsConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TvsConfigurationFactory
        implements Factory {
    private final ClientModule module;

    @Override
    public final Object get() {
        // The field is read again on every get(), so a replaced configuration is picked up; a null
        // value throws NullPointerException with this message.
        return Preconditions.checkNotNull(UmaApplicationBase.getConfiguration().mTvsConfiguration, "Cannot return null from a non-@Nullable @Provides method");
    }

    private TvsConfigurationFactory(ClientModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<TvsConfiguration> create(ClientModule module) {
        return new TvsConfigurationFactory(module);
    }
}
