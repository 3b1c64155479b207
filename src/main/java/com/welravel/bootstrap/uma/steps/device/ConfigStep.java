/*
 * Detects whether the device version differs from the one persisted on the previous run, and
 * reports that together with region and platform. All the work happens in getResult: it compares
 * DeviceInfo's version with ValueStore's value, writes the new version when they differ, and
 * returns a ConfigResult that EtagStep and ConfigAvailabilityStep read.
 */
package com.welravel.bootstrap.uma.steps.device;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

public class ConfigStep implements Step {

    private final DeviceInfo configSource;
    private final ValueStore valueStore;

    public ConfigStep(
            DeviceInfo configSource,
            ValueStore valueStore
    ) {
        this.configSource = configSource;
        this.valueStore = valueStore;
    }

    @Override
    public final List<Class> getPrerequisites() {
        return Collections.emptyList();
    }

    @Override
    public final void run(Map stepResults) {
    }

    @Override
    public final StepResult getResult() {

        boolean changed = false;

        final String currentValue = configSource.getVersion();

        final String savedValue = valueStore.getValue();

        // The saved value must be non-null. Example: saved "1.0" with current "1.1" gives changed
        // true and stores "1.1", so the next run reports false.
        if (!savedValue.equals(currentValue)) {
            changed = true;
        }

        if (changed) {
            valueStore.setValue(currentValue);
        }

        return new ConfigResult(
                configSource.getRegion(),
                configSource.getPlatform(),
                currentValue,
                changed
        );
    }

    @RequiredArgsConstructor
    public static class ConfigResult extends StepResult {
        public final String region;
        public final String platform;
        public final String version;
        public final boolean changed;
    }
}
