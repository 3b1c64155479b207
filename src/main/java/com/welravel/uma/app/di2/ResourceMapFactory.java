package com.welravel.uma.app.di2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger factory that supplies a string-to-string map built from Android Resources.
 */
public final class ResourceMapFactory implements Factory<Map<String, String>> {

  private final Provider<Resources> resourcesProvider;

  @Override
  public Map<String, String> get() {
    // Resources are fetched on every get, so the map is rebuilt each call unless the binding is
    // scoped.
    // A null map is rejected here; an empty map still passes.
    return Preconditions.checkNotNull(PlayerModule.buildSubtitleLabels(resourcesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ResourceMapFactory(Provider<Resources> resourcesProvider) {
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  public static Factory<Map<String, String>> create(Provider<Resources> resourcesProvider) {
    return new ResourceMapFactory(resourcesProvider);
  }
}
