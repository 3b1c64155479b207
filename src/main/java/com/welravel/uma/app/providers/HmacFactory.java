/*
 * Supplies the SessionStore binding as a new HMAC object on each get(). It does this through a
 * stateless enum singleton that create() returns.
 */
package com.welravel.uma.app.providers;

import com.sky.sps.security.HMAC;
import com.sky.sps.session.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Class provides hmac using dagger.
 */
public enum HmacFactory implements Factory<SessionStore> {
    INSTANCE;

    @Override
    public final SessionStore get() {

        return Preconditions.checkNotNull(
                new HMAC(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SessionStore> create() {
        return INSTANCE;
    }
}
