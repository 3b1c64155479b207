package com.welravel.uma.app.di.parental;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.pinprompt.PinPrompt;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that groups the PIN-related collaborators into one RestrictionDependencies.
 */
public final class PinLockManagerFactory implements Factory<RestrictionDependencies> {
    private final Provider<UmaSpsLibrary> featureProvider;
    private final Provider<PinEntryPresenter> pinEntryProvider;
    private final Provider<PinPrompt> lockProvider;
    private final Provider<PinLockout> ratingProvider;

    @Override
    public final RestrictionDependencies get() {
        // The PinEntryPresenter is passed as a Provider, not resolved, so each use can get a fresh
        // presenter. The other three are resolved once per get() call.
        RestrictionDependencies restrictionDependencies = new RestrictionDependencies(this.featureProvider.get(), this.pinEntryProvider, this.lockProvider.get(), this.ratingProvider.get());
        return Preconditions.checkNotNull(restrictionDependencies, "Cannot return null from a non-@Nullable @Provides method");
    }

    private PinLockManagerFactory(Provider<UmaSpsLibrary> provider, Provider<PinEntryPresenter> provider2, Provider<PinPrompt> provider3, Provider<PinLockout> provider4) {
        assert provider != null;
        this.featureProvider = provider;
        assert provider2 != null;
        this.pinEntryProvider = provider2;
        assert provider3 != null;
        this.lockProvider = provider3;
        assert provider4 != null;
        this.ratingProvider = provider4;
    }

    public static Factory<RestrictionDependencies> create(Provider<UmaSpsLibrary> provider, Provider<PinEntryPresenter> provider2, Provider<PinPrompt> provider3, Provider<PinLockout> provider4) {
        return new PinLockManagerFactory(provider, provider2, provider3, provider4);
    }
}
