/*
 * Works out whether the stored config's etag still matches the etag ConfigService computes for the
 * current device and territory. run caches the ConfigStep and TerritoryStep results. getResult
 * then compares the stored etag with a freshly computed one and classifies the outcome as
 * unchanged, changed or failed, asking ExpiryCheck whether the last check is too old. On a match
 * it records the current time as the last check in the EtagStore. ConfigAvailabilityStep reads the
 * resulting state and flag to decide whether to fetch.
 */
package com.welravel.bootstrap.uma.steps.config;

import android.text.TextUtils;

import com.welravel.bootstrap.core.MissingStepResultException;
import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.device.ConfigStep;
import com.welravel.bootstrap.uma.steps.device.ConfigStep.ConfigResult;
import com.welravel.bootstrap.uma.steps.territory.TerritoryResult;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

public class EtagStep implements Step<StepResult> {

    private final ConfigService configSource;

    /**
     * EtagStore holding the saved etag and the last-check time; it is cleared here when ConfigStep
     * reports a version change.
     */
    private final EtagStore clock;

    /**
     * Supplies the current time that is written as the last check when the etags match.
     */
    private final TimestampStorage timeSource;

    /**
     * ExpiryCheck that supplies the expiry flag for the changed and failed outcomes.
     */
    private final ExpiryCheck etagStore;

    private ConfigResult configResult;

    private Territory territory;

    public EtagStep(
            ConfigService configSource,
            EtagStore clock,
            TimestampStorage timeSource,
            ExpiryCheck etagStore
    ) {
        this.configSource = configSource;
        this.clock = clock;
        this.timeSource = timeSource;
        this.etagStore = etagStore;
    }

    @Override
    public final List<Class> getPrerequisites() {
        final List<Class> prerequisites = new ArrayList<>();
        prerequisites.add(ConfigStep.class);
        prerequisites.add(TerritoryStep.class);
        return prerequisites;
    }

    @Override
    public final void run(final Map<Class, StepResult> stepResults) {

        final ConfigResult configStep = (ConfigResult) stepResults.get(ConfigStep.class);
        if (configStep == null) {
            throw new MissingStepResultException(ConfigStep.ConfigResult.class.getName());
        }
        this.configResult = configStep;

        final TerritoryResult territoryStep = (TerritoryResult) stepResults.get(TerritoryStep.class);
        if (territoryStep == null) {
            throw new MissingStepResultException(TerritoryResult.class.getName());
        }
        this.territory = territoryStep.territory;
        // A result with no territory counts as missing, because computeEtag needs the country
        // code.
        if (territory == null) {
            throw new MissingStepResultException(Territory.class.getName());
        }
    }

    @Override
    public final StepResult getResult() {

        // A version change clears the store before its etag is read, so an etag from before the
        // change is never compared.
        if (configResult.changed) {
            clock.clear();
        }

        // The etag is dereferenced below, so getEtag must return a non-null string; an empty
        // string means nothing is stored.
        final String etag = clock.getEtag();

        // When the stored etag is empty, this marker stays in place, so the comparison below can
        // never match and the result falls to the changed branch.
        String overridenEtag = "INVALID_ETAG";
        if (!etag.isEmpty()) {
            overridenEtag = configSource.computeEtag(
                    territory.getAlpha2CountryCode(),
                    configResult.region,
                    configResult.platform,
                    configResult.version
            );
        }

        final EtagResult result;

        // This branch is reached only when an etag is stored and computeEtag itself returned the
        // marker. Trace: stored "abc" with computed "abc" gives unchanged; computed "xyz" or null
        // gives changed; computed "INVALID_ETAG" gives failed.
        if (!TextUtils.isEmpty(etag) &&
                !TextUtils.isEmpty(overridenEtag) &&
                overridenEtag.equals("INVALID_ETAG")) {
            // scenario #3: checkConfig == failed
            result = new EtagResult(EtagResult.EtagState.CHECK_CONFIG_FAILED, etagStore.isExpired());

        } else if (etag.equals(overridenEtag)) {
            // scenario #1: checkConfig == valid
            result = new EtagResult(EtagResult.EtagState.CHECK_CONFIG_UNCHANGED, false);

            // Only a match stamps the check time, and that stamp restarts the expiry window that
            // ExpiryCheck measures.
            clock.setCheckedTime(timeSource.getTimestamp().getDuration(TimeUnit.MILLISECONDS));

        } else {
            // scenario #2: checkConfig == invalid
            result = new EtagResult(EtagResult.EtagState.CHECK_CONFIG_CHANGED, etagStore.isExpired());
        }
        return result;
    }

    /**
     * The Lombok constructor takes state, then changed. Here changed is the expiry flag, and it is
     * always false for the unchanged state.
     */
    @RequiredArgsConstructor
    public static class EtagResult extends StepResult {

        public final EtagState state;
        public final boolean changed;

        public enum EtagState {
            CHECK_CONFIG_UNCHANGED, // scenario #1
            CHECK_CONFIG_CHANGED, // scenario #2
            CHECK_CONFIG_FAILED // scenario #3
        }
    }
}
