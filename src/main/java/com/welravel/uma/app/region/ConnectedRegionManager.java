/*
 * Tracks which region the app uses, choosing between a region reported by the connected box (STB
 * source) and a profile region that is used only while just the internet is reachable. Connection
 * events arrive in onAppStateSearchCompletedEvent, which sets the connected and disconnected flags
 * and then calls the private changeRegion. That method decides whether to switch regions.
 * updateRegionInUse then replaces regionInUse, saves STB choices to stbStore and starts a service
 * list update only when the region really differs. Until a state has been applied, getRegion
 * returns the region read from the store at construction, or the fallback region.
 */
package com.welravel.uma.app.region;

import com.welravel.uma.app.box.AppStates;
import com.welravel.uma.app.common.m.Marker;
import com.welravel.uma.app.events.ServiceProperties;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.utils.Strings;

import java.util.Locale;

public final class ConnectedRegionManager implements MutableRegionManager, Marker {

    private final ServiceListUpdater regionService;

    private final RegionStateStore stbStore;

    private final boolean profilesEnabled;

    private final UmaSpsLibrary settings;

    /**
     * Starts with a null source and a null region, so getRegion returns currentRegion until
     * updateRegionInUse runs.
     */
    private RegionState regionInUse = new RegionState();

    private Region stbRegion;

    private Region profileRegion;

    private Region fallbackRegion;

    /**
     * Set only in the constructor, to the stored STB region or to the fallback when none is
     * stored; only getRegion reads it.
     */
    private Region currentRegion;

    /**
     * True while the last event reported the box as available; it lets STB changes apply without
     * force.
     */
    private boolean connected;

    /**
     * True only in the internet-only state; profile regions are applied only then.
     */
    private boolean disconnected;

    public ConnectedRegionManager(RegionStateStore stbStore, Region defaultProfileRegion, Region regionFallback,
                                  ServiceListUpdater regionService, UmaSpsLibrary settings, boolean profilesEnabled) {
        profileRegion = defaultProfileRegion;
        this.stbStore = stbStore;
        this.regionService = regionService;
        this.settings = settings;
        fallbackRegion = regionFallback;
        this.profilesEnabled = profilesEnabled;
        logMessage("initialise");
        // A stored state whose source is not STB is discarded, so stbRegion starts either from an
        // STB-sourced state or as null.
        if (!stbStore.get().isStb()) {
            stbStore.clear();
        }
        stbRegion = stbStore.get().region;
        currentRegion = stbRegion;
        logMessage("Region from STB: " + stbRegion);
        if (currentRegion == null) {
            currentRegion = fallbackRegion;
        }
    }

    @Override
    public final boolean supportsProfiles() {
        return profilesEnabled;
    }

    @Override
    public final void changeRegion(RegionSource source, Region region) {
        changeRegion(source, region, false);
    }

    @Override
    public final void clearRegion(RegionSource source) {
        logMessage("clearRegion with source: " + source);
        if (RegionSource.PROFILE.equals(source)) {
            profileRegion = null;
            // If the profile region was in use, switches back to the STB region, forced so that it
            // applies even while not connected.
            if (regionInUse.isProfile()) {
                changeRegion(RegionSource.STB, stbRegion, true);
            }
        } else {
            throw new IllegalArgumentException(String.format(Locale.US, source.toString()));
        }
    }

    private void changeRegion(RegionSource source, Region region, boolean force) {
        logMessage("changeRegion - source: " + source + " region: " + region);
        if (RegionSource.STB.equals(source)) {
            // Accepts a non-null region when no STB region is known yet, when the state in use is
            // not STB, or when the region differs; a repeat of the applied STB region and a null
            // region change nothing.
            if (region != null && (stbRegion == null || !regionInUse.isStb() || !regionInUse.region.equals(region))) {
                stbRegion = region;
                // Without a connection or force, the region is only remembered in stbRegion, to be
                // applied by a later call.
                if (connected || force) {
                    updateRegionInUse(RegionSource.STB, stbRegion);
                }
            }
        } else if (RegionSource.PROFILE.equals(source)) {
            profileRegion = region;
            // The profile region is used only if profiles are enabled, the user is logged in, only
            // the internet is reachable and an STB region is already known; otherwise the STB
            // region is applied again with force.
            if (profilesEnabled && settings.isLoggedIn() && profileRegion != null && disconnected && stbRegion != null) {
                // Skips reapplying a profile region that is already in use.
                if (regionInUse.isProfile() && regionInUse.region.equals(region)) {
                    return;
                }
                updateRegionInUse(RegionSource.PROFILE, profileRegion);
            } else {
                // If stbRegion is null, this call changes nothing, because null regions are
                // ignored.
                changeRegion(RegionSource.STB, stbRegion, true);
            }
        } else {
            throw new IllegalArgumentException(String.format(Locale.US, source.toString()));
        }
    }

    private void updateRegionInUse(RegionSource source, Region region) {
        logMessage("changeRegionInUse from: source - " + regionInUse.source + " region - " + regionInUse.source);
        logMessage("changeRegionInUse to: source - " + source + " region  - " + region);
        Region previousRegion = regionInUse.region;
        regionInUse = new RegionState(source, region);
        if (RegionSource.STB.equals(source)) {
            // Only STB states are saved, so a profile choice never overwrites the stored box
            // region.
            stbStore.set(regionInUse);
        }
        // A source switch that keeps an equal region, for example from profile to STB with the
        // same bouquet values, starts no update.
        if (previousRegion == null || !previousRegion.equals(region)) {
            regionService.startUpdate(regionInUse.region);
        }
    }

    @Override
    public final Region getRegion() {
        // Uses the applied state only when both its source and its region are set.
        return regionInUse.source != null && regionInUse.region != null ? regionInUse.region : currentRegion;
    }

    @com.squareup.otto.Subscribe
    public final void onAppStateSearchCompletedEvent(ServiceProperties event) {
        logMessage("onAppStateSearchCompletedEvent");
        connected = AppStates.isStbAvailableState(event.service);
        Region newStbRegion;
        if (connected) {
            logMessage("Connected");
            disconnected = false;
            // With no STB region known, builds one from the box properties, but only if they carry
            // a country code; otherwise null is passed, which changeRegion ignores.
            if (stbRegion == null) {
                EthanBoxProperties properties = event.properties;
                if (properties != null && Strings.isNotEmpty(properties.mCardCountryCode)) {
                    final String countryCode = properties.mCardCountryCode;
                    newStbRegion = new Region(properties.mCardBouquet, properties.mCardSubbouquet, countryCode);
                    logMessage("Creating region from EthanBoxProperties: " + newStbRegion);
                } else {
                    newStbRegion = null;
                }
            } else {
                logMessage("Using region from STB");
                newStbRegion = stbRegion;
            }
            // Not forced, because connected is already true here, so a changed region is applied.
            changeRegion(RegionSource.STB, newStbRegion, false);
        } else if (AppStates.isInternetOnlyState(event.service)) {
            logMessage("Disconnected");
            disconnected = true;
            // Re-evaluates the profile region now that disconnected is true.
            changeRegion(RegionSource.PROFILE, profileRegion, false);
        } else {
            // Any other state clears both flags, so later unforced STB changes are only
            // remembered.
            disconnected = false;
            connected = false;
        }
    }

    // The message is built but not written anywhere.
    private void logMessage(String text) {
        final String tag = getClass().getSimpleName() + ":";
        new StringBuilder().append(tag).append(text);
    }
}
