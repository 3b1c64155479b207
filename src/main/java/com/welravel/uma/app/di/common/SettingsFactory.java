/*
 * Builds a new SettingsMenuModel on every get by resolving a SettingsMenuProvider and wrapping the
 * value returned by that provider's own get.
 */
package com.welravel.uma.app.di.common;

import com.welravel.uma.app.settings.SettingsMenuModel;
import com.welravel.uma.app.settings.SettingsMenuProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<SettingsMenuModel> {
  private final CommonModule module;

  private final Provider<SettingsMenuProvider> settingsProvider;

  private SettingsFactory(
      CommonModule module, Provider<SettingsMenuProvider> settingsProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SettingsMenuModel get() {
    // Resolution happens in two steps: the injected provider first, then the
    // SettingsMenuProvider's get. Each call may therefore see different menu data if the
    // SettingsMenuProvider produces it freshly.
    SettingsMenuProvider menuProvider = settingsProvider.get();
    return Preconditions.checkNotNull(
        new SettingsMenuModel(menuProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsMenuModel> create(
      CommonModule module, Provider<SettingsMenuProvider> settingsProvider) {
    return new SettingsFactory(module, settingsProvider);
  }
}
