/*
 * Initialises SPS for one fixed product from the config that ConfigAvailabilityStep made
 * available. run pulls the ConfigHolder out of that step's result and keeps it in a field, then
 * getResult turns it into an SpsConfig and hands it to Sps.initialise, so run must be called
 * before getResult. A failed initialisation is returned as a StepResult carrying SpsInitException,
 * not thrown.
 */
package com.welravel.bootstrap.uma.steps.sps;

import com.welravel.bootstrap.core.MissingStepResultException;
import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.config.ConfigHolder;
import com.welravel.bootstrap.uma.steps.spsdependency.SpsDependantStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The responsibility of this step is to initialise SPS with the config provided by
 * {@link ConfigAvailabilityStep}.
 *
 */
public class SpsStep implements Step<StepResult> {
    private final Sps sps;
    private final Sps.SpsProduct product;
    /**
     * Null until run has succeeded; getResult relies on it.
     */
    private ConfigHolder component;

    public SpsStep(Sps sps, Sps.SpsProduct product) {
        this.sps = sps;
        this.product = product;
    }

    @Override
    public final List<Class> getPrerequisites() {
        // ConfigAvailabilityStep supplies the result that run reads; SpsDependantStep adds only an
        // ordering dependency.
        List<Class> prereqs = new ArrayList<>();
        prereqs.add(SpsDependantStep.class);
        prereqs.add(ConfigAvailabilityStep.class);
        return prereqs;
    }

    @Override
    public final void run(Map<Class, StepResult> resultsMap) {
        ConfigAvailabilityStep.AvailabilityResult availabilityResult =
                (ConfigAvailabilityStep.AvailabilityResult) resultsMap.get(ConfigAvailabilityStep.class);
        // Fails fast with the missing result's class name instead of a NullPointerException later.
        if (availabilityResult == null) {
            throw new MissingStepResultException(
                    ConfigAvailabilityStep.AvailabilityResult.class.getName());
        }
        this.component = availabilityResult.config;
        if (component == null) {
            throw new MissingStepResultException(ConfigHolder.class.getName());
        }
    }

    @Override
    public final StepResult getResult() {
        SpsConfig config = null;
        // use the component itself when it is an SpsConfig, otherwise fetch one from it
        if (component instanceof SpsConfig) {
            config = (SpsConfig) component;
        } else {
            config = component.getEntity(SpsConfig.class);
        }
        // A false return becomes an error result, leaving the caller to decide how to react.
        boolean result = sps.initialise(config, product);
        return result ? new StepResult() : new StepResult(new SpsInitException());
    }

    /**
     * Indicates SPS failed to initialise.
     */
    public static final class SpsInitException extends StepError {
        public SpsInitException() {
            super(-20160020, "Error whilst trying to init SPS");
        }
    }
}
