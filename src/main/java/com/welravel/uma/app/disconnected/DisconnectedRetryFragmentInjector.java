/*
 * Implements Dagger's MembersInjector to fill a DisconnectedRetryFragment from three providers:
 * the RefWatcher through a shared helper, the analytics logger and boxTypeChecker. The private
 * constructor means create is the only way to build one. injectMembers calls get on each provider
 * every time it runs.
 */
package com.welravel.uma.app.disconnected;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

public final class DisconnectedRetryFragmentInjector implements dagger.MembersInjector<DisconnectedRetryFragment> {
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<BoxTypeChecker> boxTypeCheckerProvider;

  private DisconnectedRetryFragmentInjector(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BoxTypeChecker> boxTypeCheckerProvider) {  assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert boxTypeCheckerProvider != null;
    this.boxTypeCheckerProvider = boxTypeCheckerProvider;}

  public static dagger.MembersInjector<DisconnectedRetryFragment> create(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BoxTypeChecker> boxTypeCheckerProvider) {
      return new DisconnectedRetryFragmentInjector(refWatcherProvider, analyticsTrackerProvider, boxTypeCheckerProvider);
    }

  @Override
  public final void injectMembers(DisconnectedRetryFragment instance) {
      // Fails before any provider is queried, so a null instance leaves the providers untouched.
      if (instance == null)
        throw new NullPointerException(
          "Cannot inject members into a null reference");
      // The RefWatcher field is set through the shared helper rather than by direct assignment.
      InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
        instance.logger = analyticsTrackerProvider.get();
        // boxTypeChecker must be set before the retry button is clicked, because the click handler
        // dereferences it.
        instance.boxTypeChecker = boxTypeCheckerProvider.get();
    }
}
