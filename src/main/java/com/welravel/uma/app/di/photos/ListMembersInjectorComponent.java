/*
 * Fills a PhotosSlideShowFragment's injected members with six values taken from an
 * ApplicationComponent: a RefWatcher, an AnalyticsTracker, a DeviceInfo, a UmaSpsLibrary, an
 * OkHttpClient and a GenreManager. The Builder must receive the component through
 * navigationComponent before build. The constructor wraps each component getter in a Factory and
 * passes all six to PhotosSlideShowFragmentInjector, whose injector inject then reuses.
 */
package com.welravel.uma.app.di.photos;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.photos.PhotosSlideShowFragment;
import com.welravel.uma.app.photos.PhotosSlideShowFragmentInjector;
import com.welravel.uma.tracking.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ListMembersInjectorComponent implements ListInjector {
  private Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  private Provider<OkHttpClient> okHttpProvider;

  private Provider<GenreManager> genreManagerProvider;

  private MembersInjector<PhotosSlideShowFragment> membersInjector;

  // The byte argument only tells this public constructor apart from the private one.
  public ListMembersInjectorComponent(Builder builder, byte unused) {
    this(builder);
  }

  private ListMembersInjectorComponent(Builder builder) {
    assert builder != null;
    // As with the other factories built here, the component reference is copied from
    // builder.module at construction. The getter is called anew on every get, and a null return
    // raises NullPointerException.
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
    this.umaSpsLibraryProvider =
        new Factory<UmaSpsLibrary>() {
          private final ApplicationComponent component = builder.module;

          @Override
          public UmaSpsLibrary get() {
            return Preconditions.checkNotNull(
                component.getUmaSpsLibrary(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // This factory does not keep the result, so whether each get yields the same OkHttpClient
    // depends on getOkHttpClient.
    this.okHttpProvider =
        new Factory<OkHttpClient>() {
          private final ApplicationComponent component = builder.module;

          @Override
          public OkHttpClient get() {
            return Preconditions.checkNotNull(
                component.getOkHttpClient(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.genreManagerProvider =
        new Factory<GenreManager>() {
          private final ApplicationComponent component = builder.module;

          @Override
          public GenreManager get() {
            return Preconditions.checkNotNull(
                component.getGenreManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Providers are passed by position, so this order has to match the parameters of
    // PhotosSlideShowFragmentInjector.create. The injector is built once and shared by every
    // inject call.
    this.membersInjector =
        PhotosSlideShowFragmentInjector.create(
            refWatcherProvider,
            analyticsTrackerProvider,
            deviceInfoProvider,
            umaSpsLibraryProvider,
            okHttpProvider,
            genreManagerProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PhotosSlideShowFragment instance) {
    // Delegates entirely to the injector; the fragment's members are set by the injector that
    // PhotosSlideShowFragmentInjector created.
    membersInjector.injectMembers(instance);
  }

  public static final class Builder {
    private Builder() {
    }

    public ApplicationComponent module;

    /**
     * The setter navigationComponent takes the ApplicationComponent and rejects null through
     * checkNotNull, but the public module field can be set directly without that check.
     */
    public Builder navigationComponent(ApplicationComponent component) {
      this.module = Preconditions.checkNotNull(component);
      return this;
    }

    public ListInjector build() {
      // build fails with an IllegalStateException naming ApplicationComponent when no component
      // was set, for example on builder().build().
      if (module == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new ListMembersInjectorComponent(this);
    }
  }
}
