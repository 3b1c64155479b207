/*
 * Dagger factory that supplies a map from permission name to string resource id. Each get call
 * builds a new HashMap with a single entry, which maps READ_EXTERNAL_STORAGE to its description
 * string resource.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.Manifest;
import android.content.Context;

import com.welravel.skyq.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionMapFactory implements Factory {
    private final Provider<Context> contextProvider;

    private PermissionMapFactory(Provider<Context> provider) {
        assert provider != null;
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        this.contextProvider.get();
        // A fresh mutable map is made on each call, so a caller that changes it does not affect
        // later results.
        HashMap hashMap = new HashMap<>();
        hashMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_read_external_storage);
        return Preconditions.checkNotNull(hashMap, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Map<String, Integer>> create(Provider<Context> provider) {
        return new PermissionMapFactory(provider);
    }
}
