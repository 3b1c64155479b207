/*
 * Creates a CountryOptionMapper from the build info and the territory label map, asking both
 * providers for values on each get(). The component wraps it in DoubleCheck, so it runs once and
 * the result goes into countrySelectionProvider.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.settings.languages.mapper.CountryOptionMapper;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegionModelFactory implements Factory<CountryOptionMapper> {
  private final Provider<BuildInfo> buildInfoProvider;

  private final Provider<Map<Territory, String>> regionLabelsProvider;

  /**
   * Asserts only check arguments when JVM assertions are on.
   */
  private RegionModelFactory(Provider<BuildInfo> buildInfoProvider, Provider<Map<Territory, String>> regionLabelsProvider) {  assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;  assert regionLabelsProvider != null;
    this.regionLabelsProvider = regionLabelsProvider;
  }

  @Override
  public CountryOptionMapper get() {
    // Both values are fetched before construction; a failure in either provider propagates and no
    // mapper is made.
    BuildInfo buildInfo = buildInfoProvider.get();
    Map<Territory, String> map = regionLabelsProvider.get();
    return Preconditions.checkNotNull(
        new CountryOptionMapper(buildInfo, map), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CountryOptionMapper> create(Provider<BuildInfo> buildInfoProvider, Provider<Map<Territory, String>> regionLabelsProvider) {  
    return new RegionModelFactory(buildInfoProvider, regionLabelsProvider);
  }
}
