/*
 * Supplies the subscriber id from UmaSpsLibrary, read on every get; AdvertBannerComponent passes
 * it to the presenter and AdvertViewComponent to both views.
 */
package com.welravel.uma.app.advert.di;

import com.welravel.uma.app.sps.UmaSpsLibrary;

import javax.annotation.Nullable;
import javax.inject.Provider;

public final class SessionKeyFactory implements dagger.internal.Factory<String> {
    private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

    @Nullable
    @Override
    public final String get() {
        UmaSpsLibrary session = this.umaSpsLibraryProvider.get();
        // Unlike most factories here, the result is not null-checked, so a null subscriber id is
        // returned as is, matching the @Nullable on get.
        return session.getSubscriberId();
    }

    private SessionKeyFactory(Provider<UmaSpsLibrary> SPSLibraryProvider) {
        assert SPSLibraryProvider != null;
        this.umaSpsLibraryProvider = SPSLibraryProvider;
    }

    public static dagger.internal.Factory<String> create(Provider<UmaSpsLibrary> SPSLibraryProvider) {
        return new SessionKeyFactory(SPSLibraryProvider);
    }
}
