package com.welravel.uma.app.navigation;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.CrashReporter;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuFragmentMembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<RefWatcher> androidInjectorProvider;

  private final Provider<DeviceInfo> settingsProvider;

  private final Provider<AdobeAnalyticsManager> navigatorProvider;

  private final Provider<CrashReporter> eventBusProvider;

  private MenuFragmentMembersInjector(
      Provider<RefWatcher> androidInjectorProvider,
      Provider<DeviceInfo> settingsProvider,
      Provider<AdobeAnalyticsManager> navigatorProvider,
      Provider<CrashReporter> eventBusProvider) {
    // The provider checks run only when assertions are enabled.
    assert androidInjectorProvider != null;
    this.androidInjectorProvider = androidInjectorProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(final MenuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fragment fields are injected first, then this class's fields; each get() call fetches a
    // value at injection time.
    InjectableFragmentMembersInjector.injectField(instance, androidInjectorProvider);
    instance.settings = settingsProvider.get();
    instance.menuNavigator = navigatorProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<MenuFragment> create(
      Provider<RefWatcher> androidInjectorProvider,
      Provider<DeviceInfo> settingsProvider,
      Provider<AdobeAnalyticsManager> navigatorProvider,
      Provider<CrashReporter> eventBusProvider) {
    return new MenuFragmentMembersInjector(
        androidInjectorProvider, settingsProvider, navigatorProvider, eventBusProvider);
  }
}
