/*
 * Supplies the app's UmaConfigurationModel to callers through a single getter.
 */
package com.welravel.uma.app.common;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

public interface ConfigurationProvider {
    UmaConfigurationModel getConfiguration();
}
