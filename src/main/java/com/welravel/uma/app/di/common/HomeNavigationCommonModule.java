/*
 * Supplies the home-page navigation factory by overriding the page-creation hook of CommonModule.
 * Every collaborator the caller gathers, from caches and loaders to formatters, region handling
 * and crash reporting, is handed unchanged to a new HomeNavigationFactory, so this class adds no
 * state or logic of its own. A NavigationFactory made this way is the kind of object
 * NavigationControllerFactory feeds into a NavigationControllerImpl.
 */
package com.welravel.uma.app.di.common;

import android.content.Context;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.factory.HomeNavigationFactory;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedDependencies;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.app.settings.SettingsMenuModel;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.continuewatching2.ContinueWatchingProcessor;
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
import com.welravel.uma.app.homepage.data.HomepageContentLoader;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.app.livesport.loader.WaysToWatchLoader;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;

import javax.inject.Provider;

/**
 * Final, so the page-creation hook cannot be overridden again below this class.
 */
public final class HomeNavigationCommonModule extends CommonModule {
    /**
     * Returns a fresh HomeNavigationFactory on every call and caches nothing here, so any sharing
     * of the instance depends on how the caller scopes it. Null arguments are passed through
     * without checks.
     */
    @Override
    protected final NavigationFactory createCommonPage(Context context, DeviceInfo deviceInfo, BuildInfo buildInfo, ImageUrlFactory imageUrlFactory, ButtonOptionsFactory buttonOptionsFactory, OttItemsCache ottItemsCache, AppFeatures appFeatures, CatFeedDependencies catFeedDependencies, CatFeedNetworkClient catFeedNetworkClient, Provider<SettingsMenuModel> provider, ConfigurationProvider configurationProvider, ConnectivityMonitor connectivityMonitor, ItemTextFormatter itemTextFormatter, DateFormatter dateFormatter, CalendarProvider calendarProvider, ByteCount byteCount, TerritoryStorage territoryStorage, UpdaterFactory updaterFactory, UmaSpsLibrary umaSpsLibrary, GenreManager genreManager, ImageClient imageClient, CrashReporter crashReporter, MutableRegionManager mutableRegionManager, PvrCache pvrCache, DownloadsCache downloadsCache, WaysToWatchLoader waysToWatchLoader, OttDigestLoader ottDigestLoader, BookmarksSynchronizationService.SyncServiceControl syncServiceControl, CellPresenter cellPresenter, QmsComponents qmsComponents, AgeRatingMapper ageRatingMapper, HomepageContentLoader homepageContentLoader, AssetCompatibilityChecker assetCompatibilityChecker, OttStreambleChecker ottStreambleChecker, ContinueWatchingProcessor continueWatchingProcessor) {
        // Arguments follow the HomeNavigationFactory constructor order rather than this method's
        // parameter order: dateFormatter goes before itemTextFormatter. Adding or reordering a
        // dependency means editing both signatures and this call together. Swapping two arguments
        // of different types fails to compile, but swapping two of the same type would not.
        return new HomeNavigationFactory(context, deviceInfo, buildInfo, imageUrlFactory, buttonOptionsFactory, ottItemsCache, appFeatures, catFeedDependencies, catFeedNetworkClient, provider, configurationProvider, connectivityMonitor, dateFormatter, itemTextFormatter, calendarProvider, byteCount, territoryStorage, updaterFactory, umaSpsLibrary, genreManager, imageClient, crashReporter, mutableRegionManager, pvrCache, downloadsCache, waysToWatchLoader, ottDigestLoader, syncServiceControl, cellPresenter, qmsComponents, ageRatingMapper, homepageContentLoader, assetCompatibilityChecker, ottStreambleChecker, continueWatchingProcessor);
    }
}
