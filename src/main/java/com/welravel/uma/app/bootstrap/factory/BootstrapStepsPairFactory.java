/*
 * Builds a new ConfigStep from the DeviceInfo and ValueStore returned by its providers on each get
 * call. This ConfigStep is the one from the device steps package, not the config package used by
 * the EtagStep and ConfigAvailabilityStep factories.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.device.ConfigStep;
import com.welravel.bootstrap.uma.steps.device.DeviceInfo;
import com.welravel.bootstrap.uma.steps.device.ValueStore;

import javax.inject.Provider;

/**
 * Class that creates the ConfigStep instance
 */

public final class BootstrapStepsPairFactory implements Factory<ConfigStep> {
    private final Provider<DeviceInfo> deviceInfo;
    private final Provider<ValueStore> valueStore;

    @Override
    public final ConfigStep get() {
        // Device info is requested before the value store, each one again on every call.
        DeviceInfo deviceInfo = this.deviceInfo.get();
        ValueStore valueStore = this.valueStore.get();
        return Preconditions.checkNotNull(new ConfigStep(deviceInfo, valueStore),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStepsPairFactory(Provider<DeviceInfo> deviceInfo,
                                      Provider<ValueStore> valueStore) {
        // These asserts run only with assertions enabled; otherwise a null provider is kept and
        // fails in get.
        assert deviceInfo != null;
        this.deviceInfo = deviceInfo;
        assert valueStore != null;
        this.valueStore = valueStore;
    }

    /**
     * Static factory method for creating the ConfigStep factory
     * @return the ConfigStep factory
     */
    public static Factory<ConfigStep> create(Provider<DeviceInfo> deviceInfo,
                                             Provider<ValueStore> valueStore) {
        return new BootstrapStepsPairFactory(deviceInfo, valueStore);
    }

}
