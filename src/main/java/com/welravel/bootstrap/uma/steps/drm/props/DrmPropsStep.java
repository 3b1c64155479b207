/*
 * Step that reads the DRM properties section out of the config and, when those props are newer
 * than the DrmConfigSource version, cycles the Drm through a nested bootstrap. run takes the
 * ConfigHolder from the ConfigAvailabilityStep result and stores it, so getResult must be called
 * after run. getResult converts the section to DrmProps through the Converter and compares key ids
 * and versions against the config source. It then builds a nested bootstrap from DrmInitStep,
 * DrmReleaseStep and DrmRestartStep, starts it, and reads the outcome from a listener.
 */
package com.welravel.bootstrap.uma.steps.drm.props;

import com.welravel.bootstrap.core.BootstrapBuilder;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.core.BootstrapResult;
import com.welravel.bootstrap.core.MissingStepResultException;
import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.config.ConfigHolder;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.DrmInitStep;
import com.welravel.bootstrap.uma.steps.drm.DrmReleaseStep;
import com.welravel.bootstrap.uma.steps.drm.DrmRestartStep;
import com.welravel.common.Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the DRM properties from the config and populates the DRM.
 */
public final class DrmPropsStep implements Step<StepResult> {
    private final Converter<DrmPropsSource, DrmProps> propsFactory;
    private final DrmConfigSource configSource;
    private final Drm drm;
    /**
     * Set by run and null until then.
     */
    private ConfigHolder configHolder;

    public DrmPropsStep(Converter<DrmPropsSource, DrmProps> propsFactory, DrmConfigSource configSource, Drm drm) {
        this.propsFactory = propsFactory;
        this.configSource = configSource;
        this.drm = drm;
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
            // Thrown rather than returned, so a missing prerequisite result stops the step in run
            // instead of surfacing later in getResult.
            throw new MissingStepResultException(ConfigAvailabilityStep.AvailabilityResult.class.getName());

        }

        this.configHolder = availabilityResult.config;
        if (configHolder == null) {
            throw new MissingStepResultException(ConfigHolder.class.getName());
        }
    }

    @Override
    public final StepResult getResult() {
        // A holder that itself implements DrmPropsSource is used directly; otherwise the section
        // is looked up by type.
        DrmPropsSource props = configHolder instanceof DrmPropsSource ? (DrmPropsSource) configHolder : configHolder.getEntity(DrmPropsSource.class);
        // A missing or disabled section is reported as a DrmPropsError with no further detail, and
        // the Drm is left untouched.
        if (props == null || !props.isEnabled()) {
            return new StepResult(new DrmPropsError(""));
        }

        StepResult result;
        try {
            DrmProps drmProps = propsFactory.convert(props);
            // The source's current version, which the props version must exceed before the Drm is
            // cycled.
            final int version = configSource.getVersion();
            String url = configSource.getUrl();
            // validate is called only when the url equals neither keyId nor altKeyId.
            if (!drmProps.altKeyId.equals(url) && !drmProps.keyId.equals(url)) {
                configSource.validate(drmProps);
            }

            // the DRM is only reinitialised when the props are newer
            if (drmProps.version > version && !url.isEmpty()) {
                // For example, props version 5 against a source version 4 with a non-empty url
                // cycles the Drm; version 4 against 4, or an empty url, goes to the else branch.
                DrmPropsListener listener = new DrmPropsListener();
                // The three steps are added in init, release, restart order, and the release and
                // restart steps both list DrmInitStep as a prerequisite.
                new BootstrapBuilder()
                    .addStep(new DrmInitStep(drm))
                    .addStep(new DrmReleaseStep(drm))
                    .addStep(new DrmRestartStep(drm))
                    .addListener(listener)
                    .build()
                    .start();

                // The outcome is read from the listener once start returns: success gives a plain
                // StepResult, and otherwise the StepError recorded by onFailure is passed on.
                result = listener.succeeded ? new StepResult() : new StepResult(listener.error);
            } else {
                // Props that are equal or older, or an empty url, leave the Drm as it is and count
                // as success.
                result = new StepResult();
            }
        } catch (DrmConfigException e) {
            // A DrmConfigException thrown inside the try block becomes a DrmPropsError carrying
            // its message.
            result = new StepResult(new DrmPropsError(e.getMessage()));
        }
        return result;
    }

    /**
     * Adds a fixed prefix to the detail message; every props failure in this step uses the same
     * error code.
     */
    public static final class DrmPropsError extends StepError {
        public DrmPropsError(String message) {
            super(-20160009, "Error whilst trying to create DRM props from config: " + message);
        }
    }

    /**
     * Records the nested bootstrap's outcome in plain fields that getResult reads after start.
     */
    private static final class DrmPropsListener implements BootstrapListener {
        boolean succeeded = false;
        StepError error;

        @Override
        public final void onSuccess(BootstrapResult result) {
            succeeded = true;
        }

        @Override
        public final void onFailure(StepError error) {
            succeeded = false;
            this.error = error;
        }
    }
}
