/*
 * Enum singleton Dagger factory; create returns INSTANCE, and each get() builds a new stateless
 * EndOfProgrammeCheck.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import dagger.internal.Factory;

public enum EndOfProgrammeCheckFactory implements Factory<EndOfProgrammeCheck> {
    INSTANCE;

    @Override
    public EndOfProgrammeCheck get() {
        return new EndOfProgrammeCheck();
    }

    public static Factory<EndOfProgrammeCheck> create() {
        return INSTANCE;
    }
}
