/*
 * Resolves 35 providers and feeds the results into CommonModule.createCommonPage to obtain a
 * NavigationFactory each time get is called. The static create method is the only way to build it,
 * and it stores the module and the providers without calling any of them. On get, every provider
 * except the settings one is resolved in the order of createCommonPage's parameters, the module
 * builds the result, and a null result becomes a NullPointerException. Nothing is cached here, so
 * each get yields whatever a fresh createCommonPage call returns.
 */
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
 * Holds only final references set once in the constructor. The providers' own rules decide whether
 * repeated get calls share collaborators.
 */
public final class CommonPageFactory implements Factory<NavigationFactory> {
  /**
   * The object that actually builds the result. Since createCommonPage is protected and
   * overridable, passing a subclass to create changes what get returns without touching this
   * class.
   */
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<BuildInfo> buildInfoProvider;

  /**
   * Its value arrives in createCommonPage as imageUrlFactory.
   */
  private final Provider<ImageUrlFactory> imagesProvider;

  /**
   * Its value arrives in createCommonPage as buttonOptionsFactory.
   */
  private final Provider<ButtonOptionsFactory> buttonsProvider;

  /**
   * Its value is passed to the createCommonPage parameter named deviceModelFactory; the binding is
   * by position, not by name.
   */
  private final Provider<OttItemsCache> ottItemsCacheProvider;

  private final Provider<AppFeatures> appFeaturesProvider;

  /**
   * CatfeedPresenterFactory in this package is a Factory of CatFeedDependencies and fits here. It
   * builds a new bundle each time it is resolved, and this class resolves its provider on every
   * get.
   */
  private final Provider<CatFeedDependencies> catfeedProvider;

  private final Provider<CatFeedNetworkClient> catfeedNetProvider;

  /**
   * Handed on as the provider itself rather than a resolved value, so get never creates a
   * SettingsMenuModel. ScreenFactory, through the module, decides when to ask for one, and each
   * request comes back to this provider.
   */
  private final Provider<SettingsMenuModel> settingsProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  /**
   * Its value arrives in createCommonPage as mConnectivityMonitor.
   */
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<ItemTextFormatter> itemTextFormatterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  /**
   * Its value arrives in createCommonPage as nowProvider.
   */
  private final Provider<CalendarProvider> calendarProvider;

  /**
   * Its value arrives in createCommonPage as loginAccess.
   */
  private final Provider<ByteCount> byteCountProvider;

  private final Provider<TerritoryStorage> territoryStorageProvider;

  /**
   * Its value arrives in createCommonPage as ethanServices.
   */
  private final Provider<UpdaterFactory> updaterFactoryProvider;

  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  private final Provider<GenreManager> genreManagerProvider;

  private final Provider<ImageClient> imageClientProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Its value arrives in createCommonPage as regionManager.
   */
  private final Provider<MutableRegionManager> mutableRegionManagerProvider;

  private final Provider<PvrCache> pvrCacheProvider;

  /**
   * Its value arrives in createCommonPage as downloadStorage.
   */
  private final Provider<DownloadsCache> downloadsCacheProvider;

  /**
   * Its value arrives in createCommonPage as waysToWatchDataLoader.
   */
  private final Provider<WaysToWatchLoader> waysToWatchLoaderProvider;

  private final Provider<OttDigestLoader> ottDigestLoaderProvider;

  /**
   * Supplies the nested SyncServiceControl type of BookmarksSynchronizationService, resolved like
   * the others on every get.
   */
  private final Provider<BookmarksSynchronizationService.SyncServiceControl> syncServiceControlProvider;

  /**
   * Its value arrives in createCommonPage as cellPresenter.
   */
  private final Provider<CellPresenter> collectionCellProvider;

  private final Provider<QmsComponents> qmsProvider;

  private final Provider<AgeRatingMapper> ageRatingProvider;

  private final Provider<HomepageContentLoader> homepageProvider;

  private final Provider<AssetCompatibilityChecker> assetCheckerProvider;

  /**
   * Any Factory of OttStreambleChecker can sit here. OttStreambleCheckerFactory in this package is
   * one; its result switches between the V1 and V2 implementations on the configuration flag each
   * time it is resolved, and this class resolves it on every get.
   */
  private final Provider<OttStreambleChecker> ottCheckerProvider;

