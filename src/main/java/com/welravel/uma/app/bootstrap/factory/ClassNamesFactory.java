/*
 * Supplies the list of required permission names reported by UmaApplicationBase, using a stateless
 * enum singleton as the factory.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.uma.UmaApplicationBase;

import java.util.Arrays;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum ClassNamesFactory implements Factory<List<String>> {
    INSTANCE;

    @Override
    public final List<String> get() {
        // Arrays.asList gives a fixed-size view over the returned array, so calling add or remove
        // on the list throws UnsupportedOperationException.
        return Preconditions.checkNotNull(Arrays.asList(UmaApplicationBase.getRequiredPermissions()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<List<String>> create() {
        return INSTANCE;
    }
}
