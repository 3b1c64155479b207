/*
 * Supplies a PlaybackLauncher to the dependency graph by taking one instance from each of twenty
 * providers and passing them, in a fixed order, to the static PlayerModule.createLoginController.
 * The graph builds the factory through create, which stores the providers. Each later get call
 * resolves every provider again and builds a new launcher, so instances are shared only when the
 * bound providers themselves are scoped. Nothing is cached in the factory; its only state is the
 * final provider references set at construction.
 */
package com.welravel.uma.app.di2;

import android.content.Context;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.login.action.ActionTracker;
import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncTask;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.search.SearchContext.SearchContextBuilder;
import com.welravel.uma.app.video.PositionResolver;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.playback.Session;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements the generic Factory interface for PlaybackLauncher, so callers can use it as a
 * Provider of that type. It holds no mutable state, so concurrent get calls share only what the
 * injected providers share.
 */
public final class LoginFactory implements Factory<PlaybackLauncher> {

  private final PlayerModule module;

  /**
   * The twenty provider fields are listed in the same order as the arguments to
   * createLoginController. Java evaluates arguments left to right, so get calls the providers in
   * exactly this order, which matters if one provider's get has side effects that another relies
   * on.
   */
  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<ContentResolverRepository> contentProvider;

  private final Provider<CalendarProvider> downloaderProvider;

  private final Provider<ByteCount> loginProvider;

  private final Provider<UmaSpsLibrary> accountProvider;

  private final Provider<RestrictionDependencies> profileProvider;

  private final Provider<ConfigurationProvider> settingsProvider;

  private final Provider<Session> networkProvider;

  private final Provider<GenreManager> channelProvider;

  private final Provider<SearchContextBuilder> ratingProvider;

  private final Provider<DiskSpace> utilsProvider;

  private final Provider<PinPrompt> featureProvider;

  private final Provider<BuildInfo> commonProvider;

  /**
   * Whichever Android Context the graph binds is passed straight through to the module method, so
   * its lifetime is set by that binding, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DialogHost> buttonProvider;

  private final Provider<LoginPresenter> loginStateProvider;

  private final Provider<PositionResolver> playerProvider;

  private final Provider<ActionTracker> loginBackendProvider;

  private final Provider<BookmarkSyncTask> recommendationProvider;

  private final Provider<DeviceInfo> videoProvider;

  /**
   * Every call builds a fresh launcher from twenty provider lookups followed by one module call,
   * so an unscoped binding of PlaybackLauncher repeats all of this work at each injection site.
   */
  @Override
  public PlaybackLauncher get() {
    // The argument order must match the parameter order of createLoginController exactly. Several
    // providers share similar field names whose types differ from what the names suggest, so the
    // declared Provider type is the only reliable guide when reordering.
    // A null result from the module method fails here with a NullPointerException instead of
    // reaching injection sites, because the provides method is not marked nullable.
    return Preconditions.checkNotNull(PlayerModule.createLoginController(appFeaturesProvider.get(), contentProvider.get(), downloaderProvider.get(), loginProvider.get(), accountProvider.get(), profileProvider.get(), settingsProvider.get(), networkProvider.get(), channelProvider.get(), ratingProvider.get(), utilsProvider.get(), featureProvider.get(), commonProvider.get(), contextProvider.get(), buttonProvider.get(), loginStateProvider.get(), playerProvider.get(), loginBackendProvider.get(), recommendationProvider.get(), videoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private so that instances come only from create. Each argument must be non-null. The asserts
   * check this only when the JVM runs with assertions enabled; otherwise a null provider is stored
   * and fails with a NullPointerException at the first get.
   */
  private LoginFactory(PlayerModule module, Provider<AppFeatures> appFeaturesProvider, Provider<ContentResolverRepository> contentProvider, Provider<CalendarProvider> downloaderProvider, Provider<ByteCount> loginProvider, Provider<UmaSpsLibrary> accountProvider, Provider<RestrictionDependencies> profileProvider, Provider<ConfigurationProvider> settingsProvider, Provider<Session> networkProvider, Provider<GenreManager> channelProvider, Provider<SearchContextBuilder> ratingProvider, Provider<DiskSpace> utilsProvider, Provider<PinPrompt> featureProvider, Provider<BuildInfo> commonProvider, Provider<Context> contextProvider, Provider<DialogHost> buttonProvider, Provider<LoginPresenter> loginStateProvider, Provider<PositionResolver> playerProvider, Provider<ActionTracker> loginBackendProvider, Provider<BookmarkSyncTask> recommendationProvider, Provider<DeviceInfo> videoProvider) {
    assert module != null;
    this.module = module;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert channelProvider != null;
    this.channelProvider = channelProvider;
    assert ratingProvider != null;
    this.ratingProvider = ratingProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert buttonProvider != null;
    this.buttonProvider = buttonProvider;
    assert loginStateProvider != null;
    this.loginStateProvider = loginStateProvider;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert loginBackendProvider != null;
    this.loginBackendProvider = loginBackendProvider;
    assert recommendationProvider != null;
    this.recommendationProvider = recommendationProvider;
    assert videoProvider != null;
    this.videoProvider = videoProvider;
  }

  /**
   * Static entry point that the generated graph calls while wiring itself. It returns a new
   * factory on each call rather than a shared one, and its return type Factory<PlaybackLauncher>
   * exposes only get to callers.
   */
  public static Factory<PlaybackLauncher> create(PlayerModule module, Provider<AppFeatures> appFeaturesProvider, Provider<ContentResolverRepository> contentProvider, Provider<CalendarProvider> downloaderProvider, Provider<ByteCount> loginProvider, Provider<UmaSpsLibrary> accountProvider, Provider<RestrictionDependencies> profileProvider, Provider<ConfigurationProvider> settingsProvider, Provider<Session> networkProvider, Provider<GenreManager> channelProvider, Provider<SearchContextBuilder> ratingProvider, Provider<DiskSpace> utilsProvider, Provider<PinPrompt> featureProvider, Provider<BuildInfo> commonProvider, Provider<Context> contextProvider, Provider<DialogHost> buttonProvider, Provider<LoginPresenter> loginStateProvider, Provider<PositionResolver> playerProvider, Provider<ActionTracker> loginBackendProvider, Provider<BookmarkSyncTask> recommendationProvider, Provider<DeviceInfo> videoProvider) {
    // Forwards the arguments in constructor order. Every one of the twenty provider types differs,
    // so the compiler catches a swapped pair.
    return new LoginFactory(module, appFeaturesProvider, contentProvider, downloaderProvider, loginProvider, accountProvider, profileProvider, settingsProvider, networkProvider, channelProvider, ratingProvider, utilsProvider, featureProvider, commonProvider, contextProvider, buttonProvider, loginStateProvider, playerProvider, loginBackendProvider, recommendationProvider, videoProvider);
  }
}
