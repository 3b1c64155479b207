/*
 * Dagger factory that returns AppModule.application typed as Context, the same object
 * ApplicationFactory returns as Application; get rejects a null through Preconditions.checkNotNull
 * with NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    private ContextFactory(final AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final Context get() {
        return Preconditions.checkNotNull(module.application, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(final AppModule module) {
        return new ContextFactory(module);
    }
}
