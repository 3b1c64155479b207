/*
 * Declares the two injection entry points the settings fragments use; DaggerSettingsComponent
 * implements both.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.languages.DebugTerritoryFragment;
import com.welravel.uma.app.settings.languages.PreferencesFragment;

public interface SettingsComponent {

    void injectSettings(PreferencesFragment PreferencesFragment);    void injectSettingsFragment(DebugTerritoryFragment DebugTerritoryFragment);
}
