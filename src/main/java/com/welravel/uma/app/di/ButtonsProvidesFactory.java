/*
 * Supplies a UmaButtonListener from AppModule.provideButtonsConfig, which takes no arguments,
 * while still resolving a UmaSpsLibrary on each get.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.buttons.factory.UmaButtonListener;
import com.welravel.uma.app.sps.UmaSpsLibrary;

import javax.inject.Provider;

/**
 * Factory for the {@link UmaButtonListener} provided by {@link AppModule}.
 */
public final class ButtonsProvidesFactory implements Factory<UmaButtonListener> {
    private final AppModule module;

    private final Provider<UmaSpsLibrary> provider;

    private ButtonsProvidesFactory(AppModule module, Provider<UmaSpsLibrary> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public UmaButtonListener get() {
        // The dependency is resolved but not passed to the module.
        provider.get();
        // The provider call above comes first, so any failure while resolving UmaSpsLibrary stops
        // get before the listener is built; a null listener makes checkNotNull throw
        // NullPointerException with the message shown.
        return Preconditions.checkNotNull(AppModule.provideButtonsConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UmaButtonListener> create(AppModule module, Provider<UmaSpsLibrary> provider) {
        return new ButtonsProvidesFactory(module, provider);
    }
}