  /**
   * FeatureAwarePresenterFactory in this package also fits here, and it picks the
   * continue-watching processor type from the same flag each time it is resolved.
   */
  private final Provider<ContinueWatchingProcessor> continueWatchingProcessorProvider;

  /**
   * Private so that construction goes through create. The parameter order matches both create's
   * and the field order, and get depends on each field holding the provider for its own slot.
   */
  private CommonPageFactory(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<ImageUrlFactory> imagesProvider,
      Provider<ButtonOptionsFactory> buttonsProvider,
      Provider<OttItemsCache> ottItemsCacheProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<CatFeedDependencies> catfeedProvider,
      Provider<CatFeedNetworkClient> catfeedNetProvider,
      Provider<SettingsMenuModel> settingsProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<ItemTextFormatter> itemTextFormatterProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ByteCount> byteCountProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<UpdaterFactory> updaterFactoryProvider,
      Provider<UmaSpsLibrary> umaSpsLibraryProvider,
      Provider<GenreManager> genreManagerProvider,
      Provider<ImageClient> imageClientProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<MutableRegionManager> mutableRegionManagerProvider,
      Provider<PvrCache> pvrCacheProvider,
      Provider<DownloadsCache> downloadsCacheProvider,
      Provider<WaysToWatchLoader> waysToWatchLoaderProvider,
      Provider<OttDigestLoader> ottDigestLoaderProvider,
      Provider<BookmarksSynchronizationService.SyncServiceControl> syncServiceControlProvider,
      Provider<CellPresenter> collectionCellProvider,
      Provider<QmsComponents> qmsProvider,
      Provider<AgeRatingMapper> ageRatingProvider,
      Provider<HomepageContentLoader> homepageProvider,
      Provider<AssetCompatibilityChecker> assetCheckerProvider,
      Provider<OttStreambleChecker> ottCheckerProvider,
      Provider<ContinueWatchingProcessor> continueWatchingProcessorProvider) {
    // Java assert statements run only when assertions are enabled. When they are off, a null
    // module or provider is stored without complaint and surfaces later as a NullPointerException
    // inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert ottItemsCacheProvider != null;
    this.ottItemsCacheProvider = ottItemsCacheProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert catfeedProvider != null;
    this.catfeedProvider = catfeedProvider;
    assert catfeedNetProvider != null;
    this.catfeedNetProvider = catfeedNetProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert connectivityMonitorProvider != null;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    assert itemTextFormatterProvider != null;
    this.itemTextFormatterProvider = itemTextFormatterProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
    assert byteCountProvider != null;
    this.byteCountProvider = byteCountProvider;
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
    assert updaterFactoryProvider != null;
    this.updaterFactoryProvider = updaterFactoryProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert genreManagerProvider != null;
    this.genreManagerProvider = genreManagerProvider;
    assert imageClientProvider != null;
    this.imageClientProvider = imageClientProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert mutableRegionManagerProvider != null;
    this.mutableRegionManagerProvider = mutableRegionManagerProvider;
    assert pvrCacheProvider != null;
    this.pvrCacheProvider = pvrCacheProvider;
    assert downloadsCacheProvider != null;
    this.downloadsCacheProvider = downloadsCacheProvider;
    assert waysToWatchLoaderProvider != null;
    this.waysToWatchLoaderProvider = waysToWatchLoaderProvider;
    assert ottDigestLoaderProvider != null;
    this.ottDigestLoaderProvider = ottDigestLoaderProvider;
    assert syncServiceControlProvider != null;
    this.syncServiceControlProvider = syncServiceControlProvider;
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
    assert continueWatchingProcessorProvider != null;
    this.continueWatchingProcessorProvider = continueWatchingProcessorProvider;
  }

