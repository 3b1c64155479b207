/*
 * Builds navigation presenters from one shared dependency set. Every constructor argument is
 * passed unchanged to ScreenFactory, and favouritesNavigation() is overridden so that it returns a
 * PhotosScreen. All state the override reads (context, tablet flag, image factory, feature flags,
 * age-rating mapper) is inherited from ScreenFactory.
 */
package com.welravel.uma.app.common.factory;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService.SyncServiceControl;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.continuewatching2.ContinueWatchingProcessor;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.homepage.data.HomepageContentLoader;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.livesport.loader.WaysToWatchLoader;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.app.photos.PhotosScreen;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedDependencies;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.settings.SettingsMenuModel;
import com.welravel.uma.app.sps.UmaSpsLibrary;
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

import javax.inject.Provider;

/**
 * Concrete implementation of {@link ScreenFactory}.
 *
 */
public final class HomeNavigationFactory extends ScreenFactory {

    /**
     * Keeps no fields of its own. Each parameter exists only to be forwarded, so a dependency
     * added to ScreenFactory's constructor has to be added here too.
     */
    public HomeNavigationFactory(
            final Context context,
            final DeviceInfo deviceInfo,
            final BuildInfo buildInfo,
            final ImageUrlFactory imageLoader,
            final ButtonOptionsFactory buttonOptionsFactory,
            final OttItemsCache ottItemsCache,
            final AppFeatures appFeatures,
            final CatFeedDependencies catFeedDependencies,
            final CatFeedNetworkClient networkClient,
            final Provider<SettingsMenuModel> settingsMenuModelProvider,
            final ConfigurationProvider configurationProvider,
            final ConnectivityMonitor connectivityMonitor,
            final DateFormatter dateFormatter,
            final ItemTextFormatter itemTextFormatter,
            final CalendarProvider calendarProvider,
            final ByteCount byteCount,
            final TerritoryStorage territoryStorage,
            final UpdaterFactory updaterFactory,
            final UmaSpsLibrary umaSpsLibrary,
            final GenreManager genreManager,
            final ImageClient imageClient,
            final CrashReporter crashReporter,
            final MutableRegionManager regionManager,
            final PvrCache pvrCache,
            final DownloadsCache downloadsCache,
            final WaysToWatchLoader waysToWatchLoader,
            final OttDigestLoader ottDigestLoader,
            final SyncServiceControl syncServiceControl,
            final CellPresenter collectionCellPresenterFactory,
            final QmsComponents qmsComponents,
            final AgeRatingMapper ageRatingMapper,
            final HomepageContentLoader homepageBundler,
            final AssetCompatibilityChecker assetCompatibilityChecker,
            final OttStreambleChecker ottStreambleChecker,
            final ContinueWatchingProcessor continueWatchingProcessor
    ) {

        // Arguments go to the superclass in the same order they are declared here. Keep the two
        // lists aligned when changing either signature.
        super(context, deviceInfo, buildInfo, imageLoader, buttonOptionsFactory, ottItemsCache, appFeatures, catFeedDependencies,
                networkClient, settingsMenuModelProvider, configurationProvider, connectivityMonitor, dateFormatter, itemTextFormatter,
                calendarProvider, byteCount, territoryStorage, updaterFactory, umaSpsLibrary, genreManager, imageClient,
                crashReporter, regionManager, pvrCache, downloadsCache, waysToWatchLoader, ottDigestLoader, syncServiceControl,
                collectionCellPresenterFactory, qmsComponents, ageRatingMapper, homepageBundler, assetCompatibilityChecker, ottStreambleChecker,
                continueWatchingProcessor);
    }

    @Override
    public final MenuPresenter favouritesNavigation() {
        // Each call builds a new PhotosScreen from the inherited context, tablet flag, image
        // factory, feature flags and age-rating mapper. It also gets the menu string looked up for
        // the PHOTOS node.
        return new PhotosScreen(context, isTablet, imageLoader, appFeatures, ageRatingMapper, getMenuString(MenuNode.PHOTOS));
    }
}
