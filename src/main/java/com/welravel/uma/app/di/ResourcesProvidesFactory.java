package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import android.content.res.Resources;

/**
 * Factory for the Android resources of the module's application.
 */
public final class ResourcesProvidesFactory implements b_2<Resources> {
    private final AppModule module;

    /**
     * The assert is skipped when assertions are disabled, so a null module only fails later,
     * inside get.
     */
    private ResourcesProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Resources get() {
        // Each get reads the resources from the module's application again rather than keeping a
        // copy.
        return d.a(module.application.getResources(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<Resources> create(AppModule module) {
        return new ResourcesProvidesFactory(module);
    }
}
