/*
 * Sets the members of a FeedbackFragment from three providers: the RefWatcher through
 * InjectableFragmentMembersInjector.injectField, then logger and appInfo. The constructor is
 * private, so instances are built only by create, and each injection fetches fresh values from the
 * providers.
 */
package com.welravel.uma.app.settings.feedback;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<RefWatcher> refWatcherProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DeviceInfo> appInfoProvider;

  private FeedbackFragment_MembersInjector(Provider<RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<DeviceInfo> appInfoProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {  
    // A null target is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    instance.logger = analyticsTrackerProvider.get();
    // appInfo must be set before onCreateView, which adds appInfo.value to the top padding.
    instance.appInfo = appInfoProvider.get();
  }

  public static MembersInjector<FeedbackFragment> create(Provider<RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<DeviceInfo> appInfoProvider) {  
    return new FeedbackFragment_MembersInjector(refWatcherProvider, analyticsTrackerProvider, appInfoProvider);
  }
}
