/*
 * Dagger factory that builds a WaysToWatchLoader on demand. Each get() call asks all four
 * providers for a value, passes them to the loader's constructor, and then runs the members
 * injector on the new instance before returning it. The constructor is private, so instances come
 * only from create.
 */
package com.welravel.uma.app.livesport.loader;

import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.livesport.repository.WaysToWatchRepository;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.di.AndroidSchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WaysToWatchLoader_Factory implements Factory<WaysToWatchLoader> {
  private final MembersInjector<WaysToWatchLoader> membersInjector;

  private final Provider<AndroidSchedulerProvider> schedulerProvider;

  private final Provider<SchedulerFactory> schedulerFactoryProvider;

  private final Provider<FeaturesConfiguration> featuresProvider;

  private final Provider<WaysToWatchRepository> repositoryProvider;

  @Override
  public final WaysToWatchLoader get() {
    // Constructor injection happens first and member injection second, so the constructor
    // arguments are in place before any injected members are filled.
    return MembersInjectors.injectMembers(
            this.membersInjector,
            new WaysToWatchLoader(
                this.schedulerProvider.get(),
                this.schedulerFactoryProvider.get(),
                this.featuresProvider.get(),
                this.repositoryProvider.get()));
  }

  private WaysToWatchLoader_Factory(
      MembersInjector<WaysToWatchLoader> membersInjector,
      Provider<AndroidSchedulerProvider> schedulerProvider,
      Provider<SchedulerFactory> schedulerFactoryProvider,
      Provider<FeaturesConfiguration> featuresProvider,
      Provider<WaysToWatchRepository> repositoryProvider) {
    // These null checks run only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert schedulerFactoryProvider != null;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    assert featuresProvider != null;
    this.featuresProvider = featuresProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The provider arguments must be given in the same order as the loader's constructor parameters,
   * because get() passes them on in that order.
   */
  public static Factory<WaysToWatchLoader> create(
      MembersInjector<WaysToWatchLoader> membersInjector,
      Provider<AndroidSchedulerProvider> schedulerProvider,
      Provider<SchedulerFactory> schedulerFactoryProvider,
      Provider<FeaturesConfiguration> featuresProvider,
      Provider<WaysToWatchRepository> repositoryProvider) {
    return new WaysToWatchLoader_Factory(
        membersInjector, schedulerProvider, schedulerFactoryProvider, featuresProvider, repositoryProvider);
  }
}
