/*
 * Enum singleton Dagger factory; create returns INSTANCE, and each get() builds a new stateless
 * MovieNearEndCheck.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import dagger.internal.Factory;

public enum MovieNearEndCheckFactory implements Factory<MovieNearEndCheck> {
    INSTANCE;

    @Override
    public MovieNearEndCheck get() {
        return new MovieNearEndCheck();
    }

    public static Factory<MovieNearEndCheck> create() {
        return INSTANCE;
    }
}
