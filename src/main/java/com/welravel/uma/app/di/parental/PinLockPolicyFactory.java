/*
 * Chooses how PIN lockout behaves from the loaded configuration. get() reads the features and OTT
 * PIN lock sections from the current ConfigurationStep. When ottPinBlockEnabled is set, it returns
 * a PersistentPinLockout using the clock, shared preferences and the configured lockout seconds;
 * otherwise it returns a NoPinLockout. The choice is made each time get() runs, so it follows
 * whatever configuration is loaded at that moment.
 */
package com.welravel.uma.app.di.parental;

import android.content.SharedPreferences;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.OttPinLockConfiguration;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.pinlock.NoPinLockout;
import com.welravel.uma.app.pinlock.PersistentPinLockout;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.utils.date.CalendarProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinLockPolicyFactory implements Factory<PinLockout> {
    private final PinLockModule module;
    private final Provider<ConfigurationStep> configurationStepProvider;
    private final Provider<CalendarProvider> calendarProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    @Override
    public final PinLockout get() {
        // All three providers are resolved even when the no-lockout branch is taken, so they must
        // be available whatever the flag says.
        ConfigurationStep configService = this.configurationStepProvider.get();
        CalendarProvider clock = this.calendarProvider.get();
        SharedPreferences preferences = this.sharedPreferencesProvider.get();
        // getConfiguration() is called once per section, and both reads need a loaded
        // configuration; a null one throws a NullPointerException here.
        FeaturesConfiguration mFeaturesConfiguration = configService.getConfiguration().mFeaturesConfiguration;
        OttPinLockConfiguration mOttPinLockConfiguration = configService.getConfiguration().mOttPinLockConfiguration;
        // Example: with ottPinBlockEnabled true and pinLockoutSecs 300, the result is a
        // PersistentPinLockout built with 300. With the flag false, pinLockoutSecs is never read
        // and a NoPinLockout is returned.
        return Preconditions.checkNotNull(mFeaturesConfiguration.ottPinBlockEnabled
                ? new PersistentPinLockout(clock, preferences, mOttPinLockConfiguration.pinLockoutSecs)
                : new NoPinLockout(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private PinLockPolicyFactory(PinLockModule pinLockModule, Provider<ConfigurationStep> configurationStepProvider, Provider<CalendarProvider> calendarProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        assert pinLockModule != null;
        this.module = pinLockModule;
        assert configurationStepProvider != null;
        this.configurationStepProvider = configurationStepProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    /**
     * Static entry point to the private constructor.
     */
    public static Factory<PinLockout> create(PinLockModule pinLockModule, Provider<ConfigurationStep> configurationStepProvider, Provider<CalendarProvider> calendarProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new PinLockPolicyFactory(pinLockModule, configurationStepProvider, calendarProvider, sharedPreferencesProvider);
    }
}
