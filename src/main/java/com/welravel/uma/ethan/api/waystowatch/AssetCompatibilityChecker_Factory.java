/*
 * Dagger factory singleton whose get builds a fresh AssetCompatibilityChecker on each call through
 * the injected no-argument constructor, so the V1 streaming strategy is used.
 */
package com.welravel.uma.ethan.api.waystowatch;

import dagger.internal.Factory;

public enum AssetCompatibilityChecker_Factory implements Factory<AssetCompatibilityChecker> {
    INSTANCE;

    @Override
    public final AssetCompatibilityChecker get() {
        return new AssetCompatibilityChecker();
    }

    public static Factory<AssetCompatibilityChecker> create() {
        return INSTANCE;
    }
}
