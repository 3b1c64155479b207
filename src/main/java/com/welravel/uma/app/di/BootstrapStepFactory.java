/*
 * Dagger factory for the bootstrap DeviceInfo: get calls the module's instance method
 * provideBootstrapStepsStub, so each call returns a new StubBootstrapStep whose getters throw
 * UnsupportedOperationException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.device.DeviceInfo;

public final class BootstrapStepFactory implements Factory<DeviceInfo> {
    private final AppModule module;

    private BootstrapStepFactory(final AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final DeviceInfo get() {
        return Preconditions.checkNotNull(module.provideBootstrapStepsStub(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DeviceInfo> create(final AppModule module) {
        return new BootstrapStepFactory(module);
    }
}
