/*
 * Sets InjectableFragment's dependency field to a RefWatcher taken from a provider. It does this
 * either through injectMembers on an instance built by create, or through the static injectField
 * helper. The provider is asked again on every injection.
 */
package com.welravel.uma.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InjectableFragmentMembersInjector
implements MembersInjector<InjectableFragment> {
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

  @Override
  public void injectMembers(InjectableFragment instance) {
    // Rejects a null fragment with a NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dependency = refWatcherProvider.get();
  }

  private InjectableFragmentMembersInjector(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider) {
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
  }

  public static MembersInjector<InjectableFragment> create(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider) {
    return new InjectableFragmentMembersInjector(refWatcherProvider);
  }

  /**
   * Needs no injector instance; it reads the provider once for the given fragment.
   */
  public static void injectField(
      InjectableFragment instance, Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider) {
    instance.dependency = refWatcherProvider.get();
  }
}
