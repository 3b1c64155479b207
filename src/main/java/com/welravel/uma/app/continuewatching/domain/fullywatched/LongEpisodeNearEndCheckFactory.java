/*
 * Enum singleton Dagger factory; create returns INSTANCE, and each get() builds a new stateless
 * LongEpisodeNearEndCheck.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import dagger.internal.Factory;

public enum LongEpisodeNearEndCheckFactory implements Factory<LongEpisodeNearEndCheck> {
    INSTANCE;

    @Override
    public LongEpisodeNearEndCheck get() {
        return new LongEpisodeNearEndCheck();
    }

    public static Factory<LongEpisodeNearEndCheck> create() {
        return INSTANCE;
    }
}
