package com.welravel.uma.app.di.parental;

import android.content.Context;

import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.view.RestrictionSettings;
import com.welravel.uma.utils.date.CalendarProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for PinEntryPresenter. It needs no module instance.
 */
public final class PinEntryFactory implements Factory<PinEntryPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<CalendarProvider> calendarProvider;
    private final Provider<RestrictionSettings> restrictionSettingsProvider;

    @Override
    public final PinEntryPresenter get() {
        // The constructor order is context, restrictions, calendar. That differs from the
        // factory's own parameter order of context, restrictions, calendar contextProvider as restrictionSettingsProvider
        // then calendarProvider, so keep the mapping explicit when editing.
        PinEntryPresenter pinEntryPresenter = new PinEntryPresenter(this.contextProvider.get(), this.restrictionSettingsProvider.get(), this.calendarProvider.get());
        return Preconditions.checkNotNull(pinEntryPresenter, "Cannot return null from a non-@Nullable @Provides method");
    }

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
