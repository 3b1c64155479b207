package com.welravel.uma.app.di.parental;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.parentalcontrol.LocalParentalControls;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.pinlock.PinLockout;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory giving the LocalParentalControls variant of PinValidator.
 */
public final class ParentalRatingFactory implements Factory<PinValidator> {
    private final RatingModule module;
    private final Provider<UmaSpsLibrary> featureProvider;
    private final Provider<PinLockout> policyProvider;

    @Override
    public final PinValidator get() {
        // The same lockout policy binding is used as by the rating strategy, so failed PINs here
        // count toward that lockout.
        LocalParentalControls localParentalControls = new LocalParentalControls(this.featureProvider.get(), this.policyProvider.get());
        return (PinValidator) Preconditions.checkNotNull(localParentalControls, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The module instance is stored but never read.
     */
    private ParentalRatingFactory(RatingModule ratingModule, Provider<UmaSpsLibrary> provider, Provider<PinLockout> provider2) {
        assert ratingModule != null;
        this.module = ratingModule;
        assert provider != null;
        this.featureProvider = provider;
        assert provider2 != null;
        this.policyProvider = provider2;
    }

    public static Factory<PinValidator> create(RatingModule ratingModule, Provider<UmaSpsLibrary> provider, Provider<PinLockout> provider2) {
        return new ParentalRatingFactory(ratingModule, provider, provider2);
    }
}
