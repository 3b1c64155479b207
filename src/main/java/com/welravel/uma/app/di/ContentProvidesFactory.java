/*
 * Enum singleton that supplies a VcmSuffixChecker from the static AppModule.provideApiStatus and
 * rejects null.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.series.VcmSuffixChecker;

/**
 * Factory for the {@link VcmSuffixChecker} provided by {@link AppModule}.
 */
public enum ContentProvidesFactory implements Factory<VcmSuffixChecker> {
    INSTANCE;

    @Override
    public VcmSuffixChecker get() {
        return Preconditions.checkNotNull(AppModule.provideApiStatus(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * It holds no state, so create can hand every caller the one INSTANCE.
     */
    public static Factory<VcmSuffixChecker> create() {
        return INSTANCE;
    }
}
