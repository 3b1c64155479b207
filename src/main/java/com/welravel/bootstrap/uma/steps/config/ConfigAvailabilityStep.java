/*
 * Decides which configuration the bootstrap uses once the device, territory and etag steps have
 * run. run pulls their results from the shared map and reduces them to two flags. getResult then
 * either fetches a fresh config from ConfigService, saves it and stamps the check time in
 * EtagStore, or falls back to the stored config. run must be called before getResult, because
 * getResult reads the fields that run sets.
 */
package com.welravel.bootstrap.uma.steps.config;

import com.welravel.bootstrap.core.MissingStepResultException;
import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.config.EtagStep.EtagResult;
import com.welravel.bootstrap.uma.steps.device.ConfigStep;
import com.welravel.bootstrap.uma.steps.territory.TerritoryResult;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ConfigAvailabilityStep implements Step<StepResult> {

    private final ConfigService configService;

    private final EtagStore configSource;

    private final TimestampStorage clock;

    /**
     * Set by run; supplies the region, platform and version passed to fetchConfig.
     */
    private ConfigStep.ConfigResult configStep;

    /**
     * Territory taken from TerritoryStep; its alpha-2 code is the territory argument passed to
     * fetchConfig.
     */
    private Territory etagSource;

    /**
     * True when a fetch is needed: the etag differed, the etag check failed, or EtagStep reported
     * the last check as expired.
     */
    private boolean changed;

    /**
     * Mirrors the expiry flag. It becomes the result's changed flag when the stored config is
     * returned, and it is cleared after a successful fetch.
     */
    private boolean forced;

    public ConfigAvailabilityStep(
            ConfigService configService,
            EtagStore configSource,
            TimestampStorage clock
    ) {
        this.configService = configService;
        this.configSource = configSource;
        this.clock = clock;
    }

    @Override
    public final List<Class> getPrerequisites() {
        // Each listed step's result is read in run; if any one is missing, run throws
        // MissingStepResultException.
        final List<Class> prerequisites = new ArrayList<>();
        prerequisites.add(ConfigStep.class);
        prerequisites.add(TerritoryStep.class);
        prerequisites.add(EtagStep.class);
        return prerequisites;
    }

    @Override
    public final void run(final Map<Class, StepResult> stepResults) {

        final ConfigStep.ConfigResult configStep = (ConfigStep.ConfigResult) stepResults.get(ConfigStep.class);
        if (configStep == null) {
            throw new MissingStepResultException(ConfigStep.ConfigResult.class.getName());
        }
        this.configStep = configStep;

        final TerritoryResult territoryStep = (TerritoryResult) stepResults.get(TerritoryStep.class);
        if (territoryStep == null) {
            throw new MissingStepResultException(TerritoryResult.class.getName());
        }

        this.etagSource = territoryStep.territory;
        // A TerritoryResult that carries no territory is treated the same as a missing result.
        if (this.etagSource == null) {
            throw new MissingStepResultException(Territory.class.getName());
        }

        final EtagResult etagStep = (EtagResult) stepResults.get(EtagStep.class);
        if (etagStep == null) {
            throw new MissingStepResultException(EtagResult.class.getName());
        }

        // Example: state CHECK_CONFIG_UNCHANGED with changed false means no fetch. Either of the
        // other states, or any state with changed true, means a fetch.
        this.changed = etagStep.state == EtagResult.EtagState.CHECK_CONFIG_CHANGED ||
                etagStep.state == EtagResult.EtagState.CHECK_CONFIG_FAILED ||
                etagStep.changed;

        this.forced = etagStep.changed;
    }

    @Override
    public final StepResult getResult() {
        // The stored config is read before any fetch, so its presence can be passed as the stale
        // flag and it can serve as the fallback if fetchConfig returns null.
        final ConfigHolder config = configSource.getConfig();

        ConfigHolder fetchedConfig = null;
        // When no fetch is needed, fetchedConfig stays null and the else branch below returns the
        // stored config.
        if (changed) {
            fetchedConfig = configService.fetchConfig(
                    etagSource.getAlpha2CountryCode(),
                    configStep.region,
                    configStep.platform,
                    configStep.version,
                    config != null // is stale
            );
        }

        final AvailabilityResult result;
        if (fetchedConfig != null) {
            configSource.isValidEtag(fetchedConfig.getEtag());

            // Saving the config and then stamping the time records this moment as the last check,
            // which ExpiryCheck measures against on later runs.
            configSource.saveConfig(fetchedConfig);

            configSource.setCheckedTime(clock.getTimestamp().getDuration(TimeUnit.MILLISECONDS));

            // A freshly fetched config satisfies any expiry, so the result reports changed as
            // false.
            forced = false;

            result = new AvailabilityResult(fetchedConfig, false);
        } else {
            // A skipped or empty fetch keeps the stored config, with forced as its changed flag.
            // When nothing is stored, the result carries UnavailableError instead.
            result = (config != null)
                    // stale !!!
                    ? new AvailabilityResult(config, forced)
                    // no config
                    : new AvailabilityResult()
            ;
        }

        return result;
    }

    /**
     * Error attached to the result when there is neither a fetched config nor a stored one.
     */
    public static final class UnavailableError extends StepError {
        public UnavailableError() {
            super(-20160003, "Error whilst trying to isAvailable config from service and repository");
        }
    }

    /**
     * In the error form, config stays null. In the stored-config form, changed is true only when
     * EtagStep reported expiry and fetchConfig then returned null.
     */
    public static class AvailabilityResult extends StepResult {

        public final boolean changed;

        public ConfigHolder config;

        public AvailabilityResult() {
            super(new UnavailableError());
            changed = false;
        }

        public AvailabilityResult(ConfigHolder config, boolean changed) {
            this.config = config;
            this.changed = changed;
        }
    }
}
