/*
 * Runs TerritoryStep as the bootstrap builds it, with its flags taken from BootstrapStatusFactory
 * over the same in-memory territory storage. A start-up with no location stores nothing. The first
 * located territory is stored and then kept even when the location later reports another, while
 * the provider's timestamp is written on every located start-up.
 */
package com.welravel.bootstrap.uma.steps.territory;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;
import com.welravel.uma.app.bootstrap.factory.BootstrapStatusFactory;

import org.junit.Test;

import javax.inject.Provider;

import static org.junit.Assert.assertEquals;

public class TerritoryStepTest {

    /**
     * Starts uninitialised, which the factory reads when choosing the step's flags.
     */
    private Territory stored = Territory.UNINITIALISED;
    private Timestamp storedTime;
    private boolean located = true;
    private Territory location = Territory.ROI;

    private final TerritoryStorage territories = new TerritoryStorage() {
        @Override public Territory getTerritory() { return stored; }
        @Override public void setTerritory(Territory territory) { stored = territory; }
    };
    private final TimestampStorage times = new TimestampStorage() {
        @Override public Timestamp getTimestamp() { return storedTime; }
        @Override public void setTimestamp(Timestamp timestamp) { storedTime = timestamp; }
    };
    private final TerritoryProvider provider = new TerritoryProvider() {
        @Override public boolean isActive() { return located; }
        @Override public Territory getTerritory() { return location; }
        // Always timestamp 42, so a stored time of 42 shows the step wrote it.
        @Override public Timestamp getTimestamp() { return new Timestamp(42, "UTC"); }
    };

    /** One start-up as the bootstrap component builds it: the flags follow what is stored. */
    private Territory start() {
        // The flags are recomputed on every start-up from what is stored at that moment.
        TerritoryStep.InitFlags flags = BootstrapStatusFactory.create(
                new Provider<TerritoryStorage>() {
                    @Override public TerritoryStorage get() { return territories; }
                }).get();
        TerritoryStep step = new TerritoryStep(provider, territories, times, flags);
        // The step takes no inputs from earlier steps, so null is passed.
        step.run(null);
        return ((TerritoryResult) step.getResult()).territory;
    }

    @Test
    public void theFirstLocatedTerritoryStaysWhileTheTimeIsRefreshed() {
        located = false;
        assertEquals(Territory.UNINITIALISED, start());
        // Without a location nothing is stored, not even a time.
        assertEquals(null, storedTime);

        located = true;
        assertEquals(Territory.ROI, start());
        assertEquals(new Timestamp(42, "UTC"), storedTime);

        location = Territory.UK;
        storedTime = null;
        // The location now says UK, but the stored ROI is kept and returned.
        assertEquals(Territory.ROI, start());
        assertEquals(Territory.ROI, stored);
        // The time is written again even though the territory stayed the same.
        assertEquals(new Timestamp(42, "UTC"), storedTime);
    }
}
