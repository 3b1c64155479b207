/*
 * Empty class; CountrySettingsFactory neither takes nor references it.
 */
package com.welravel.uma.app.di.settings;

public final class SettingsModule {
}
