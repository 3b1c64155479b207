/*
 * Hands out the module's Application, cast to SideloadService.SideloadServiceListener, so whoever
 * asks for that listener type gets the application object.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.services.SideloadService;

/**
 * Factory that provides the module's application as a sideload service listener.
 */
public final class SideloadProvidesFactory implements Factory<SideloadService.SideloadServiceListener> {
    private final AppModule module;

    private SideloadProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SideloadService.SideloadServiceListener get() {
        // The cast throws ClassCastException when the application does not implement the listener;
        // a null application survives the cast but fails checkNotNull.
        return Preconditions.checkNotNull((SideloadService.SideloadServiceListener) module.application,
                "Cannot return null from a non-@Nullable @Provides method");

    }

    public static Factory<SideloadService.SideloadServiceListener> create(AppModule module) {
        return new SideloadProvidesFactory(module);
    }
}
