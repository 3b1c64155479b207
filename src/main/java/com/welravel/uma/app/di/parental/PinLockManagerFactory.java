/*
 * Assembles RestrictionDependencies from the SPS library, PIN entry presenter, PIN prompt and PIN
 * lockout. Three of these are resolved once per get(). The presenter is handed over as its
 * provider, so presenters are built later, only when that provider is used.
 */
package com.welravel.uma.app.di.parental;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.pinprompt.PinPrompt;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinLockManagerFactory implements Factory<RestrictionDependencies> {
    private final Provider<UmaSpsLibrary> spsLibraryProvider;
    private final Provider<PinEntryPresenter> pinEntryPresenterProvider;
    private final Provider<PinPrompt> pinPromptProvider;
    private final Provider<PinLockout> pinLockoutProvider;

    @Override
    public final RestrictionDependencies get() {
        // Passing pinEntryPresenterProvider itself instead of calling get() defers building the
        // presenter, and the restriction-settings lookup it needs, until the provider is used.
        // Calling get() here would instead build one eagerly on every call.
        return Preconditions.checkNotNull(new RestrictionDependencies(this.spsLibraryProvider.get(), this.pinEntryPresenterProvider, this.pinPromptProvider.get(), this.pinLockoutProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Parameter order must match create() and the field assignments below; only non-null providers
     * are accepted when assertions are on.
     */
    private PinLockManagerFactory(Provider<UmaSpsLibrary> spsLibraryProvider, Provider<PinEntryPresenter> pinEntryPresenterProvider, Provider<PinPrompt> pinPromptProvider, Provider<PinLockout> pinLockoutProvider) {
        assert spsLibraryProvider != null;
        this.spsLibraryProvider = spsLibraryProvider;
        assert pinEntryPresenterProvider != null;
        this.pinEntryPresenterProvider = pinEntryPresenterProvider;
        assert pinPromptProvider != null;
        this.pinPromptProvider = pinPromptProvider;
        assert pinLockoutProvider != null;
        this.pinLockoutProvider = pinLockoutProvider;
    }

    public static Factory<RestrictionDependencies> create(Provider<UmaSpsLibrary> spsLibraryProvider, Provider<PinEntryPresenter> pinEntryPresenterProvider, Provider<PinPrompt> pinPromptProvider, Provider<PinLockout> pinLockoutProvider) {
        return new PinLockManagerFactory(spsLibraryProvider, pinEntryPresenterProvider, pinPromptProvider, pinLockoutProvider);
    }
}
