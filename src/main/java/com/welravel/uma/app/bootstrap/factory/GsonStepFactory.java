package com.welravel.uma.app.bootstrap.factory;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.bootstrap.addons.drm.DrmPropertiesReader;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.drm.props.DrmPropsStep;

import javax.inject.Provider;

/**
 * Builds the DRM properties step with a DrmPropertiesReader over a new Gson instance.
 */
public final class GsonStepFactory implements Factory<DrmPropsStep> {
  private final Provider<DrmConfigSource> configStep;

  private final Provider<Drm> configStep2;

  @Override
  public DrmPropsStep get() {
    DrmConfigSource configStep = this.configStep.get();
    Drm configStep2 = this.configStep2.get();
    // A new Gson and reader are made per call; only the two provided arguments come from the
    // graph.
    return Preconditions.checkNotNull(
        new DrmPropsStep(new DrmPropertiesReader(new Gson()), configStep, configStep2), "Cannot return null from a non-@Nullable @Provides method");
  }

  private GsonStepFactory(Provider<DrmConfigSource> configStep, Provider<Drm> configStep2) {
    assert configStep != null;
    this.configStep = configStep;
    assert configStep2 != null;
    this.configStep2 = configStep2;
  }

  public static Factory<DrmPropsStep> create(Provider<DrmConfigSource> configStep, Provider<Drm> configStep2) {
    return new GsonStepFactory(configStep, configStep2);
  }
}
