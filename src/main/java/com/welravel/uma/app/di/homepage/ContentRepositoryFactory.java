/*
 * Supplies a RecommendationsRegistration wired to a RecommendationsFeed and a CrashReporter; the
 * feed is the type ContentServiceFactory produces. Unlike most homepage factories it takes no
 * HomepageModule, so create() receives only the two providers.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.recommendations.RecommendationsFeed;
import com.welravel.uma.app.recommendations.RecommendationsRegistration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentRepositoryFactory implements Factory<RecommendationsRegistration> {
  private final Provider<RecommendationsFeed> recommendationsFeedProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  @Override
  public RecommendationsRegistration get() {
    // Both providers are resolved on every get() and a new registration is built each time, so the
    // null check cannot fail on this freshly constructed object.
    RecommendationsFeed recommendationsFeed = recommendationsFeedProvider.get();
    CrashReporter crashReporter = crashReporterProvider.get();
    return Preconditions.checkNotNull(
        new RecommendationsRegistration(recommendationsFeed, crashReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendationsRegistration> create(
      Provider<RecommendationsFeed> recommendationsFeedProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new ContentRepositoryFactory(recommendationsFeedProvider, crashReporterProvider);
  }

  private ContentRepositoryFactory(
      Provider<RecommendationsFeed> recommendationsFeedProvider,
      Provider<CrashReporter> crashReporterProvider) {
    // The asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails at the first get().
    assert recommendationsFeedProvider != null;
    this.recommendationsFeedProvider = recommendationsFeedProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }
}
