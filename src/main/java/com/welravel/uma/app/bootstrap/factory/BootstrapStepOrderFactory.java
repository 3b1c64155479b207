/*
 * Dagger factory that supplies a PermissionStringMapper built from a map of permission names to
 * integer values taken from the injected provider. Each get call fetches the map again and
 * constructs a new mapper around it.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.uma.app.bootstrap.PermissionStringMapper;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootstrapStepOrderFactory implements Factory {
    private final Provider<Map<String, Integer>> mapProvider;

    private BootstrapStepOrderFactory(Provider<Map<String, Integer>> provider) {
        // This check is enforced only when assertions are enabled.
        assert provider != null;
        this.mapProvider = provider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new PermissionStringMapper(this.mapProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PermissionStringMapper> create(Provider<Map<String, Integer>> provider) {
        return new BootstrapStepOrderFactory(provider);
    }
}
