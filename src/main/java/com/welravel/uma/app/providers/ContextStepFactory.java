/*
 * Supplies the TimeSource binding by building a BltTimeSource from the Context that the injected
 * provider yields. Every get() reads the provider again and returns a new BltTimeSource, so no
 * time source is cached here.
 */
package com.welravel.uma.app.providers;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.uma.app.time.BltTimeSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a BltTimeSource built from the context.
 */
public final class ContextStepFactory implements Factory<TimeSource> {
    @SuppressWarnings("unused")
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private ContextStepFactory(AppModule module,
                               Provider<Context> contextProvider) {
        // Only enforced when assertions are enabled. Without them, a null contextProvider surfaces
        // as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final TimeSource get() {

        // The Context is fetched per call rather than at construction, so each instance uses
        // whatever Context the provider returns at that moment.
        Context context = contextProvider.get();
        return Preconditions.checkNotNull(
                new BltTimeSource(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TimeSource> create(AppModule module, Provider<Context> contextProvider) {
        return new ContextStepFactory(module, contextProvider);
    }
}
