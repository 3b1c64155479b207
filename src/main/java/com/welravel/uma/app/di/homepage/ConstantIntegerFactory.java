/*
 * Supplies the Integer binding with the value 1 on every get(); create only wraps the module it is
 * given.
 */
package com.welravel.uma.app.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConstantIntegerFactory implements Factory<Integer> {
    private final HomepageModule module;

    @Override
    public Integer get() {
        // Integer.valueOf(1) is never null, so this check cannot throw.
        return Preconditions.checkNotNull(Integer.valueOf(1), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ConstantIntegerFactory(HomepageModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Integer> create(HomepageModule module) {
        return new ConstantIntegerFactory(module);
    }
}
