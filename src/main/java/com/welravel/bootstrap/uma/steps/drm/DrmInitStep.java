/*
 * Step that brings the Drm up in getResult rather than in run, which is empty, and has no
 * prerequisites. It leaves the Drm alone when it is already initialised or has already failed.
 * Otherwise a false return from initialise becomes a StepResult carrying DrmInitError.
 */
package com.welravel.bootstrap.uma.steps.drm;

import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Initialises the DRM.
 */
public class DrmInitStep implements Step<StepResult> {
    private final Drm drm;

    public DrmInitStep(Drm drm) {
        this.drm = drm;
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
        // An earlier failure also yields a plain StepResult, so initialise is not called again
        // once the Drm reports it has failed.
        if (drm.isInitialised() || drm.hasFailed()) {
            return new StepResult();
        }

        if (drm.initialise()) {
            return new StepResult();
        } else {
            return new StepResult(new DrmInitError());
        }
    }

    public static final class DrmInitError extends StepError {
        public DrmInitError() {
            super(-20160008, "Error whilst trying to initialise DRM");
        }
    }
}
