/*
 * Immutable holder that hands four collaborators to parental-control code. The constructor assigns
 * each argument once to a public final field, and each field's name differs from its parameter's
 * name.
 */
package com.welravel.uma.app.parentalcontrol;

import com.welravel.uma.app.sps.SpsLibraryApi;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.pinprompt.PinPrompt;

import javax.inject.Provider;

public final class RestrictionDependencies {
    public final SpsLibraryApi mSettings;
    /**
     * A Provider, so a PinEntryPresenter is obtained through get() when it is used rather than
     * fixed at construction.
     */
    public final javax.inject.Provider<PinEntryPresenter> mPresenterProvider;
    public final PinPrompt mDialogHost;
    public final PinLockout mConfig;

    public RestrictionDependencies(SpsLibraryApi mAppLibraryApi, Provider<PinEntryPresenter> mPinEntryPresenterProvider, PinPrompt mRatingsHelper, PinLockout mParentalPinStore) {
        this.mSettings = mAppLibraryApi;
        this.mPresenterProvider = mPinEntryPresenterProvider;
        this.mDialogHost = mRatingsHelper;
        this.mConfig = mParentalPinStore;
    }
}
