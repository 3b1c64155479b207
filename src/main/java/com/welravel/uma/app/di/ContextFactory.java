package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import android.content.Context;

/**
 * Returns the Application held by the module as the Context; the same object is shared with
 * ApplicationFactory.
 */
public final class ContextFactory implements b_2<Context> {
    private final AppModule module;

    private ContextFactory(final AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final Context get() {
        // The check fails if the module was built with a null Application.
        return d.a(module.application, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<Context> create(final AppModule module) {
        return new ContextFactory(module);
    }
}
