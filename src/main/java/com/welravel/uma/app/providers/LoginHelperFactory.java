/*
 * Supplies the VaultStore binding by constructing a new no-argument VaultStore on every get(). The
 * factory's only state is the AppModule handed to create().
 */
package com.welravel.uma.app.providers;

import com.welravel.uma.app.login.VaultStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Class provides login helper using dagger.
 */
public final class LoginHelperFactory implements Factory<VaultStore> {
    @SuppressWarnings("unused")
    private final AppModule module;

    /**
     * The constructor is private, so instances come only from create(). The assert guards the
     * module only when assertions are enabled.
     */
    private LoginHelperFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final VaultStore get() {

        return Preconditions.checkNotNull(
                new VaultStore(), "Cannot return null from a non-@Nullable @Provides method");

    }

    public static Factory<VaultStore> create(AppModule module) {
        return new LoginHelperFactory(module);
    }
}
