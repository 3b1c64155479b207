package com.welravel.bootstrap.uma.steps.territory.model;

/**
 * Backing store for the territory; TerritoryStep compares its value with UNINITIALISED to decide
 * whether to initialise.
 */
public interface TerritoryStorage {
    /**
     * Intended for internal use of storing the current territory being used. Value should be
     * {@link Territory#UNINITIALISED} until the first time {@code setTerritory} has been called
     *
     * @return the current territory.
     */
    public Territory getTerritory();

    /**
     * Updates the territory.  Called with the selected territory by {@link
     * com.welravel.bootstrap.uma.steps.territory.TerritoryStep}
     *
     * @param territory the selected territory
     */
    public void setTerritory(Territory territory);
}
