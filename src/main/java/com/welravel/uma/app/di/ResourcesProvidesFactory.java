/*
 * Returns the Resources of the Application held in the module's application field and rejects
 * null.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.res.Resources;

/**
 * Factory for the Android resources of the module's application.
 */
public final class ResourcesProvidesFactory implements Factory<Resources> {
    private final AppModule module;

    private ResourcesProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Resources get() {
        // Unlike the static calls in sibling factories, this reads the module instance, so it
        // needs a module whose application was set when the module was built.
        return Preconditions.checkNotNull(module.application.getResources(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Resources> create(AppModule module) {
        return new ResourcesProvidesFactory(module);
    }
}
