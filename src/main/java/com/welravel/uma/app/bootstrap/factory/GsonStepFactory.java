/*
 * Builds the DrmPropsStep, pairing a DrmPropertiesReader backed by its own Gson instance with a
 * DrmConfigSource and a Drm taken from providers.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.addons.drm.DrmPropertiesReader;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.drm.props.DrmPropsStep;

import javax.inject.Provider;

public final class GsonStepFactory implements Factory<DrmPropsStep> {
  private final Provider<DrmConfigSource> drmConfigSource;

  private final Provider<Drm> drm;

  @Override
  public DrmPropsStep get() {
    DrmConfigSource drmConfigSource = this.drmConfigSource.get();
    Drm drm = this.drm.get();
    // A new Gson and DrmPropertiesReader are made inside every get call, so no two steps share a
    // reader. Only the config source and the Drm come from providers, fetched in that order before
    // construction.
    return Preconditions.checkNotNull(
        new DrmPropsStep(new DrmPropertiesReader(new Gson()), drmConfigSource, drm), "Cannot return null from a non-@Nullable @Provides method");
  }

  private GsonStepFactory(Provider<DrmConfigSource> drmConfigSource, Provider<Drm> drm) {
    assert drmConfigSource != null;
    this.drmConfigSource = drmConfigSource;
    assert drm != null;
    this.drm = drm;
  }

  public static Factory<DrmPropsStep> create(Provider<DrmConfigSource> drmConfigSource, Provider<Drm> drm) {
    return new GsonStepFactory(drmConfigSource, drm);
  }
}
