/*
 * Supplies a PinValidator backed by LocalParentalControls, built from the SPS library and the PIN
 * lockout policy. Each get() fetches both from their providers and returns a new instance; the
 * RatingModule is only stored.
 */
package com.welravel.uma.app.di.parental;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.parentalcontrol.LocalParentalControls;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.pinlock.PinLockout;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentalRatingFactory implements Factory<PinValidator> {
    private final RatingModule module;
    private final Provider<UmaSpsLibrary> spsLibraryProvider;
    private final Provider<PinLockout> pinLockoutProvider;

    @Override
    public final PinValidator get() {
        // Lockout behaviour depends on which PinLockout the provider yields; PinLockPolicyFactory,
        // for one, yields either a persistent lockout or a no-op one.
        return Preconditions.checkNotNull(new LocalParentalControls(this.spsLibraryProvider.get(), this.pinLockoutProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ParentalRatingFactory(RatingModule ratingModule, Provider<UmaSpsLibrary> spsLibraryProvider, Provider<PinLockout> pinLockoutProvider) {
        assert ratingModule != null;
        this.module = ratingModule;
        assert spsLibraryProvider != null;
        this.spsLibraryProvider = spsLibraryProvider;
        assert pinLockoutProvider != null;
        this.pinLockoutProvider = pinLockoutProvider;
    }

    /**
     * Static entry point to the private constructor, whose asserts check for null only when
     * assertions are enabled.
     */
    public static Factory<PinValidator> create(RatingModule ratingModule, Provider<UmaSpsLibrary> spsLibraryProvider, Provider<PinLockout> pinLockoutProvider) {
        return new ParentalRatingFactory(ratingModule, spsLibraryProvider, pinLockoutProvider);
    }
}
