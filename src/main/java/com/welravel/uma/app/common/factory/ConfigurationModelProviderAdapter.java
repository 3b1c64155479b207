/*
 * Presents a ConfigurationProvider as a raw javax.inject Provider, the reverse of
 * ConfigurationModelAdapter. Each get call forwards to getConfiguration when it is made, so
 * callers see whatever model the wrapped provider returns then, typed only as Object.
 */
package com.welravel.uma.app.common.factory;

import com.welravel.uma.app.common.ConfigurationProvider;

import javax.inject.Provider;

final class ConfigurationModelProviderAdapter implements Provider {
        private final ConfigurationProvider configurationProvider;

        private ConfigurationModelProviderAdapter(final ConfigurationProvider configurationProvider) {
            this.configurationProvider = configurationProvider;
        }

        static Provider create(final ConfigurationProvider configurationProvider) {
            return new ConfigurationModelProviderAdapter(configurationProvider);
        }

        @Override
        public final Object get() {
            return configurationProvider.getConfiguration();
        }
    }
