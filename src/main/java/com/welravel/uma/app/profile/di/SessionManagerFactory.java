/*
 * Dagger factory for the login presenter. get() pulls six collaborators from their providers and
 * passes them in this order to a new LoginPresenter: a dialog host, the SPS library, the login
 * listener, the bookmark sync service control, the crash reporter and the features configuration.
 * The ProfileBaseModule given to create is stored with the providers.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.sps.UmaSpsLibrary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionManagerFactory implements Factory<LoginPresenter> {
  private final ProfileBaseModule module;

  private final Provider<DialogHost> dialogHostProvider;

  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  /**
   * Supplies the LoginListener that the presenter receives as its third argument; in this package
   * that is the type the login factory produces.
   */
  private final Provider<LoginListener> loginProvider;

  private final Provider<BookmarksSynchronizationService.SyncServiceControl> syncServiceControlProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<FeaturesConfiguration> configModelProvider;

  /**
   * Each provider is asked once per call, left to right, so the presenter gets whatever the
   * providers return at this moment, and two calls give two separate presenters.
   */
  @Override
  public final LoginPresenter get() {
    return Preconditions.checkNotNull(
        new LoginPresenter(dialogHostProvider.get(), umaSpsLibraryProvider.get(), loginProvider.get(), syncServiceControlProvider.get(), crashReporterProvider.get(), configModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Seven references are kept. The asserts reject null only when assertions are enabled; otherwise
   * a null provider fails at the first get().
   */
  private SessionManagerFactory(
      ProfileBaseModule module, 
      Provider<DialogHost> dialogHostProvider, 
      Provider<UmaSpsLibrary> umaSpsLibraryProvider, 
      Provider<LoginListener> loginProvider, 
      Provider<BookmarksSynchronizationService.SyncServiceControl> syncServiceControlProvider, 
      Provider<CrashReporter> crashReporterProvider, 
      Provider<FeaturesConfiguration> configModelProvider) {
    assert module != null;
    this.module = module;
    assert dialogHostProvider != null;
    this.dialogHostProvider = dialogHostProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert syncServiceControlProvider != null;
    this.syncServiceControlProvider = syncServiceControlProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert configModelProvider != null;
    this.configModelProvider = configModelProvider;
  }

  public static Factory<LoginPresenter> create(
      ProfileBaseModule module, 
      Provider<DialogHost> dialogHostProvider, 
      Provider<UmaSpsLibrary> umaSpsLibraryProvider, 
      Provider<LoginListener> loginProvider, 
      Provider<BookmarksSynchronizationService.SyncServiceControl> syncServiceControlProvider, 
      Provider<CrashReporter> crashReporterProvider, 
      Provider<FeaturesConfiguration> configModelProvider) {
    return new SessionManagerFactory(module, dialogHostProvider, umaSpsLibraryProvider, loginProvider, syncServiceControlProvider, crashReporterProvider, configModelProvider);
  }
}
