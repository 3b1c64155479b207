/*
 * Resets SPS only when it reports needing a refresh; the result is always an empty StepResult.
 */
package com.welravel.bootstrap.uma.steps.sps.refresh;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.SpsStep;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The responsibility of this step is to reset SPS should it need to be done.
 *
 */
public final class SpsResetStep implements Step {
    private final Sps sps;

    public SpsResetStep(Sps sps) {
        this.sps = sps;
    }

    @Override
    public final List<Class> getPrerequisites() {
        // Lists SpsStep as prerequisite so this step is ordered after SPS has been initialised.
        return Collections.singletonList(SpsStep.class);
    }

    @Override
    public final void run(Map map) {
        /* Empty */
    }

    @Override
    public final StepResult getResult() {
        boolean needsRefresh = sps.needsRefresh();
        // The Sps contract allows reset only after needsRefresh returns true, hence the check.
        if (needsRefresh) {
            sps.reset();
        }
        return new StepResult();
    }
}
