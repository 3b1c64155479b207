/*
 * Empty class with no members. Its instance is passed to RangoConfigurationFactory.create and kept
 * there.
 */
package com.welravel.uma.app.providers.configuration;

public final class ConfigurationModule {
}
