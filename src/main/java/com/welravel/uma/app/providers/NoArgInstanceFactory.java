/*
 * Supplies SpsConstants through a stateless enum singleton. Every get() returns a newly
 * constructed SpsConstants, and create() returns INSTANCE.
 */
package com.welravel.uma.app.providers;

import com.welravel.uma.app.sps.SpsConstants;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides SpsConstants.
 */
public enum NoArgInstanceFactory implements Factory<SpsConstants> {
    INSTANCE;

    @Override
    public final SpsConstants get() {
        return Preconditions.checkNotNull(
                new SpsConstants(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SpsConstants> create() {
        return INSTANCE;
    }
}