  /**
   * Each call rebuilds the whole argument list, so every provider is asked again and the module
   * builds a new result; nothing from an earlier call is reused here.
   */
  @Override
  public NavigationFactory get() {
    // Arguments are evaluated left to right, so providers are resolved in exactly the listed
    // order, and the first one that throws ends get before createCommonPage runs, leaving later
    // providers untouched. Here itemTextFormatterProvider comes before dateFormatterProvider,
    // matching createCommonPage; the module, not this call, reverses those two when it builds the
    // ScreenFactory. checkNotNull only matters if an overriding createCommonPage returns null,
    // which it turns into a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.createCommonPage(
            contextProvider.get(),
            deviceInfoProvider.get(),
            buildInfoProvider.get(),
            imagesProvider.get(),
            buttonsProvider.get(),
            ottItemsCacheProvider.get(),
            appFeaturesProvider.get(),
            catfeedProvider.get(),
            catfeedNetProvider.get(),
            settingsProvider,
            configurationProvider.get(),
            connectivityMonitorProvider.get(),
            itemTextFormatterProvider.get(),
            dateFormatterProvider.get(),
            calendarProvider.get(),
            byteCountProvider.get(),
            territoryStorageProvider.get(),
            updaterFactoryProvider.get(),
            umaSpsLibraryProvider.get(),
            genreManagerProvider.get(),
            imageClientProvider.get(),
            crashReporterProvider.get(),
            mutableRegionManagerProvider.get(),
            pvrCacheProvider.get(),
            downloadsCacheProvider.get(),
            waysToWatchLoaderProvider.get(),
            ottDigestLoaderProvider.get(),
            syncServiceControlProvider.get(),
            collectionCellProvider.get(),
            qmsProvider.get(),
            ageRatingProvider.get(),
            homepageProvider.get(),
            assetCheckerProvider.get(),
            ottCheckerProvider.get(),
            continueWatchingProcessorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Public way to build this factory. It stores the arguments as given, so providers that are not
   * ready yet are fine as long as they are usable by the first get.
   */
  public static Factory<NavigationFactory> create(
      CommonModule module,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<ImageUrlFactory> imagesProvider,
      Provider<ButtonOptionsFactory> buttonsProvider,
      Provider<OttItemsCache> ottItemsCacheProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<CatFeedDependencies> catfeedProvider,
      Provider<CatFeedNetworkClient> catfeedNetProvider,
      Provider<SettingsMenuModel> settingsProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<ItemTextFormatter> itemTextFormatterProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ByteCount> byteCountProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<UpdaterFactory> updaterFactoryProvider,
      Provider<UmaSpsLibrary> umaSpsLibraryProvider,
      Provider<GenreManager> genreManagerProvider,
      Provider<ImageClient> imageClientProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<MutableRegionManager> mutableRegionManagerProvider,
      Provider<PvrCache> pvrCacheProvider,
      Provider<DownloadsCache> downloadsCacheProvider,
      Provider<WaysToWatchLoader> waysToWatchLoaderProvider,
      Provider<OttDigestLoader> ottDigestLoaderProvider,
      Provider<BookmarksSynchronizationService.SyncServiceControl> syncServiceControlProvider,
      Provider<CellPresenter> collectionCellProvider,
      Provider<QmsComponents> qmsProvider,
      Provider<AgeRatingMapper> ageRatingProvider,
      Provider<HomepageContentLoader> homepageProvider,
      Provider<AssetCompatibilityChecker> assetCheckerProvider,
      Provider<OttStreambleChecker> ottCheckerProvider,
      Provider<ContinueWatchingProcessor> continueWatchingProcessorProvider) {
    // Arguments go to the private constructor in the order received, which keeps each field tied
    // to its own provider.
    return new CommonPageFactory(
        module,
        contextProvider,
        deviceInfoProvider,
        buildInfoProvider,
        imagesProvider,
        buttonsProvider,
        ottItemsCacheProvider,
        appFeaturesProvider,
        catfeedProvider,
        catfeedNetProvider,
        settingsProvider,
        configurationProvider,
        connectivityMonitorProvider,
        itemTextFormatterProvider,
        dateFormatterProvider,
        calendarProvider,
        byteCountProvider,
        territoryStorageProvider,
        updaterFactoryProvider,
        umaSpsLibraryProvider,
        genreManagerProvider,
        imageClientProvider,
        crashReporterProvider,
        mutableRegionManagerProvider,
        pvrCacheProvider,
        downloadsCacheProvider,
        waysToWatchLoaderProvider,
        ottDigestLoaderProvider,
        syncServiceControlProvider,
        collectionCellProvider,
        qmsProvider,
        ageRatingProvider,
        homepageProvider,
        assetCheckerProvider,
        ottCheckerProvider,
        continueWatchingProcessorProvider);
  }
}
