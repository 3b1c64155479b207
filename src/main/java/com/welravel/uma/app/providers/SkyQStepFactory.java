/*
 * Binds SpsProduct to one fixed enum constant. Every get() returns that same constant, so
 * ServiceFactory and VaultFactory map the same proposition whenever this factory feeds them.
 */
package com.welravel.uma.app.providers;

import com.welravel.bootstrap.uma.steps.sps.Sps.SpsProduct;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Class provides Sps Product using dagger.
 */
public final class SkyQStepFactory implements Factory<SpsProduct> {
    @SuppressWarnings("unused")
    private final AppModule module;

    private SkyQStepFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final SpsProduct get() {
        // The constant is never null, so the check cannot throw.
        return Preconditions.checkNotNull(
                SpsProduct.SKYQ, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SpsProduct> create(AppModule module) {
        return new SkyQStepFactory(module);
    }
}
