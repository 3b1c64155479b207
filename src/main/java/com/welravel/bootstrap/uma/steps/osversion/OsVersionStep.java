/*
 * Step that gates start-up on the OS version section of the config. run takes the ConfigHolder
 * from the ConfigAvailabilityStep result and stores it for getResult, so run has to come first.
 * getResult checks the forced-update flag first and the minimum SDK second. If either check fails,
 * it calls the matching OsVersionListener method and then throws StepFailedException. An absent
 * section, or a config that passes both checks, returns a plain StepResult.
 */
package com.welravel.bootstrap.uma.steps.osversion;

import android.os.Build;

import com.welravel.bootstrap.core.MissingStepResultException;
import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepFailedException;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.config.ConfigHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks the Android version from the config, and whether or not the app has been forced to update.
 */
public final class OsVersionStep implements Step<StepResult> {
    private final OsVersionListener listener;
    /**
     * Set by run and read by getResult.
     */
    private ConfigHolder provider;

    /**
     * Callbacks fired just before getResult throws, so the caller learns which check stopped the
     * step.
     */
    public interface OsVersionListener {
        void onEnforcedUpdate(String title, String message, String details);

        void onUnsupported(String title, String minVersion);
    }

    public OsVersionStep(OsVersionListener listener) {
        this.listener = listener;
    }

    @Override
    public final List<Class> getPrerequisites() {
        List<Class> prerequisites = new ArrayList<>();
        prerequisites.add(ConfigAvailabilityStep.class);
        return prerequisites;
    }

    @Override
    public final void run(Map<Class, StepResult> stepResults) {
        ConfigAvailabilityStep.AvailabilityResult availabilityResult = (ConfigAvailabilityStep.AvailabilityResult) stepResults
                .get(ConfigAvailabilityStep.class);
        if (availabilityResult == null) {
            // Thrown rather than returned, so a missing prerequisite result stops the step in run.
            throw new MissingStepResultException(ConfigAvailabilityStep.AvailabilityResult.class.getName());
        }

        this.provider = availabilityResult.config;
        if (provider == null) {
            throw new MissingStepResultException(ConfigHolder.class.getName());
        }
    }

    @Override
    public final StepResult getResult() {
        // A holder that implements OsVersionConfig is used directly. A missing section makes
        // getEntity's result null, in which case there is nothing to check and the step passes.
        OsVersionConfig config = provider instanceof OsVersionConfig ? (OsVersionConfig) provider : provider.getEntity(OsVersionConfig.class);
        if (config == null) {
            return new StepResult();
        }
        // The forced update is checked before the SDK, so an enforced config reports
        // onEnforcedUpdate even on a device whose SDK is also too low.
        if (config.isEnforced()) {
            listener.onEnforcedUpdate(config.getTitle(), config.getMessage(), config.getDetails());
            throw new StepFailedException();
        }

        // For example, a min SDK of 26 on a device reporting SDK_INT 24 calls onUnsupported and
        // fails; SDK_INT 26 or higher passes, because equality is allowed.
        if (config.getMinSdk() > Build.VERSION.SDK_INT) {
            listener.onUnsupported(config.getTitle(), config.getMinVersion());
            throw new StepFailedException();
        }

        return new StepResult();
    }
}
