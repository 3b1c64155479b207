/*
 * A step with no prerequisites whose getResult consults TimeSource: when TimeSource is not
 * connected it calls isAllowed, and in every case it returns a plain StepResult.
 */
package com.welravel.bootstrap.uma.steps.clock;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ClockStep implements Step<StepResult> {

    private final TimeSource timeSource;

    public ClockStep(
            TimeSource timeSource
    ) {
        this.timeSource = timeSource;
    }

    @Override
    public final List<Class> getPrerequisites() {
        return Collections.emptyList();
    }

    @Override
    public final void run(Map<Class, StepResult> stepResults) {
    }

    @Override
    public final StepResult getResult() {
        // the outcome of isAllowed() is not used, the step always succeeds
        if (!timeSource.isConnected()) {
            timeSource.isAllowed();
        }
        return new StepResult();
    }
}
