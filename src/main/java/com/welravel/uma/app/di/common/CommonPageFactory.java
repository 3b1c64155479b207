package com.welravel.uma.app.di.common;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.homepage.data.HomepageContentLoader;
import com.welravel.uma.app.continuewatching2.ContinueWatchingProcessor;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedDependencies;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.settings.SettingsMenuModel;
import com.welravel.uma.app.livesport.loader.WaysToWatchLoader;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.services.ServiceListUpdater.UpdaterFactory;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleChecker;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for NavigationFactory that resolves its dependencies and delegates to
 * CommonModule.createCommonPage().
 */
public final class CommonPageFactory implements Factory<NavigationFactory> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfo> appProvider;

  private final Provider<BuildInfo> commonProvider;

  private final Provider<ImageUrlFactory> imagesProvider;

  private final Provider<ButtonOptionsFactory> buttonsProvider;

  private final Provider<OttItemsCache> deviceProvider;

  private final Provider<AppFeatures> navigationProvider;

  private final Provider<CatFeedDependencies> catfeedProvider;

  private final Provider<CatFeedNetworkClient> catfeedNetProvider;

  private final Provider<SettingsMenuModel> settingsProvider;

  private final Provider<ConfigurationProvider> featuresProvider;

  private final Provider<ConnectivityMonitor> servicesProvider;

  private final Provider<ItemTextFormatter> hubProvider;

  private final Provider<DateFormatter> utilsClockProvider;

  private final Provider<CalendarProvider> utilsTimerProvider;

  private final Provider<ByteCount> loginProvider;

  private final Provider<TerritoryStorage> bootstrapProvider;

  private final Provider<UpdaterFactory> ethanServicesProvider;

  private final Provider<UmaSpsLibrary> accountProvider;

  private final Provider<GenreManager> sessionProvider;

  private final Provider<ImageClient> imageClientProvider;

  private final Provider<CrashReporter> commonDProvider;

  private final Provider<MutableRegionManager> pageProvider;

  private final Provider<PvrCache> featureSwitchProvider;

  private final Provider<DownloadsCache> storageProvider;

  private final Provider<WaysToWatchLoader> uiProvider;

  private final Provider<OttDigestLoader> adProvider;

  private final Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarksProvider;

  private final Provider<CellPresenter> collectionCellProvider;

  private final Provider<QmsComponents> qmsProvider;

  private final Provider<AgeRatingMapper> ageRatingProvider;

  private final Provider<HomepageContentLoader> homepageProvider;

  private final Provider<AssetCompatibilityChecker> assetCheckerProvider;

  private final Provider<OttStreambleChecker> ottCheckerProvider;

  private final Provider<ContinueWatchingProcessor> playerBehaviourProvider;

  /**
   * Private so construction goes through create(). Every argument is stored without being
   * resolved.
   */
  private CommonPageFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> appProvider,
      Provider<BuildInfo> commonProvider,
      Provider<ImageUrlFactory> imagesProvider,
      Provider<ButtonOptionsFactory> buttonsProvider,
      Provider<OttItemsCache> deviceProvider,
      Provider<AppFeatures> navigationProvider,
      Provider<CatFeedDependencies> catfeedProvider,
      Provider<CatFeedNetworkClient> catfeedNetProvider,
      Provider<SettingsMenuModel> settingsProvider,
      Provider<ConfigurationProvider> featuresProvider,
      Provider<ConnectivityMonitor> servicesProvider,
      Provider<ItemTextFormatter> hubProvider,
      Provider<DateFormatter> utilsClockProvider,
      Provider<CalendarProvider> utilsTimerProvider,
      Provider<ByteCount> loginProvider,
      Provider<TerritoryStorage> bootstrapProvider,
      Provider<UpdaterFactory> ethanServicesProvider,
      Provider<UmaSpsLibrary> accountProvider,
      Provider<GenreManager> sessionProvider,
      Provider<ImageClient> imageClientProvider,
      Provider<CrashReporter> commonDProvider,
      Provider<MutableRegionManager> pageProvider,
      Provider<PvrCache> featureSwitchProvider,
      Provider<DownloadsCache> storageProvider,
      Provider<WaysToWatchLoader> uiProvider,
      Provider<OttDigestLoader> adProvider,
      Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarksProvider,
      Provider<CellPresenter> collectionCellProvider,
      Provider<QmsComponents> qmsProvider,
      Provider<AgeRatingMapper> ageRatingProvider,
      Provider<HomepageContentLoader> homepageProvider,
      Provider<AssetCompatibilityChecker> assetCheckerProvider,
      Provider<OttStreambleChecker> ottCheckerProvider,
      Provider<ContinueWatchingProcessor> playerBehaviourProvider) {
    // These null checks only run with assertions enabled. Otherwise a null provider fails when
    // get() dereferences it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert catfeedProvider != null;
    this.catfeedProvider = catfeedProvider;
    assert catfeedNetProvider != null;
    this.catfeedNetProvider = catfeedNetProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert featuresProvider != null;
    this.featuresProvider = featuresProvider;
    assert servicesProvider != null;
    this.servicesProvider = servicesProvider;
    assert hubProvider != null;
    this.hubProvider = hubProvider;
    assert utilsClockProvider != null;
    this.utilsClockProvider = utilsClockProvider;
    assert utilsTimerProvider != null;
    this.utilsTimerProvider = utilsTimerProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert bootstrapProvider != null;
    this.bootstrapProvider = bootstrapProvider;
    assert ethanServicesProvider != null;
    this.ethanServicesProvider = ethanServicesProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert imageClientProvider != null;
    this.imageClientProvider = imageClientProvider;
    assert commonDProvider != null;
    this.commonDProvider = commonDProvider;
    assert pageProvider != null;
    this.pageProvider = pageProvider;
    assert featureSwitchProvider != null;
    this.featureSwitchProvider = featureSwitchProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert uiProvider != null;
    this.uiProvider = uiProvider;
    assert adProvider != null;
    this.adProvider = adProvider;
    assert bookmarksProvider != null;
    this.bookmarksProvider = bookmarksProvider;
    assert collectionCellProvider != null;
    this.collectionCellProvider = collectionCellProvider;
    assert qmsProvider != null;
    this.qmsProvider = qmsProvider;
    assert ageRatingProvider != null;
    this.ageRatingProvider = ageRatingProvider;
    assert homepageProvider != null;
    this.homepageProvider = homepageProvider;
    assert assetCheckerProvider != null;
    this.assetCheckerProvider = assetCheckerProvider;
    assert ottCheckerProvider != null;
    this.ottCheckerProvider = ottCheckerProvider;
    assert playerBehaviourProvider != null;
    this.playerBehaviourProvider = playerBehaviourProvider;
  }

  /**
   * Every call resolves all dependency providers and asks the module for a new NavigationFactory.
   * Nothing is cached here.
   */
  @Override
  public NavigationFactory get() {
    // This check covers the module method's result. An overriding CommonModule that returns null
    // throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.createCommonPage(
            contextProvider.get(),
            appProvider.get(),
            commonProvider.get(),
            imagesProvider.get(),
            buttonsProvider.get(),
            deviceProvider.get(),
            navigationProvider.get(),
            catfeedProvider.get(),
            catfeedNetProvider.get(),
            settingsProvider,
            featuresProvider.get(),
            servicesProvider.get(),
            hubProvider.get(),
            utilsClockProvider.get(),
            utilsTimerProvider.get(),
            loginProvider.get(),
            bootstrapProvider.get(),
            ethanServicesProvider.get(),
            accountProvider.get(),
            sessionProvider.get(),
            imageClientProvider.get(),
            commonDProvider.get(),
            pageProvider.get(),
            featureSwitchProvider.get(),
            storageProvider.get(),
            uiProvider.get(),
            adProvider.get(),
            bookmarksProvider.get(),
            collectionCellProvider.get(),
            qmsProvider.get(),
            ageRatingProvider.get(),
            homepageProvider.get(),
            assetCheckerProvider.get(),
            ottCheckerProvider.get(),
            playerBehaviourProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point. The provider order must match the constructor and createCommonPage().
   */
  public static Factory<NavigationFactory> create(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> appProvider,
      Provider<BuildInfo> commonProvider,
      Provider<ImageUrlFactory> imagesProvider,
      Provider<ButtonOptionsFactory> buttonsProvider,
      Provider<OttItemsCache> deviceProvider,
      Provider<AppFeatures> navigationProvider,
      Provider<CatFeedDependencies> catfeedProvider,
      Provider<CatFeedNetworkClient> catfeedNetProvider,
      Provider<SettingsMenuModel> settingsProvider,
      Provider<ConfigurationProvider> featuresProvider,
      Provider<ConnectivityMonitor> servicesProvider,
      Provider<ItemTextFormatter> hubProvider,
      Provider<DateFormatter> utilsClockProvider,
      Provider<CalendarProvider> utilsTimerProvider,
      Provider<ByteCount> loginProvider,
      Provider<TerritoryStorage> bootstrapProvider,
      Provider<UpdaterFactory> ethanServicesProvider,
      Provider<UmaSpsLibrary> accountProvider,
      Provider<GenreManager> sessionProvider,
      Provider<ImageClient> imageClientProvider,
      Provider<CrashReporter> commonDProvider,
      Provider<MutableRegionManager> pageProvider,
      Provider<PvrCache> featureSwitchProvider,
      Provider<DownloadsCache> storageProvider,
      Provider<WaysToWatchLoader> uiProvider,
      Provider<OttDigestLoader> adProvider,
      Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarksProvider,
      Provider<CellPresenter> collectionCellProvider,
      Provider<QmsComponents> qmsProvider,
      Provider<AgeRatingMapper> ageRatingProvider,
      Provider<HomepageContentLoader> homepageProvider,
      Provider<AssetCompatibilityChecker> assetCheckerProvider,
      Provider<OttStreambleChecker> ottCheckerProvider,
      Provider<ContinueWatchingProcessor> playerBehaviourProvider) {
    return new CommonPageFactory(
        module,
        contextProvider,
        appProvider,
        commonProvider,
        imagesProvider,
        buttonsProvider,
        deviceProvider,
        navigationProvider,
        catfeedProvider,
        catfeedNetProvider,
        settingsProvider,
        featuresProvider,
        servicesProvider,
        hubProvider,
        utilsClockProvider,
        utilsTimerProvider,
        loginProvider,
        bootstrapProvider,
        ethanServicesProvider,
        accountProvider,
        sessionProvider,
        imageClientProvider,
        commonDProvider,
        pageProvider,
        featureSwitchProvider,
        storageProvider,
        uiProvider,
        adProvider,
        bookmarksProvider,
        collectionCellProvider,
        qmsProvider,
        ageRatingProvider,
        homepageProvider,
        assetCheckerProvider,
        ottCheckerProvider,
        playerBehaviourProvider);
  }
}
