package com.welravel.bootstrap.uma.steps.territory;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Step for handling storage of territory as well as the timestamp. When no territory is stored yet
 * (or initialisation is forced) and the {@link TerritoryProvider} is active, stores the timestamp
 * it provides and, if resettable, its territory. Otherwise returns the stored territory.
 */
public class TerritoryStep implements Step {
    private final TerritoryProvider provider;
    private final TerritoryStorage territoryStorage;
    private final TimestampStorage timestampStorage;
    private final InitFlags initFlags;

    public TerritoryStep(TerritoryProvider provider, TerritoryStorage territoryStorage, TimestampStorage timestampStorage, InitFlags initFlags) {
        this.provider = provider;
        this.territoryStorage = territoryStorage;
        this.timestampStorage = timestampStorage;
        this.initFlags = initFlags;
    }

    @Override
    public final List<Class> getPrerequisites() {
        return Collections.emptyList();
    }

    /**
     * All work happens in getResult, so each call rereads the storage.
     */
    @Override
    public final void run(Map resultsMap) {/* Empty */}

    /**
     * @return Territory stored or updated
     */
    @Override
    public final StepResult getResult() {
        Territory territory = territoryStorage.getTerritory();
        // The provider is consulted only when active and either nothing is stored yet or the flags
        // force it; an inactive provider leaves both storages untouched.
        if ((territory.equals(Territory.UNINITIALISED) || initFlags.forced)
                && provider.isActive()) {
            // Without resettable the returned territory stays the stored one, even while it is
            // still UNINITIALISED.
            if (initFlags.resettable) {
                territory = provider.getTerritory();
                territoryStorage.setTerritory(territory);
            }
            // The timestamp is written whenever the provider is consulted, independent of
            // resettable.
            timestampStorage.setTimestamp(provider.getTimestamp());
        }
        return new TerritoryResult(territory);
    }


    /**
     * Two flags for the initialisation of a territory:
     * forced - the provider is used even when a territory is already stored
     * resettable - the stored territory is replaced by the provider's territory
     * UNINITIALISED - false + true initialises the territory only while none is stored
     * INITIALISED - true + false refreshes the timestamp on every call without changing the territory
     */
    public static final class InitFlags {
        /**
         * FORCED_INITIALISATION and RESETTABLE are compile-time constants, so this reads them as
         * false and true even though they are declared after this field.
         */
        public static final InitFlags UNINITIALISED = new InitFlags(InitFlags.FORCED_INITIALISATION, InitFlags.RESETTABLE);
        /**
         * Forced but not resettable: every getResult with an active provider rewrites the
         * timestamp and keeps the stored territory.
         */
        public static final InitFlags INITIALISED = new InitFlags(true, false);

        private static final boolean FORCED_INITIALISATION = false;
        private static final boolean RESETTABLE = true;
        private final boolean forced;
        private final boolean resettable;

        private InitFlags(boolean forced, boolean resettable) {
            this.forced = forced;
            this.resettable = resettable;
        }
    }

}
