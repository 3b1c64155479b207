/*
 * Supplies PermissionResults to the Dagger graph through one enum constant: create hands out that
 * constant, and get builds a fresh object on every call.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.permissions.PermissionResults;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Singleton Dagger factory; each get returns a new, empty PermissionResults.
 */
public enum PermissionResultsFactory implements Factory<PermissionResults> {
    INSTANCE;

    @Override
    public final PermissionResults get() {
        // A newly constructed object is never null, so this check only keeps the Dagger provides
        // contract and cannot fail here.
        return Preconditions.checkNotNull(new PermissionResults(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PermissionResults> create() {
        return INSTANCE;
    }
}
