package com.welravel.bootstrap.uma.steps.territory;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;

/**
 * Interface for providing Territory and Timestamp
 */
public interface TerritoryProvider {

    /**
     * Defines whether or not territory provisioning should be performed.
     * If this is false, then the storage is not affected by this object in any way.
     *
     * @return true if this provider is permitted to perform work against the storage
     * false is prohibited
     */
    boolean isActive();

    /**
     * @return Territory for this provider - e.g. {@link Territory#UK}
     */
    Territory getTerritory();

    /**
     * @return Timestamp for this provider
     */
    Timestamp getTimestamp();
}
