/*
 * Provides a DialogHost carrying the pin_error_pin_not_set_up message, read from string resources
 * through the context on each get().
 */
package com.welravel.uma.app.di.parental;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.actions.DialogHost;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinErrorFactory implements Factory<DialogHost> {
    private final PinErrorModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final DialogHost get() {
        // The string is looked up per call, so a locale change is picked up the next time a host
        // is built.
        return Preconditions.checkNotNull(new DialogHost(this.contextProvider.get().getString(R.string.pin_error_pin_not_set_up)), "Cannot return null from a non-@Nullable @Provides method");
    }

    private PinErrorFactory(PinErrorModule pinErrorModule, Provider<Context> provider) {
        assert pinErrorModule != null;
        this.module = pinErrorModule;
        assert provider != null;
        this.contextProvider = provider;
    }

    /**
     * Static entry point to the private constructor.
     */
    public static Factory<DialogHost> create(PinErrorModule pinErrorModule, Provider<Context> provider) {
        return new PinErrorFactory(pinErrorModule, provider);
    }
}
