package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.app.series.VcmSuffixChecker;

/**
 * Factory for the {@link VcmSuffixChecker} provided by {@link AppModule}.
 */
public enum ContentProvidesFactory implements b_2<VcmSuffixChecker> {
    INSTANCE;

    /**
     * The factory holds no state, so a single enum constant serves every caller.
     */
    @Override
    public VcmSuffixChecker get() {
        return d.a(AppModule.provideApiStatus(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<VcmSuffixChecker> create() {
        return INSTANCE;
    }
}
