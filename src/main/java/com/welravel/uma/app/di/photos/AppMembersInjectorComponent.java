/*
 * Fills a PhotosFragment's injected members with a RefWatcher, an AnalyticsTracker and a
 * DeviceInfo taken from an ApplicationComponent. The Builder must be given the
 * ApplicationComponent before build. The constructor then wraps each of the three component
 * getters in a Factory and hands them to PhotosFragmentMembersInjector, and inject delegates to
 * the injector made there.
 */
package com.welravel.uma.app.di.photos;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.photos.PhotosFragment;
import com.welravel.uma.app.photos.PhotosFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppMembersInjectorComponent implements AppInjector {
  private Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private MembersInjector<PhotosFragment> membersInjector;

  // The byte argument only tells this public constructor apart from the private one.
  public AppMembersInjectorComponent(Builder builder, byte unused) {
    this(builder);
  }

  private AppMembersInjectorComponent(Builder builder) {
    assert builder != null;
    // Each anonymous factory copies builder.module into its own field when the constructor runs,
    // so assigning the public module field afterwards does not affect it. The component getter is
    // called again on every get, and a null return throws NullPointerException.
    this.refWatcherProvider =
        new Factory<com.squareup.leakcanary.RefWatcher>() {
          private final ApplicationComponent component = builder.module;

          @Override
          public com.squareup.leakcanary.RefWatcher get() {
            return Preconditions.checkNotNull(
                component.getRefWatcher(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.analyticsTrackerProvider =
        new Factory<AnalyticsTracker>() {
          private final ApplicationComponent component = builder.module;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(
                component.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.deviceInfoProvider =
        new Factory<DeviceInfo>() {
          private final ApplicationComponent component = builder.module;

          @Override
          public DeviceInfo get() {
            return Preconditions.checkNotNull(
                component.getDeviceInfo(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Built once per component, after all three providers exist, and reused by every inject call.
    this.membersInjector =
        PhotosFragmentMembersInjector.create(
            refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PhotosFragment instance) {
    membersInjector.injectMembers(instance);
  }

  public static final class Builder {
    private Builder() {
    }

    public ApplicationComponent module;

    public Builder applicationComponent(ApplicationComponent component) {
      // checkNotNull rejects a null component right away, although the public module field can
      // still be assigned directly, bypassing this check.
      this.module = Preconditions.checkNotNull(component);
      return this;
    }

    public AppInjector build() {
      // Catches a builder whose component was never set; for example, builder().build() throws an
      // IllegalStateException naming ApplicationComponent.
      if (module == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new AppMembersInjectorComponent(this);
    }
  }
}
