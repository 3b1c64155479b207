/*
 * Builds a map from seven Territory values to their display names, read from string resources
 * through the injected Context. In the component it is not cached, so each get() builds a new map;
 * it feeds the factories for CountryOptionMapper and ItemToCountryMapper.
 */
package com.welravel.uma.app.di.settings2;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.skyq.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegionLabelsFactory implements Factory<Map<Territory, String>> {
  private final Provider<Context> contextProvider;

  private RegionLabelsFactory(Provider<Context> contextProvider) {  assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Map<Territory, String> get() {
    Context context = contextProvider.get();
    // A new HashMap on every call, so callers may change their copy without affecting others; a
    // territory not put below has no entry and map.get returns null for it.
    HashMap<Territory, String> map = new HashMap<>();
    map.put(Territory.UK, context.getString(R.string.preferences_region_uk));
    map.put(Territory.ROI, context.getString(R.string.preferences_region_ireland));
    map.put(Territory.GERMANY, context.getString(R.string.preferences_region_germany));
    map.put(Territory.ITALY, context.getString(R.string.preferences_region_italy));
    map.put(Territory.AUSTRIA, context.getString(R.string.preferences_region_austria));
    map.put(Territory.SANMARINO, context.getString(R.string.preferences_region_san_marino));
    map.put(Territory.VATICAN_CITY, context.getString(R.string.preferences_region_vatican));
    return Preconditions.checkNotNull(
        map, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Map<Territory, String>> create(Provider<Context> contextProvider) {  
    return new RegionLabelsFactory(contextProvider);
  }
}
