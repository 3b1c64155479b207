/*
 * Supplies a ThreadMarker from the static AppModule.provideServiceCache, which takes no arguments;
 * a null result becomes a NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.services.worker.ThreadMarker;

/**
 * Factory for the {@link ThreadMarker} provided by {@link AppModule}.
 */
public final class ServiceBindingProvidesFactory implements Factory<ThreadMarker> {
    private final AppModule module;

    private ServiceBindingProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ThreadMarker get() {
        // Nothing is cached here, so each get hands back whatever provideServiceCache returns on
        // that call.
        return Preconditions.checkNotNull(AppModule.provideServiceCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ThreadMarker> create(AppModule module) {
        return new ServiceBindingProvidesFactory(module);
    }
}
