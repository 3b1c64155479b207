/*
 * Enum singleton Dagger factory; create returns INSTANCE, and each get() builds a new stateless
 * EpisodeNearEndCheck.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import dagger.internal.Factory;

public enum EpisodeNearEndCheckFactory implements Factory<EpisodeNearEndCheck> {
    INSTANCE;

    @Override
    public EpisodeNearEndCheck get() {
        return new EpisodeNearEndCheck();
    }

    public static Factory<EpisodeNearEndCheck> create() {
        return INSTANCE;
    }
}
