package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.startup.DrmStartupWaitStep;
import com.welravel.bootstrap.uma.steps.startup.DrmStarter;
import com.welravel.bootstrap.uma.steps.sps.Sps;

import javax.inject.Provider;

/**
 * Class that creates the paired drm step
 */

public final class BootstrapStepPairFactory implements Factory<DrmStartupWaitStep> {
    /**
     * Both providers are read on every get() call.
     */
    private final Provider<DrmStarter> firstStep;
    private final Provider<Sps> secondStep;

    /**
     * Each call builds a new DrmStartupWaitStep around the current DrmStarter and Sps.
     */
    @Override
    public final DrmStartupWaitStep get() {
        DrmStarter firstStep = this.firstStep.get();
        Sps secondStep = this.secondStep.get();
        // The DrmStarter is passed first, then the Sps. The null check cannot fail for a new
        // object.
        return Preconditions.checkNotNull(new DrmStartupWaitStep(firstStep, secondStep),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts only run when assertions are enabled.
     */
    private BootstrapStepPairFactory(Provider<DrmStarter> firstStep,
                                     Provider<Sps> secondStep) {
        assert firstStep != null;
        this.firstStep = firstStep;
        assert secondStep != null;
        this.secondStep = secondStep;
    }

    /**
     * Static factory method for creating the DrmStartupWaitStep factory
     * @return the DrmStartupWaitStep factory
     */
    public static Factory<DrmStartupWaitStep> create(Provider<DrmStarter> firstStep,
                                                     Provider<Sps> secondStep) {
        return new BootstrapStepPairFactory(firstStep, secondStep);
    }
}
