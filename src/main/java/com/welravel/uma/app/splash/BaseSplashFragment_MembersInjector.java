package com.welravel.uma.app.splash;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.BuildInfo;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSplashFragment_MembersInjector implements MembersInjector<BaseSplashFragment> {
  private final Provider<RefWatcher> analyticsProvider;
  private final Provider<BuildInfo> commonComponentProvider;

  @SuppressWarnings("unchecked")
  private BaseSplashFragment_MembersInjector(
      Provider<RefWatcher> analyticsProvider, Provider<BuildInfo> commonComponentProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert commonComponentProvider != null;
    this.commonComponentProvider = commonComponentProvider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(BaseSplashFragment instance) {
    // Rejects null explicitly, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass field is injected first, then this class's own field.
    InjectableFragmentMembersInjector.injectField(instance, analyticsProvider);
    // A fresh get() is made on every injection, so the scoping of BuildInfo is decided by the
    // provider.
    instance.commonComponent = commonComponentProvider.get();
  }

  /**
   * The only way to build this injector, since the constructor is private. The asserts check for
   * non-null providers only when assertions are enabled.
   */
  public static MembersInjector<BaseSplashFragment> create(
      Provider<RefWatcher> analyticsProvider, Provider<BuildInfo> commonComponentProvider) {
    return new BaseSplashFragment_MembersInjector(analyticsProvider, commonComponentProvider);
  }
}
