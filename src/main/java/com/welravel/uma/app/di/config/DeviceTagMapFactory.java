/*
 * Builds a MenuConfigurationDeserializer from the Context's Resources and a map. Each key in the
 * map is the text of a tag string resource, mapped to the resource id of a display name.
 */
package com.welravel.uma.app.di.config;

import android.content.Context;
import android.content.res.Resources;

import com.welravel.uma.app.configuration.MenuConfigurationDeserializer;
import com.welravel.uma.app.configuration.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link MenuConfigurationDeserializer}, built from
 * a map of device tag strings to their name resources.
 */
public final class DeviceTagMapFactory implements Factory<MenuConfigurationDeserializer> {
  private final Provider<Context> contextProvider;

  private DeviceTagMapFactory(
      Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MenuConfigurationDeserializer get() {
    Context context = contextProvider.get();
    // Keys are resolved strings and values are raw resource ids; if both tag strings resolve to
    // the same text, the second put replaces the first and the map holds one entry.
    Map<String, Integer> deviceTags = new HashMap<>();
    // Resources are read from the Context when get() runs, so the keys follow the configuration,
    // such as locale, that is active at that moment.
    Resources resources = context.getResources();
    deviceTags.put(resources.getString(R.string.device_tag), R.string.device_name);
    deviceTags.put(resources.getString(R.string.remote_config_download_to_device_tag), R.string.remote_config_download_to_device);
    return Preconditions.checkNotNull(new MenuConfigurationDeserializer(deviceTags, resources), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuConfigurationDeserializer> create(
      Provider<Context> contextProvider) {
    return new DeviceTagMapFactory(contextProvider);
  }
}
