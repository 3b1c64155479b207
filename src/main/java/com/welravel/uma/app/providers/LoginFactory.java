/*
 * Exposes the UmaSpsLibrary under the LoginView type. get() returns whatever the UmaSpsLibrary
 * provider yields, unchanged, so the LoginView is the same object as the library whenever that
 * provider returns a shared instance.
 */
package com.welravel.uma.app.providers;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.login.LoginView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the UmaSpsLibrary as LoginView.
 */
public final class LoginFactory implements Factory<LoginView> {
    @SuppressWarnings("unused")
    private final AppModule module;
    private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

    private LoginFactory(AppModule module, Provider<UmaSpsLibrary> umaSpsLibraryProvider) {
        assert module != null;
        this.module = module;
        assert umaSpsLibraryProvider != null;
        this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    }

    @Override
    public final LoginView get() {

        // Unlike the factories that call a constructor, this check can fire: a null coming from
        // the upstream provider throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                umaSpsLibraryProvider.get(), "Cannot return null from a non-@Nullable @Provides method");

    }

    public static Factory<LoginView> create(
            AppModule module, Provider<UmaSpsLibrary> umaSpsLibraryProvider) {
        return new LoginFactory(module, umaSpsLibraryProvider);
    }
}
