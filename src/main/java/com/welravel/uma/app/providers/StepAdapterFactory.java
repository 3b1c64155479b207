/*
 * Exposes the UmaSpsLibrary under the Sps type by returning exactly what the UmaSpsLibrary
 * provider yields. When that provider returns a shared instance, the Sps and the library are the
 * same object.
 */
package com.welravel.uma.app.providers;

import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.uma.app.sps.UmaSpsLibrary;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the UmaSpsLibrary as Sps.
 */
public final class StepAdapterFactory implements Factory<Sps> {
    @SuppressWarnings("unused")
    private final AppModule module;
    private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

    private StepAdapterFactory(
            AppModule module, Provider<UmaSpsLibrary> umaSpsLibraryProvider) {
        assert module != null;
        this.module = module;
        assert umaSpsLibraryProvider != null;
        this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    }

    @Override
    public final Sps get() {
        // No new object is made here, so a null from the upstream provider does reach this check
        // and throws NullPointerException.
        return Preconditions.checkNotNull(
                umaSpsLibraryProvider.get(), "Cannot return null from a non-@Nullable @Provides method");

    }

    public static Factory<Sps> create(
            AppModule module, Provider<UmaSpsLibrary> umaSpsLibraryProvider) {
        return new StepAdapterFactory(module, umaSpsLibraryProvider);
    }
}
