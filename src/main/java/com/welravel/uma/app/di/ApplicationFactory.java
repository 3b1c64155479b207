/*
 * Dagger factory that hands out the Application stored in AppModule; each get reads
 * module.application and turns a null into a NullPointerException through
 * Preconditions.checkNotNull.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

public final class ApplicationFactory implements Factory<Application> {
    private final AppModule module;

    private ApplicationFactory(final AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final Application get() {
        return Preconditions.checkNotNull(module.application, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(final AppModule module) {
        return new ApplicationFactory(module);
    }
}
