/*
 * Turns an already-resolved set of collaborators into the app's NavigationFactory by handing them
 * all to a new ScreenFactory. The class keeps no state, so each createCommonPage call yields a
 * separate ScreenFactory. CommonPageFactory in this package resolves its providers and calls this
 * method on the module instance it was given. Because the method is protected and not final, a
 * subclass passed to that factory can replace what it builds. The settings menu model is the only
 * collaborator taken as a Provider, so ScreenFactory decides when, and how often, to obtain one
 * rather than receiving a value at construction time.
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
import com.welravel.uma.app.common.factory.ScreenFactory;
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

import javax.inject.Provider;

/**
 * Module that provides the {@link NavigationFactory} of the UMA app.
 */
public class CommonModule {

    /**
     * Creates the {@link NavigationFactory}.
     */
    protected NavigationFactory createCommonPage(final Context context,
            final DeviceInfo deviceInfo, final BuildInfo buildInfo, final ImageUrlFactory imageUrlFactory,
            final ButtonOptionsFactory buttonOptionsFactory, final OttItemsCache deviceModelFactory,
            final AppFeatures appFeatures, final CatFeedDependencies catFeedDependencies,
            final CatFeedNetworkClient catFeedNetworkClient,
            final Provider<SettingsMenuModel> settingsMenuModel, final ConfigurationProvider featuresConfiguration,
            final ConnectivityMonitor mConnectivityMonitor,
            final ItemTextFormatter itemTextFormatter,
            final DateFormatter dateFormatter,
            final CalendarProvider nowProvider,
            final ByteCount loginAccess,
            final TerritoryStorage territoryStorage,
            final UpdaterFactory ethanServices,
            final UmaSpsLibrary umaSpsLibrary,
            final GenreManager genreManager,
            final ImageClient imageClient,
            final CrashReporter crashReporter,
            final MutableRegionManager regionManager,
            final PvrCache pvrCache,
            final DownloadsCache downloadStorage,
            final WaysToWatchLoader waysToWatchDataLoader,
            final OttDigestLoader ottDigestLoader, final BookmarksSynchronizationService.SyncServiceControl
            syncServiceControl,
            final CellPresenter cellPresenter,
            final QmsComponents qmsComponents,
            final AgeRatingMapper ageRatingMapper,
            final HomepageContentLoader homepageContentLoader,
            final AssetCompatibilityChecker assetCompatibilityChecker,
            final OttStreambleChecker ottStreambleChecker,
            final ContinueWatchingProcessor continueWatchingProcessor
    ) {
        // The return type is NavigationFactory, so callers see only that type even though a
        // ScreenFactory is built. The arguments are positional and do not all follow this method's
        // own parameter order: dateFormatter goes before itemTextFormatter here, while the
        // parameters list them the other way round. Any change must therefore be checked against
        // ScreenFactory's constructor, not against the list above. Names also differ between the
        // two; for example, the OttItemsCache arrives as deviceModelFactory and the
        // CalendarProvider as nowProvider.
        return new ScreenFactory(context, deviceInfo, buildInfo, imageUrlFactory,
                buttonOptionsFactory, deviceModelFactory, appFeatures, catFeedDependencies,
                catFeedNetworkClient,
                settingsMenuModel, featuresConfiguration, mConnectivityMonitor,
                dateFormatter, itemTextFormatter,
                nowProvider, loginAccess,
                territoryStorage, ethanServices, umaSpsLibrary,
                genreManager, imageClient, crashReporter, regionManager, pvrCache,
                downloadStorage,
                waysToWatchDataLoader, ottDigestLoader, syncServiceControl, cellPresenter,
                qmsComponents,
                ageRatingMapper, homepageContentLoader, assetCompatibilityChecker,
                ottStreambleChecker,
                continueWatchingProcessor);
    }

}
