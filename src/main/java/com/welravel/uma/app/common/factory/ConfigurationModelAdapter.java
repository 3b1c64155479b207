/*
 * Wraps a raw javax.inject Provider as a ConfigurationProvider. Every getConfiguration call goes
 * to the wrapped provider's get at that moment and casts the result to UmaConfigurationModel, so
 * any other type throws ClassCastException.
 */
package com.welravel.uma.app.common.factory;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import javax.inject.Provider;

final class ConfigurationModelAdapter implements ConfigurationProvider {
        private final Provider provider;

        private ConfigurationModelAdapter(final Provider provider) {
            this.provider = provider;
        }

        static ConfigurationProvider create(final Provider provider) {
            return new ConfigurationModelAdapter(provider);
        }

        @Override
        public final UmaConfigurationModel getConfiguration() {
            return (UmaConfigurationModel) provider.get();
        }
    }
