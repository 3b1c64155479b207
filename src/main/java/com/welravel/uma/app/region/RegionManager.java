/*
 * Keeps a single region, resolved from an SPS country code, the configured territory or a fixed
 * territory default, and publishes each change to a RegionState store and to the service list
 * updater. Callers must set initialised to true before calling setRegion, getRegion or
 * onCountryCodeAvailable, which throw IllegalStateException otherwise. A new country code triggers
 * a fresh resolution only in the UK territory and only once a region exists.
 */
package com.welravel.uma.app.region;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.locale.LocaleParser;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.utils.Strings;

/**
 * Manages region changes and region retrieval for the TV.
 */
public final class RegionManager implements CountryCodeListener, MutableRegionManager {

    private final RegionResolver defaults;

    private final ServiceListUpdater service;

    private final TerritoryStorage territoryProvider;

    /**
     * resolveRegion tries this code first; each onCountryCodeAvailable call replaces it.
     */
    private String spsCountryCode;

    public final Store<RegionState> listener;

    public Region region;

    /**
     * Set from outside; this class only checks it.
     */
    public boolean initialised;

    public RegionManager(Store<RegionState> listener, TerritoryStorage territoryProvider,
                         RegionResolver defaults, ServiceListUpdater service, String userCountryCode) {
        this.listener = listener;
        this.territoryProvider = territoryProvider;
        this.defaults = defaults;
        this.service = service;
        this.spsCountryCode = userCountryCode;
    }

    @Override
    public final boolean supportsProfiles() {
        return false;
    }

    /**
     * Example: a code that parses to ITALY with no matching configuration entry makes resolve
     * return null, so defaultFor supplies italyRegion.
     */
    public final Region resolveRegion() {
        logMessage("resolveRegion");
        Territory territory;
        Region region;
        if (Strings.isNotEmpty(spsCountryCode)) {
            logMessage("using SpsCountryCode: " + spsCountryCode);
            territory = LocaleParser.parseLocale(spsCountryCode);
            // A code that cannot be parsed falls back to the configured territory, the same as the
            // empty-code branch.
            if (Territory.UNINITIALISED.equals(territory)) {
                territory = territoryProvider.getTerritory();
                logMessage("using config (cant parse SpsCountryCode) with territory: " + territory);
            }
            // resolve throws IllegalArgumentException if the territory is still UNINITIALISED or
            // null.
            region = defaults.resolve(territory);
        } else {
            territory = territoryProvider.getTerritory();
            logMessage("using config with territory: " + territory);
            region = defaults.resolve(territory);
        }
        if (region == null) {
            logMessage("using territory default: " + territory);
            region = RegionResolver.defaultFor(territory);
        }
        return region;
    }

    /**
     * Records the change with source UNKNOWN after the initialisation check.
     */
    public final void setRegion(Region region) {
        ensureInitialised();
        changeRegion(RegionSource.UNKNOWN, region);
    }

    @Override
    public final void changeRegion(RegionSource source, Region region) {
        // A region equal to the current one is ignored, so no store write and no service update is
        // repeated.
        if (this.region == null || !this.region.equals(region)) {
            logMessage("Updating region from: " + this.region + " to: " + region);
            this.region = region;
            listener.set(new RegionState(source, region));
            service.startUpdate(getRegion());
        }
    }

    /**
     * Clearing does nothing; the region stays until it is changed.
     */
    @Override
    public final void clearRegion(RegionSource source) {
    }

    @Override
    public final Region getRegion() {
        ensureInitialised();
        return region;
    }

    @Override
    public final String toString() {
        return "TVRegionManagerImpl{mRegionSet=" + region + "}";
    }

    @Override
    public final void onCountryCodeAvailable(String code) {
        logMessage("onSpsUserDetailsAvailable");
        ensureInitialised();
        spsCountryCode = code;
        // Only a non-empty code, in the UK territory, with a region already set, triggers a new
        // resolution; otherwise the code is only kept for the next resolveRegion.
        if (Strings.isNotEmpty(code) && territoryProvider.getTerritory() == Territory.UK && region != null) {
            setRegion(resolveRegion());
        }
    }

    private void ensureInitialised() {
        if (!initialised) {
            throw new IllegalStateException("TvRegionManagerImpl has not been initialised");
        }
    }

    // The message is built but not written anywhere.
    public final void logMessage(String text) {
        final String tag = getClass().getSimpleName() + ":";
        new StringBuilder().append(tag).append(text);
    }

}
