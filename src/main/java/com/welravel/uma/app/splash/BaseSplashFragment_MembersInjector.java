/*
 * Dagger members injector for BaseSplashFragment. It fills the inherited RefWatcher field through
 * InjectableFragmentMembersInjector, then sets commonComponent from the BuildInfo provider.
 * Instances come only from create, and each injectMembers call asks both providers for values
 * again.
 */
package com.welravel.uma.app.splash;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.BuildInfo;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSplashFragment_MembersInjector implements MembersInjector<BaseSplashFragment> {
  private final Provider<RefWatcher> refWatcherProvider;
  private final Provider<BuildInfo> buildInfoProvider;

  @SuppressWarnings("unchecked")
  private BaseSplashFragment_MembersInjector(
      Provider<RefWatcher> refWatcherProvider, Provider<BuildInfo> buildInfoProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(BaseSplashFragment instance) {
    // A null instance throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass field is injected first, then this class's own field.
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    instance.commonComponent = buildInfoProvider.get();
  }

  public static MembersInjector<BaseSplashFragment> create(
      Provider<RefWatcher> refWatcherProvider, Provider<BuildInfo> buildInfoProvider) {
    return new BaseSplashFragment_MembersInjector(refWatcherProvider, buildInfoProvider);
  }
}
