/*
 * Exposes a raw javax.inject Provider through the ConfigurationProvider interface. Nothing is
 * cached: each getConfiguration call forwards to get and casts the returned object to
 * UmaConfigurationModel, throwing ClassCastException for another type, while a null passes
 * through.
 */
package com.welravel.uma.app.common.factory;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import javax.inject.Provider;

final class ConfigurationModelDelegate implements ConfigurationProvider {
        private final Provider provider;

        private ConfigurationModelDelegate(final Provider provider) {
            this.provider = provider;
        }

        static ConfigurationProvider create(final Provider provider) {
            return new ConfigurationModelDelegate(provider);
        }

        @Override
        public final UmaConfigurationModel getConfiguration() {
            return (UmaConfigurationModel) provider.get();
        }
    }
