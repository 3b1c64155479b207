/*
 * Supplies a WatchNextPresenter by drawing Android Resources, an ImageUrlFactory, an
 * AgeRatingMapper, a Picasso instance and a CrashReporter from their providers and passing all
 * five to PlayerModule.createWatchNextPresenter. The providers are set once through create and the
 * private constructor, then read on every get, so each call asks the module for a presenter built
 * from whatever those providers return at that moment.
 */
package com.welravel.uma.app.di2;

import android.content.res.Resources;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.video.watchnext.WatchNextPresenter;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchNextPresenterFactory implements Factory {
  private final PlayerModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ImageUrlFactory> imageLoaderProvider;

  private final Provider<AgeRatingMapper> ageRatingMapperProvider;

  /**
   * Picasso is referenced by its full name, as it is not imported here.
   */
  private final Provider<com.squareup.picasso.Picasso> picassoProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  @Override
  public final Object get() {
    // Providers are queried in parameter order, resources first and crash reporter last; a null
    // presenter throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        PlayerModule.createWatchNextPresenter(resourcesProvider.get(), imageLoaderProvider.get(), ageRatingMapperProvider.get(), picassoProvider.get(), crashReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private WatchNextPresenterFactory(PlayerModule module, Provider<Resources> resourcesProvider, Provider<ImageUrlFactory> imageLoaderProvider, Provider<AgeRatingMapper> ageRatingMapperProvider, Provider<com.squareup.picasso.Picasso> picassoProvider, Provider<CrashReporter> crashReporterProvider) {
    // With assertions disabled these checks are skipped, and a null provider would only surface
    // when get dereferences it.
    assert module != null;
    this.module = module;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert ageRatingMapperProvider != null;
    this.ageRatingMapperProvider = ageRatingMapperProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static Factory<WatchNextPresenter> create(PlayerModule module, Provider<Resources> resourcesProvider, Provider<ImageUrlFactory> imageLoaderProvider, Provider<AgeRatingMapper> ageRatingMapperProvider, Provider<com.squareup.picasso.Picasso> picassoProvider, Provider<CrashReporter> crashReporterProvider) {
    return new WatchNextPresenterFactory(module, resourcesProvider, imageLoaderProvider, ageRatingMapperProvider, picassoProvider, crashReporterProvider);
  }
}
