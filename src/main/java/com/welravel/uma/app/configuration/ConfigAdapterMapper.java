/*
 * Converts a loaded configuration object into a ConfigurationAdapter that pairs it with build
 * information, and passes null through as null.
 */
package com.welravel.uma.app.configuration;

import com.welravel.bootstrap.addons.config.service.api.ConfigMetadata;
import com.welravel.common.Converter;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.configuration.adapters.ConfigurationAdapter;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

/**
 * Maps the configuration object into a config adapter.
 */
public final class ConfigAdapterMapper implements Converter {

    private final BuildInfo commonProvider;

    public ConfigAdapterMapper(BuildInfo commonProvider) {
        this.commonProvider = commonProvider;
    }

    @Override
    public Object convert(Object o) {
        // The input must be a ConfigMetadata that is also an UmaConfigurationModel; any other
        // non-null object throws ClassCastException on one of the two casts.
        ConfigMetadata config = (ConfigMetadata) o;
        return config == null ? null : new ConfigurationAdapter((UmaConfigurationModel) config, commonProvider);
    }
}
