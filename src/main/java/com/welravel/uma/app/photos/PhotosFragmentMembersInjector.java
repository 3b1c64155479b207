package com.welravel.uma.app.photos;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected fields; the settings provider goes through the base fragment
 * injector, the others are set directly.
 */
public final class PhotosFragmentMembersInjector implements MembersInjector<PhotosFragment> {
  private final Provider<com.squareup.leakcanary.RefWatcher> settingsProvider;
  private final Provider<AnalyticsTracker> busProvider;
  private final Provider<DeviceInfo> navigatorProvider;

  @Override
  public void injectMembers(final PhotosFragment instance) {
    // Rejects null right away instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectableFragmentMembersInjector.injectField(instance, settingsProvider);
    instance.logger = busProvider.get();
    instance.navigator = navigatorProvider.get();
  }

  private PhotosFragmentMembersInjector(
      Provider<com.squareup.leakcanary.RefWatcher> settingsProvider,
      Provider<AnalyticsTracker> busProvider,
      Provider<DeviceInfo> navigatorProvider) {
    // These checks run only when assertions are enabled; otherwise null providers are accepted
    // until injection.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<PhotosFragment> create(
      Provider<com.squareup.leakcanary.RefWatcher> settingsProvider,
      Provider<AnalyticsTracker> busProvider,
      Provider<DeviceInfo> navigatorProvider) {
    return new PhotosFragmentMembersInjector(settingsProvider, busProvider, navigatorProvider);
  }
}
