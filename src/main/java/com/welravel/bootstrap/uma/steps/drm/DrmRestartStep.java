/*
 * Step that restarts the Drm in getResult, with DrmInitStep as its one prerequisite and an empty
 * run. A true return from restart gives a plain StepResult; false gives one carrying
 * DrmRestartError.
 */
package com.welravel.bootstrap.uma.steps.drm;

import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Restarts the DRM.
 */
public final class DrmRestartStep implements Step<StepResult> {
    private final Drm drm;

    public DrmRestartStep(Drm drm) {
        this.drm = drm;
    }

    @Override
    public final List<Class> getPrerequisites() {
        List<Class> prerequisites = new ArrayList<Class>();
        prerequisites.add(DrmInitStep.class);
        return prerequisites;
    }

    @Override
    public final void run(Map<Class, StepResult> stepResults) {
    }

    @Override
    public final StepResult getResult() {
        // restart is called on every invocation, with no check of the Drm's current state, unlike
        // DrmInitStep.
        return drm.restart() ? new StepResult() : new StepResult(new DrmRestartError());
    }

    public static final class DrmRestartError extends StepError {
        public DrmRestartError() {
            super(-20160011, "Error whilst trying to restart DRM");
        }
    }
}
