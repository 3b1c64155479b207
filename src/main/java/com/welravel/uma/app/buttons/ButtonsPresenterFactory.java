/*
 * Supplies ButtonFactory instances to the dependency graph. create takes a ButtonsModule and
 * nineteen providers and calls none of them. Each get() then asks every provider once and passes
 * the nineteen values to a new ButtonFactory, so each call yields a distinct ButtonFactory built
 * from whatever the providers return at that moment. The ActionHolder and Session providers have
 * the same types that ActionListFactory and ActionHelperFactory produce; when bound to those, each
 * ButtonFactory receives its own new ActionHolder and Session.
 */
package com.welravel.uma.app.buttons;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionHolder;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.PositionResolver;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.playback.Session;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements dagger's Factory for ButtonFactory; the graph calls get() whenever it needs one.
 */
public final class ButtonsPresenterFactory implements Factory<ButtonFactory> {
  private final ButtonsModule module;

  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  /**
   * Supplies the CalendarProvider itself, not a calendar. Its value is passed second, ahead of the
   * DateFormatter, although this field is declared after it.
   */
  private final Provider<CalendarProvider> calendarProvider;

  private final Provider<ByteCount> byteCountProvider;

  private final Provider<UmaSpsLibrary> spsLibraryProvider;

  /**
   * A provider of a ConfigurationProvider; one get() call yields the ConfigurationProvider that is
   * passed sixth to ButtonFactory.
   */
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<VideoPlaybackLauncher> videoPlaybackLauncherProvider;

  private final Provider<GenreManager> genreManagerProvider;

  private final Provider<AdobeAnalyticsManager> adobeAnalyticsProvider;

  private final Provider<DiskSpace> diskSpaceProvider;

  /**
   * Asked once per get(), so each ButtonFactory gets whatever ActionHolder this provider hands out
   * at that call.
   */
  private final Provider<ActionHolder> actionHolderProvider;

  private final Provider<BuildInfo> buildInfoProvider;

  private final Provider<DialogHost> dialogHostProvider;

  private final Provider<LoginPresenter> loginPresenterProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<PvrCache> pvrCacheProvider;

  private final Provider<PlaybackLauncher> playbackLauncherProvider;

  /**
   * Also asked once per get(); if the bound provider creates a Session each time, no two
   * ButtonFactory instances share one.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<PositionResolver> positionResolverProvider;

  @Override
  public ButtonFactory get() {
    // AppFeatures and DateFormatter are fetched first, so providers are queried in the order
    // appFeatures, dateFormatter, calendar, then the rest left to right as Java evaluates the
    // arguments. This matters only if a provider has side effects.
    AppFeatures appFeatures = appFeaturesProvider.get();
    DateFormatter dateFormatter = dateFormatterProvider.get();
    // Argument order follows ButtonFactory's constructor, not the field order, so the calendar
    // value goes before the date formatter. checkNotNull throws NullPointerException with the
    // message below if it receives null.
    return Preconditions.checkNotNull(new ButtonFactory(
        appFeatures,
        calendarProvider.get(),
        dateFormatter,
        byteCountProvider.get(),
        spsLibraryProvider.get(),
        configurationProvider.get(),
        videoPlaybackLauncherProvider.get(),
        genreManagerProvider.get(),
        adobeAnalyticsProvider.get(),
        diskSpaceProvider.get(),
        actionHolderProvider.get(),
        buildInfoProvider.get(),
        dialogHostProvider.get(),
        loginPresenterProvider.get(),
        crashReporterProvider.get(),
        pvrCacheProvider.get(),
        playbackLauncherProvider.get(),
        sessionProvider.get(),
        positionResolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private, so instances come only from create; the module is stored alongside the providers.
   */
  private ButtonsPresenterFactory(
      ButtonsModule module,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ByteCount> byteCountProvider,
      Provider<UmaSpsLibrary> spsLibraryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<VideoPlaybackLauncher> videoPlaybackLauncherProvider,
      Provider<GenreManager> genreManagerProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsProvider,
      Provider<DiskSpace> diskSpaceProvider,
      Provider<ActionHolder> actionHolderProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<DialogHost> dialogHostProvider,
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<PvrCache> pvrCacheProvider,
      Provider<PlaybackLauncher> playbackLauncherProvider,
      Provider<Session> sessionProvider,
      Provider<PositionResolver> positionResolverProvider) {
    // Each assert runs only when the JVM has assertions enabled. Without them a null module or
    // provider is stored, and a null provider fails at the first get().
    assert module != null;
    this.module = module;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
    assert byteCountProvider != null;
    this.byteCountProvider = byteCountProvider;
    assert spsLibraryProvider != null;
    this.spsLibraryProvider = spsLibraryProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert videoPlaybackLauncherProvider != null;
    this.videoPlaybackLauncherProvider = videoPlaybackLauncherProvider;
    assert genreManagerProvider != null;
    this.genreManagerProvider = genreManagerProvider;
    assert adobeAnalyticsProvider != null;
    this.adobeAnalyticsProvider = adobeAnalyticsProvider;
    assert diskSpaceProvider != null;
    this.diskSpaceProvider = diskSpaceProvider;
    assert actionHolderProvider != null;
    this.actionHolderProvider = actionHolderProvider;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
    assert dialogHostProvider != null;
    this.dialogHostProvider = dialogHostProvider;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert pvrCacheProvider != null;
    this.pvrCacheProvider = pvrCacheProvider;
    assert playbackLauncherProvider != null;
    this.playbackLauncherProvider = playbackLauncherProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert positionResolverProvider != null;
    this.positionResolverProvider = positionResolverProvider;
  }

  /**
   * Returns a new factory on each call without querying the providers; the caller decides whether
   * to reuse the result.
   */
  public static Factory<ButtonFactory> create(
      ButtonsModule module,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ByteCount> byteCountProvider,
      Provider<UmaSpsLibrary> spsLibraryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<VideoPlaybackLauncher> videoPlaybackLauncherProvider,
      Provider<GenreManager> genreManagerProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsProvider,
      Provider<DiskSpace> diskSpaceProvider,
      Provider<ActionHolder> actionHolderProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<DialogHost> dialogHostProvider,
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<PvrCache> pvrCacheProvider,
      Provider<PlaybackLauncher> playbackLauncherProvider,
      Provider<Session> sessionProvider,
      Provider<PositionResolver> positionResolverProvider) {
    return new ButtonsPresenterFactory(
        module,
        appFeaturesProvider,
        dateFormatterProvider,
        calendarProvider,
        byteCountProvider,
        spsLibraryProvider,
        configurationProvider,
        videoPlaybackLauncherProvider,
        genreManagerProvider,
        adobeAnalyticsProvider,
        diskSpaceProvider,
        actionHolderProvider,
        buildInfoProvider,
        dialogHostProvider,
        loginPresenterProvider,
        crashReporterProvider,
        pvrCacheProvider,
        playbackLauncherProvider,
        sessionProvider,
        positionResolverProvider);
  }
}
