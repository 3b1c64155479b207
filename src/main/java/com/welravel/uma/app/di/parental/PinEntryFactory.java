/*
 * Builds a PinEntryPresenter from the Android context, the restriction settings and a calendar
 * provider, with no module instance involved. Each get() resolves all three providers and returns
 * a new presenter. PinLockManagerFactory takes a Provider of this type rather than an instance.
 */
package com.welravel.uma.app.di.parental;

import android.content.Context;

import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.view.RestrictionSettings;
import com.welravel.uma.utils.date.CalendarProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinEntryFactory implements Factory<PinEntryPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<CalendarProvider> calendarProvider;
    private final Provider<RestrictionSettings> restrictionSettingsProvider;

    @Override
    public final PinEntryPresenter get() {
        // Argument order is context, restriction settings, then calendar, which differs from the
        // field declaration order.
        return Preconditions.checkNotNull(new PinEntryPresenter(this.contextProvider.get(), this.restrictionSettingsProvider.get(), this.calendarProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Parameters arrive in context, settings, calendar order, matching create().
     */
    private PinEntryFactory(Provider<Context> contextProvider, Provider<RestrictionSettings> restrictionSettingsProvider, Provider<CalendarProvider> calendarProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert restrictionSettingsProvider != null;
        this.restrictionSettingsProvider = restrictionSettingsProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
    }

    public static Factory<PinEntryPresenter> create(Provider<Context> contextProvider, Provider<RestrictionSettings> restrictionSettingsProvider, Provider<CalendarProvider> calendarProvider) {
        return new PinEntryFactory(contextProvider, restrictionSettingsProvider, calendarProvider);
    }
}
