/*
 * Step with no prerequisites and an empty run: its work happens in getResult, which asks the
 * BoxProvider for boxes with a limit of 1 and wraps the returned list in a DiscoveryResult.
 */
package com.welravel.bootstrap.uma.steps.discovery;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DiscoveryStep implements Step<StepResult> {
    private final BoxProvider source;

    public DiscoveryStep(BoxProvider source) {
        this.source = source;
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
        List<Box> boxes = source.fetchBoxes(1);
        return new DiscoveryResult(boxes);
    }

    public static final class DiscoveryResult extends StepResult {
        /**
         * Holds the provider's list as given, so a null or empty list passes through as it is.
         */
        public final List<Box> boxes;

        public DiscoveryResult(List<Box> boxes) {
            this.boxes = boxes;
        }
    }
}
