package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.bootstrap.uma.steps.common.BootstrapInfo;

/**
 * Each get() returns a new stub from the module, and every getter on that stub throws.
 */
public final class BootstrapStepFactory implements b_2<BootstrapInfo> {
    private final AppModule module;

    private BootstrapStepFactory(final AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final BootstrapInfo get() {
        return d.a(module.provideBootstrapStepsStub(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<BootstrapInfo> create(final AppModule module) {
        return new BootstrapStepFactory(module);
    }
}
