/*
 * Has no prerequisites, does no work and always returns an empty StepResult, so SpsStep listing it
 * only orders SpsStep after it.
 */
package com.welravel.bootstrap.uma.steps.spsdependency;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Marker step which the SPS step depends on.
 *
 */
public class SpsDependantStep implements Step<StepResult> {
    private final SpsMarker config;

    public SpsDependantStep(SpsMarker config) {
        this.config = config;
    }

    @Override
    public final List<Class> getPrerequisites() {
        return Collections.emptyList();
    }

    @Override
    public final void run(Map<Class, StepResult> resultsMap) {
        /* Empty */
    }

    @Override
    public final StepResult getResult() {
        // Nothing is checked; the result only signals completion to dependent steps.
        return new StepResult();
    }


}
