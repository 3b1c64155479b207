/*
 * Supplies a PropositionMapper through a single stateless enum instance. Each get() constructs a
 * fresh mapper, and create() always hands back that one INSTANCE.
 */
package com.welravel.uma.app.providers;

import com.welravel.uma.app.sps.PropositionMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a PropositionMapper.
 */
public enum ConfigInstanceFactory implements Factory<PropositionMapper> {
    INSTANCE;

    @Override
    public final PropositionMapper get() {

        return Preconditions.checkNotNull(
                new PropositionMapper(), "Cannot return null from a non-@Nullable @Provides method");

    }

    public static Factory<PropositionMapper> create() {
        return INSTANCE;
    }
}
