/*
 * Exposes the module's Application object itself as a CommandConsumer by casting it.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.services.commands.CommandConsumer;

/**
 * Factory that provides the module's application as a {@link CommandConsumer}.
 */
public final class ServicesProvidesFactory implements Factory<CommandConsumer> {
    private final AppModule module;

    private ServicesProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CommandConsumer get() {
        // An application that does not implement CommandConsumer throws ClassCastException at the
        // cast; a null application passes the cast and then fails the null check.
        return Preconditions.checkNotNull((CommandConsumer) module.application,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CommandConsumer> create(AppModule module) {
        return new ServicesProvidesFactory(module);
    }
}
