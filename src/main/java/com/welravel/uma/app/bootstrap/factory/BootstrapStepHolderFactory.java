/*
 * Builds a new DrmInitStep around the Drm instance its provider returns on each get call, with
 * create as the only way to make the factory.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.DrmInitStep;

import javax.inject.Provider;

/**
 * Class that creates the DrmInitStep instance
 */

public final class BootstrapStepHolderFactory implements Factory<DrmInitStep> {
    private final Provider<Drm> drm;

    @Override
    public final DrmInitStep get() {
        Drm drm = this.drm.get();
        return Preconditions.checkNotNull(new DrmInitStep(drm),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStepHolderFactory(Provider<Drm> drm) {
        // This null check runs only with assertions enabled; a null provider otherwise throws a
        // NullPointerException on the first get.
        assert drm != null;
        this.drm = drm;
    }

    /**
     * Static factory method for creating the DrmInitStep factory
     * @return the DrmInitStep factory
     */
    public static Factory<DrmInitStep> create(Provider<Drm> drm) {
        return new BootstrapStepHolderFactory(drm);
    }
}
