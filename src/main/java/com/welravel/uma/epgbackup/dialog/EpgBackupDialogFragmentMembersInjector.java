/*
 * Dagger members injector that fills the three injected fields of EpgBackupDialogFragment from
 * providers. create wraps the providers. injectMembers asks each provider for a value on every
 * call, so whether the fragments share instances is decided by the providers.
 */
package com.welravel.uma.epgbackup.dialog;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.configuration.ConfigurationStep;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgBackupDialogFragmentMembersInjector implements MembersInjector<EpgBackupDialogFragment> {
  private final Provider<DeviceInfo> appSettingsProvider;
  private final Provider<ButtonFactory> actionsProvider;
  private final Provider<ConfigurationStep> configurationProvider;

  private EpgBackupDialogFragmentMembersInjector(Provider<DeviceInfo> appSettingsProvider, Provider<ButtonFactory> actionsProvider, Provider<ConfigurationStep> configurationProvider) {
    // Null providers are caught here only when assertions are enabled. Otherwise the failure shows
    // up later, during injection.
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert actionsProvider != null;
    this.actionsProvider = actionsProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(EpgBackupDialogFragment instance) {
    // A null target is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appSettings = appSettingsProvider.get();
    instance.playbackActions = actionsProvider.get();
    instance.configurationHolder = configurationProvider.get();
  }

  public static MembersInjector<EpgBackupDialogFragment> create(Provider<DeviceInfo> appSettingsProvider, Provider<ButtonFactory> actionsProvider, Provider<ConfigurationStep> configurationProvider) {
    return new EpgBackupDialogFragmentMembersInjector(appSettingsProvider, actionsProvider, configurationProvider);
  }
}
