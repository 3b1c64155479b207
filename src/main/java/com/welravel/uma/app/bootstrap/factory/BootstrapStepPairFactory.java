/*
 * Combines a DrmStarter and an Sps, each taken from its provider, into a new DrmStartupWaitStep on
 * every get call; the factory can be obtained only through create.
 */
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
    private final Provider<DrmStarter> drmStarter;
    private final Provider<Sps> sps;

    @Override
    public final DrmStartupWaitStep get() {
        // The starter is resolved before the Sps, and both are requested again on each call rather
        // than cached here.
        DrmStarter drmStarter = this.drmStarter.get();
        Sps sps = this.sps.get();
        return Preconditions.checkNotNull(new DrmStartupWaitStep(drmStarter, sps),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStepPairFactory(Provider<DrmStarter> drmStarter,
                                     Provider<Sps> sps) {
        // These asserts take effect only with assertions enabled; without them a null provider is
        // stored and fails inside get.
        assert drmStarter != null;
        this.drmStarter = drmStarter;
        assert sps != null;
        this.sps = sps;
    }

    /**
     * Static factory method for creating the DrmStartupWaitStep factory
     * @return the DrmStartupWaitStep factory
     */
    public static Factory<DrmStartupWaitStep> create(Provider<DrmStarter> drmStarter,
                                                     Provider<Sps> sps) {
        return new BootstrapStepPairFactory(drmStarter, sps);
    }
}
