/*
 * Step that releases the Drm in getResult and returns a plain StepResult, with an empty run and
 * DrmInitStep as its one prerequisite.
 */
package com.welravel.bootstrap.uma.steps.drm;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Releases the DRM.
 */
public final class DrmReleaseStep implements Step<StepResult> {
    private final Drm drm;

    public DrmReleaseStep(Drm drm) {
        this.drm = drm;
    }

    @Override
    public final List<Class> getPrerequisites() {
        // A new mutable list is built on each call, holding only DrmInitStep.
        List<Class> prerequisites = new ArrayList<>();
        prerequisites.add(DrmInitStep.class);
        return prerequisites;
    }

    @Override
    public final void run(Map<Class, StepResult> stepResults) {
    }

    @Override
    public final StepResult getResult() {
        drm.release();
        return new StepResult();
    }
}
