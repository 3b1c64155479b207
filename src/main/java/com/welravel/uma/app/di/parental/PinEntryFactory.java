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
    /**
     * Field names do not match their types: clockProvider supplies CalendarProvider and
     * strategyProvider supplies RestrictionSettings.
     */
    private final Provider<CalendarProvider> clockProvider;
    private final Provider<RestrictionSettings> strategyProvider;

    @Override
    public final PinEntryPresenter get() {
        // The constructor order is context, restrictions, calendar. That differs from the
        // factory's own parameter order of context, restrictions, calendar provider as provider2
        // then provider3, so keep the mapping explicit when editing.
        PinEntryPresenter pinEntryPresenter = new PinEntryPresenter(this.contextProvider.get(), this.strategyProvider.get(), this.clockProvider.get());
        return Preconditions.checkNotNull(pinEntryPresenter, "Cannot return null from a non-@Nullable @Provides method");
    }

    private PinEntryFactory(Provider<Context> provider, Provider<RestrictionSettings> provider2, Provider<CalendarProvider> provider3) {
        assert provider != null;
        this.contextProvider = provider;
        assert provider2 != null;
        this.strategyProvider = provider2;
        assert provider3 != null;
        this.clockProvider = provider3;
    }

    public static Factory<PinEntryPresenter> create(Provider<Context> provider, Provider<RestrictionSettings> provider2, Provider<CalendarProvider> provider3) {
        return new PinEntryFactory(provider, provider2, provider3);
    }
}
