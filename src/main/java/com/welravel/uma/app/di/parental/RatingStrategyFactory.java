/*
 * Picks the parental rating policy for the device's territory and can wrap it with PIN history
 * tracking. get() maps the stored territory to one of three policies. When autoplayOttVodEnabled
 * is set, it wraps that policy in a PinHistoryTracker that also holds the PIN lockout and a
 * PinHistory over the ordered age-rating list from resources. The result is exposed as
 * RestrictionSettings, the type PinEntryFactory consumes.
 */
package com.welravel.uma.app.di.parental;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.skyq.R;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.parentalcontrol.OttRatingPolicy;
import com.welravel.uma.app.parentalcontrol.RatingAccessPolicy;
import com.welravel.uma.app.parentalcontrol.StbRatingPolicy;
import com.welravel.uma.app.parentalcontrol.view.RestrictionSettings;
import com.welravel.uma.app.pinhistory.PinHistory;
import com.welravel.uma.app.pinhistory.PinHistoryTracker;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.Arrays;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingStrategyFactory implements Factory<RestrictionSettings> {
    private final PinErrorModule module;
    private final Provider<TerritoryStorage> territoryStorageProvider;
    private final Provider<CalendarProvider> calendarProvider;
    private final Provider<FeaturesConfiguration> featuresConfigurationProvider;
    private final Provider<PinLockout> pinLockoutProvider;
    private final Provider<Context> contextProvider;

    @Override
    public final RestrictionSettings get() {
        // Every provider is resolved before branching, so the context and lockout are fetched even
        // when no tracker is built.
        TerritoryStorage territoryStorage = this.territoryStorageProvider.get();
        CalendarProvider clock = this.calendarProvider.get();
        FeaturesConfiguration config = this.featuresConfigurationProvider.get();
        PinLockout pinLockout = this.pinLockoutProvider.get();
        Context context = this.contextProvider.get();
        RestrictionSettings strategy;
        // Switching on the territory throws a NullPointerException if getTerritory() returns null.
        switch (territoryStorage.getTerritory()) {
            case VATICAN_CITY:
            case SANMARINO:
            case ITALY:
                // Vatican City, San Marino and Italy share a policy that takes no clock.
                strategy = new StbRatingPolicy();
                break;
            case AUSTRIA:
            case GERMANY:
                // Austria and Germany share this clock-based policy.
                strategy = new OttRatingPolicy(clock);
                break;
            default:
                // Any other territory value falls through to RatingAccessPolicy, which also takes
                // the clock.
                strategy = new RatingAccessPolicy(clock);
        }
        // Example: territory GERMANY with autoplayOttVodEnabled true yields a PinHistoryTracker
        // wrapping OttRatingPolicy(clock); with the flag false, the bare OttRatingPolicy is
        // returned. The age-rating list keeps the resource array's order, because Arrays.asList
        // gives a fixed-size view over that array.
        return Preconditions.checkNotNull(config.autoplayOttVodEnabled ? new PinHistoryTracker(strategy, new PinHistory(Arrays.asList(context.getResources().getStringArray(R.array.ordered_age_ratings))), pinLockout) : strategy, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Parameter order matches create(); each provider is checked for null only when assertions are
     * enabled.
     */
    private RatingStrategyFactory(PinErrorModule pinErrorModule, Provider<TerritoryStorage> territoryStorageProvider, Provider<CalendarProvider> calendarProvider, Provider<FeaturesConfiguration> featuresConfigurationProvider, Provider<PinLockout> pinLockoutProvider, Provider<Context> contextProvider) {
        assert pinErrorModule != null;
        this.module = pinErrorModule;
        assert territoryStorageProvider != null;
        this.territoryStorageProvider = territoryStorageProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
        assert featuresConfigurationProvider != null;
        this.featuresConfigurationProvider = featuresConfigurationProvider;
        assert pinLockoutProvider != null;
        this.pinLockoutProvider = pinLockoutProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<RestrictionSettings> create(PinErrorModule pinErrorModule, Provider<TerritoryStorage> territoryStorageProvider, Provider<CalendarProvider> calendarProvider, Provider<FeaturesConfiguration> featuresConfigurationProvider, Provider<PinLockout> pinLockoutProvider, Provider<Context> contextProvider) {
        return new RatingStrategyFactory(pinErrorModule, territoryStorageProvider, calendarProvider, featuresConfigurationProvider, pinLockoutProvider, contextProvider);
    }
}
