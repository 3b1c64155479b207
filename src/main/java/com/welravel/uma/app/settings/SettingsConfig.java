/*
 * Empty type, passed from each settings presenter to its sub-presenters.
 */
package com.welravel.uma.app.settings;

public final class SettingsConfig {
}
