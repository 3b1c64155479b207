/*
 * Builds a fresh screen presenter for each NavigationFactory request from one fixed set of
 * injected services, which are held in fields and handed on as each screen's constructor needs
 * them. The ConfigurationProvider passed in is kept as a Provider view, so menu titles, menu nodes
 * and the QMS version are read from the configuration each time a screen is made, not at
 * construction. Screens that navigate further, such as recordings, PVR details, the QMS menu and
 * settings, receive this factory itself. The constructor ends by attaching the factory to the
 * shared CellPresenter, which is also handed to the QMS, collection, link node and homepage
 * screens as their cell loader.
 */
package com.welravel.uma.app.common.factory;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.recommendations.MyQRecommendationsPresenter;
import com.welravel.uma.app.disconnected.DisconnectedPresenter;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.GridCell;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.LinearTimeRangeFormatter;
import com.welravel.uma.app.common.collectionview.labels.SVodBroadcastFormatter;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuConfiguration;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.homepage.HomeMenuFragment;
import com.welravel.uma.app.homepage.LiveSportsPresenter;
import com.welravel.uma.app.homepage.presenter.HomepageController;
import com.welravel.uma.app.homepage.dashboard.HomepageRowCell;
import com.welravel.uma.app.homepage.dashboard.HomepageView;
import com.welravel.uma.app.homepage.data.HomepageContentLoader;
import com.welravel.uma.app.homepage.rail.onnow.OnNowSection;
import com.welravel.uma.app.continuewatching2.ContinueWatchingModel;
import com.welravel.uma.app.continuewatching2.ContinueWatchingProcessor;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.livesport.LiveSportCellAdapter;
import com.welravel.uma.app.livesport.loader.WaysToWatchLoader;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.marketing.MarketingUpsellNavigator;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.QmsTitleResolver;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.uma.app.qms.common.collectioncell.presenter.ContentSlotView;
import com.welravel.uma.app.qms.common.collectioncell.presenter.VodSlotView;
import com.welravel.uma.app.qms.common.presenters.QmsPresenter;
import com.welravel.uma.app.qms.common.presenters.WaysToWatchPresenter;
import com.welravel.uma.app.qms.common.presenters.collection.CollectionPresenter;
import com.welravel.uma.app.qms.common.presenters.linknode.LinkNodePresenter;
import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedParams;
import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedPresenter;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedDependencies;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.app.qms.menu.QmsMenuModel;
import com.welravel.uma.app.qms.menu.QmsMenuPresenter;
import com.welravel.uma.app.recordings.PvrDetailsFragment;
import com.welravel.uma.app.recordings.PvrDetailsViewModel;
import com.welravel.uma.app.recordings.PvrMenuSelector;
import com.welravel.uma.app.recordings.RecordingsPresenter;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.settings.SettingsConfig;
import com.welravel.uma.app.settings.SettingsMenuModel;
import com.welravel.uma.app.settings.SettingsPresenter;
import com.welravel.uma.app.tvguide.TvGuideScreen;
import com.welravel.uma.app.vod.BookmarkSyncTrigger;
import com.welravel.uma.app.vod.VodPresenter;
import com.welravel.uma.app.vod.VodQuery;
import com.welravel.uma.app.waystowatch.WaysToWatchFragment;
import com.welravel.uma.app.waystowatch.WaysToWatchViewContext;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.nodes.Node;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleChecker;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * The class is not final, and favouritesNavigation is the one overriding method not declared
 * final, so a subclass can override it; the protected fields give such a subclass the same
 * dependencies.
 */
public class ScreenFactory implements NavigationFactory {
    protected final Context context;
    protected final DeviceInfo pageSessionProvider;
    /**
     * Copied once from pageSessionProvider.isSmallScreen() in the constructor and passed unchanged
     * to the screens that take a size flag; VodPresenter gets pageSessionProvider itself instead.
     */
    protected final boolean isTablet;
    protected final BuildInfo collectionCellFactory;
    protected final ImageUrlFactory imageLoader;
    protected final ButtonOptionsFactory buttonFactory;
    protected final OttItemsCache tvGuideConfig;
    protected final AppFeatures appFeatures;
    private final CatFeedDependencies catFeedCache;
    private final CatFeedNetworkClient catFeedClient;
    /**
     * Queried on each navigationForSettings call, so settings screens share a model only if this
     * provider hands back the same one.
     */
    private final Provider<SettingsMenuModel> settingsProvider;
    /**
     * Read afresh by every lookup below rather than cached, so a screen built later sees the
     * configuration that is current at that time.
     */
    protected final Provider<UmaConfigurationModel> configurationProvider;
    protected final ConnectivityMonitor navigationProvider;
    protected final DateFormatter stringProvider;
    protected final ItemTextFormatter resourceProvider;
    protected final CalendarProvider deviceInfo;
    protected final ByteCount loginManager;
    protected final TerritoryStorage bootstrapStepFactory;
    protected final ServiceListUpdater.UpdaterFactory servicesFactory;
    protected final UmaSpsLibrary homepageFactory;
    protected final GenreManager qmsConfigFactory;
    protected final CrashReporter commonFactory;
    protected final MutableRegionManager vodConfig;
    /**
     * Injected PvrCache given to the recordings, VOD, ways-to-watch and homepage screens;
     * navigationForWaysToWatch uses its own parameter of the same name instead.
     */
    protected final PvrCache eventBus;
    protected final DownloadsCache logger;
    private final ImageClient imageClient;
    /**
     * This and watchlistProvider go only to the homepage's LiveSportsPresenter, together with
     * homepageRailFactory, syncService and recommendationsProvider.
     */
    private final WaysToWatchLoader recordingsProvider;
    private final OttDigestLoader watchlistProvider;
    /**
     * Shared with WaysToWatchFragment, with VodPresenter through a new BookmarkSyncTrigger on each
     * call, and with the homepage's LiveSportsPresenter.
     */
    private final BookmarksSynchronizationService.SyncServiceControl syncService;
    /**
     * One CellPresenter instance shared by every screen built here that loads cells; the
     * constructor attaches this factory to it.
     */
    protected final CellPresenter collectionCellParserFactory;
    private final QmsComponents qmsDependencies;
    protected final AgeRatingMapper ageRatingMapper;
    private final HomepageContentLoader homepageRailFactory;
    /**
     * Injected checker used only by navigationForTile; the ways-to-watch screen and the homepage
     * items build their own AssetCompatibilityChecker instances.
     */
    private final AssetCompatibilityChecker assetCompatibilityChecker;
    /**
     * Feeds each new AssetCompatibilityChecker built in navigationForWayToWatch and for the
     * homepage VOD item.
     */
    private final OttStreambleChecker ottStreambleChecker;
    private final ContinueWatchingProcessor recommendationsProvider;

    /**
     * Stores every dependency as given; only isTablet and configurationProvider are derived.
     * pageSessionProvider must be non-null because isSmallScreen is called on it here, and so must
     * collectionCellParserFactory, which is attached at the end.
     */
    public ScreenFactory(final Context context,
                         final DeviceInfo pageSessionProvider,
                         final BuildInfo collectionCellFactory,
                         final ImageUrlFactory imageLoader,
                         final ButtonOptionsFactory buttonFactory,
                         final OttItemsCache tvGuideConfig,
                         final AppFeatures appFeatures,
                         final CatFeedDependencies catFeedCache,
                         final CatFeedNetworkClient catFeedClient,
                         final Provider<SettingsMenuModel> settingsProvider,
                         final ConfigurationProvider configuration,
                         final ConnectivityMonitor navigationProvider,
                         final DateFormatter stringProvider,
                         final ItemTextFormatter resourceProvider,
                         final CalendarProvider deviceInfo,
                         final ByteCount loginManager,
                         final TerritoryStorage bootstrapStepFactory,
                         final ServiceListUpdater.UpdaterFactory servicesFactory,
                         final UmaSpsLibrary homepageFactory,
                         final GenreManager qmsConfigFactory,
                         final ImageClient imageClient,
                         final CrashReporter commonFactory,
                         final MutableRegionManager vodConfig,
                         final PvrCache eventBus,
                         final DownloadsCache logger,
                         final WaysToWatchLoader recordingsProvider,
                         final OttDigestLoader watchlistProvider,
                         final BookmarksSynchronizationService.SyncServiceControl syncService,
                         final CellPresenter collectionCellParserFactory,
                         final QmsComponents qmsDependencies,
                         final AgeRatingMapper ageRatingMapper,
                         final HomepageContentLoader homepageRailFactory,
                         final AssetCompatibilityChecker assetCompatibilityChecker,
                         final OttStreambleChecker ottStreambleChecker,
                         final ContinueWatchingProcessor recommendationsProvider
    ) {
        this.context = context;
        this.pageSessionProvider = pageSessionProvider;
        this.isTablet = pageSessionProvider.isSmallScreen();
        this.collectionCellFactory = collectionCellFactory;
        this.imageLoader = imageLoader;
        this.buttonFactory = buttonFactory;
        this.tvGuideConfig = tvGuideConfig;
        this.appFeatures = appFeatures;
        this.catFeedCache = catFeedCache;
        this.catFeedClient = catFeedClient;
        this.settingsProvider = settingsProvider;
        // The field needs a Provider, so the ConfigurationProvider is adapted; homeNavigation and
        // navigationForId adapt it back into a ConfigurationProvider for TvGuideScreen.
        configurationProvider = ConfigurationModelProviderAdapter.create(configuration);
        this.navigationProvider = navigationProvider;
        this.stringProvider = stringProvider;
        this.resourceProvider = resourceProvider;
        this.deviceInfo = deviceInfo;
        this.loginManager = loginManager;
        this.bootstrapStepFactory = bootstrapStepFactory;
        this.servicesFactory = servicesFactory;
        this.homepageFactory = homepageFactory;
        this.qmsConfigFactory = qmsConfigFactory;
        this.commonFactory = commonFactory;
        this.vodConfig = vodConfig;
        this.eventBus = eventBus;
        this.logger = logger;
        this.imageClient = imageClient;
        this.recordingsProvider = recordingsProvider;
        this.watchlistProvider = watchlistProvider;
        this.syncService = syncService;
        this.collectionCellParserFactory = collectionCellParserFactory;
        this.qmsDependencies = qmsDependencies;
        this.ageRatingMapper = ageRatingMapper;
        this.homepageRailFactory = homepageRailFactory;
        this.assetCompatibilityChecker = assetCompatibilityChecker;
        this.ottStreambleChecker = ottStreambleChecker;
        this.recommendationsProvider = recommendationsProvider;
        // Hands the shared cell presenter a reference to this factory; placing it last means every
        // field above is already set when attach receives the factory.
        this.collectionCellParserFactory.attach(this);
    }

    /**
     * Opens the TV guide with no channel given; the title is the TVGUIDE node name, or an empty
     * string when no menu configuration is loaded.
     */
    @Override
    public final MenuPresenter homeNavigation() {
        return new TvGuideScreen(context,
                isTablet,
                imageLoader,
                appFeatures,
                getMenuString(MenuNode.TVGUIDE),
                deviceInfo,
                ageRatingMapper,
                qmsConfigFactory,
                ConfigurationModelAdapter.create(configurationProvider),
                commonFactory);
    }

    /**
     * Same TV guide screen as homeNavigation, opened for channelId; ConfigurationModelDelegate and
     * ConfigurationModelAdapter have identical bodies, so the guide reads configuration the same
     * way in both.
     */
    @Override
    public final MenuPresenter navigationForId(int channelId) {

        return new TvGuideScreen(context,
                isTablet,
                imageLoader,
                appFeatures,
                getMenuString(MenuNode.TVGUIDE),
                channelId,
                deviceInfo,
                ageRatingMapper,
                qmsConfigFactory,
                ConfigurationModelDelegate.create(configurationProvider),
                commonFactory);
    }


    /**
     * Recordings list; unlike the PVR detail screens, its title comes from the selector built on
     * the RECORDINGS node rather than from getMenuString.
     */
    @Override
    public final MenuPresenter secondaryNavigation() {
        PvrMenuSelector menuSelector = createRecommendationsMenu();

        return new RecordingsPresenter(context,
                isTablet,
                imageLoader,
                appFeatures,
                this,
                buttonFactory,
                menuSelector.getTitle(),
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper,
                menuSelector,
                eventBus,
                logger,
                commonFactory
        );
    }

    /**
     * Looks up the RECORDINGS node in the current menu configuration and wraps it in a selector,
     * once per recordings screen. There is no null check here, so a missing menu configuration
     * throws NullPointerException, where getMenuString falls back to an empty string.
     */
    private PvrMenuSelector createRecommendationsMenu() {
        MenuNode menuNode = configurationProvider.get().mMenuConfiguration
                .findNode(MenuNode.RECORDINGS, false);
        return new PvrMenuSelector(menuNode);
    }

    /**
     * Details for one recording; this call differs from the one in navigationForPvrOptions only by
     * the four highlight flags.
     */
    @Override
    public final MenuPresenter navigationForPvr(PvrItem pvrItem) {
        PvrMenuSelector menuSelector = createRecommendationsMenu();

        return new PvrDetailsFragment(context,
                isTablet,
                imageLoader,
                appFeatures,
                this,
                pvrItem,
                buttonFactory,
                getMenuString(MenuNode.RECORDINGS),
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper,
                menuSelector,
                eventBus,
                logger,
                commonFactory
        );
    }

    /**
     * The four flags go to the constructor positionally, right after pvrItem, in the order record,
     * watch, delete, keep, so their order here must match it.
     */
    @Override
    public final MenuPresenter navigationForPvrOptions(PvrItem pvrItem,
                                                       boolean highlightRecord,
                                                       boolean highlightWatch,
                                                       boolean highlightDelete,
                                                       boolean highlightKeep) {
        PvrMenuSelector menuSelector = createRecommendationsMenu();

        return new PvrDetailsFragment(context,
                isTablet,
                imageLoader,
                appFeatures,
                this,
                pvrItem,
                highlightRecord,
                highlightWatch,
                highlightDelete,
                highlightKeep,
                buttonFactory,
                getMenuString(MenuNode.RECORDINGS),
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper,
                menuSelector,
                eventBus,
                logger,
                commonFactory
        );
    }

    /**
     * MyQ recommendations screen titled by the MYQ menu node; unlike the recordings screens, it
     * gets no reference to this factory.
     */
    @Override
    public final MenuPresenter backNavigation() {
        return new MyQRecommendationsPresenter(context,
                isTablet,
                imageLoader,
                buttonFactory,
                appFeatures,
                getMenuString(MenuNode.MYQ),
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper);
    }

    /**
     * Builds the QMS menu from the SPORTS node of the current menu configuration; like
     * createRecommendationsMenu, it does not check for a missing menu configuration, while its
     * title goes through getMenuString.
     */
    @Override
    public final MenuPresenter searchNavigation() {
        MenuNode menuNode = configurationProvider.get()
                .mMenuConfiguration
                .findNode(MenuNode.SPORTS, false);
        QmsMenuModel qmsMenuModel = new QmsMenuModel(menuNode);

        return new QmsMenuPresenter(context,
                isTablet,
                imageLoader,
                appFeatures,
                this,
                qmsDependencies,
                getMenuString(MenuNode.SPORTS),
                ageRatingMapper,
                qmsMenuModel);
    }

    /**
     * Shorthand for navigationForQmsWithFlag with isInViewportWhenModalCloses set to false.
     */
    @Override
    public final MenuPresenter navigationForQms(QmsTitleResolver navigationModel,
                                                String sourceUri) {
        return navigationForQmsWithFlag(navigationModel, sourceUri, false);
    }

    /**
     * Fills QmsPresenterArgs field by field, storing the flag as announceOnReady, then builds the
     * presenter before validating. It throws IllegalStateException when qmsTitleResolver or
     * sourceUri is null. The second check fails only if qmsConfig and cellLoader are both null,
     * and because both come from injected fields it depends only on what the constructor received.
     */
    @Override
    public final MenuPresenter navigationForQmsWithFlag(QmsTitleResolver qmsTitleResolver,
                                                        String sourceUri,
                                                        boolean isInViewportWhenModalCloses) {
        QmsPresenter.QmsPresenterArgs qmsPresenterArgs = new QmsPresenter.QmsPresenterArgs(context, isTablet, imageLoader, appFeatures);
        CellPresenter collectionCellParserFactory = this.collectionCellParserFactory;
        qmsPresenterArgs.navigationModel = qmsTitleResolver;
        qmsPresenterArgs.sourceUri = sourceUri;
        qmsPresenterArgs.announceOnReady = isInViewportWhenModalCloses;
        qmsPresenterArgs.cellLoader = collectionCellParserFactory;
        qmsPresenterArgs.qmsConfig = qmsDependencies;
        QmsPresenter qmsPresenter = new QmsPresenter(qmsPresenterArgs);
        // The presenter already exists at this point; these checks decide only whether it is
        // returned.
        if (qmsPresenterArgs.navigationModel == null || qmsPresenterArgs.sourceUri == null) {
            throw new IllegalStateException("The QmsPresenterBuilder has not been initialized or init() params are null");
        }
        if (qmsPresenterArgs.qmsConfig == null && qmsPresenterArgs.cellLoader == null) {
            throw new IllegalStateException("The QmsPresenterBuilder needs at least one of the following: QmsPresenterDependencies - QmsR4CollectionCellParser in order to build the QmsPresenter");
        }
        return qmsPresenter;
    }

    /**
     * The eventBus parameter hides the field of the same name, so the view context gets the
     * caller's PvrCache, not the injected one.
     */
    @Override
    public final MenuPresenter navigationForWaysToWatch(WaysToWatchClient waysToWatchClient,
                                                        SearchQuery searchQuery,
                                                        LoaderManager fragmentManager,
                                                        PvrCache eventBus) {
        WaysToWatchViewContext viewContext = new WaysToWatchViewContext(context,
                buttonFactory,
                eventBus);

        return new WaysToWatchFragment(context,
                isTablet,
                imageLoader,
                appFeatures,
                ageRatingMapper,
                waysToWatchClient,
                vodConfig,
                searchQuery,
                viewContext,
                logger,
                tvGuideConfig,
                fragmentManager,
                stringProvider,
                resourceProvider,
                deviceInfo,
                loginManager,
                servicesFactory,
                syncService
        );
    }

    /**
     * Shows a content node as a collection, loading its cells through the shared cell presenter.
     */
    @Override
    public final MenuPresenter navigationForEthanItem(Node node) {
        return new CollectionPresenter(context,
                isTablet,
                imageLoader,
                appFeatures,
                qmsDependencies,
                node,
                collectionCellParserFactory);
    }

    /**
     * Takes the same inputs as navigationForEthanItem except appFeatures, but builds a
     * LinkNodePresenter.
     */
    @Override
    public final MenuPresenter navigationForEthanSummary(Node node) {
        return new LinkNodePresenter(context, isTablet, imageLoader, qmsDependencies, node, collectionCellParserFactory);
    }

    /**
     * Category feed screens receive the injected CatFeed dependencies and network client, which no
     * other screen here gets.
     */
    @Override
    public final MenuPresenter navigationForCategory(String title, CatFeedParams catFeedParams) {
        return new CatFeedPresenter(context,
                isTablet,
                imageLoader,
                appFeatures,
                catFeedCache,
                title,
                catFeedParams,
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper,
                catFeedClient
        );
    }

    /**
     * Gathers the service of each VOD node, in menu order, into the list passed as the available
     * box-set services. For nodes [VOD with service s1, TVGUIDE, VOD with service s2] the list is
     * [s1, s2]. Duplicates are kept, and the list is empty when there is no VOD node. A null menu
     * configuration, node list or node type throws NullPointerException.
     */
    @Override
    public final VodPresenter navigationForTile(VodQuery vodQuery) {
        MenuConfiguration menuConfiguration = configurationProvider.get().mMenuConfiguration;

        final List<String> availableBoxSetServices = new ArrayList<>();
        for (MenuNode menuNode : menuConfiguration.nodes) {
            if (menuNode.type.equals(MenuNode.VOD)) {
                availableBoxSetServices.add(menuNode.service);
            }
        }
        // Unlike the menu screens, VodPresenter takes pageSessionProvider itself rather than
        // isTablet, and it gets a new BookmarkSyncTrigger wrapping syncService on each call.
        return new VodPresenter(context,
                pageSessionProvider,
                imageLoader,
                vodQuery,
                logger,
                tvGuideConfig,
                buttonFactory,
                appFeatures,
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper,
                loginManager,
                imageClient,
                eventBus,
                commonFactory,
                new BookmarkSyncTrigger(syncService),
                assetCompatibilityChecker,
                availableBoxSetServices
        );
    }

    @Override
    public MenuPresenter favouritesNavigation() {
        return null;
    }

    /**
     * Builds a MarketingUpsellNavigator from the common arguments and the age rating mapper only.
     */
    @Override
    public final MenuPresenter recordingsNavigation() {
        return new MarketingUpsellNavigator(context,
                isTablet,
                imageLoader,
                appFeatures,
                ageRatingMapper);
    }

    /**
     * Takes a SettingsMenuModel from settingsProvider on every call. The local configuration comes
     * from UmaApplicationBase.getConfiguration(), the application-wide static accessor, not from
     * configurationProvider, and the omniture_settings string resource is passed right after
     * settingsConfig.
     */
    @Override
    public final MenuPresenter navigationForSettings(SettingsConfig settingsConfig) {
        SettingsMenuModel settingsMenuModel = settingsProvider.get();

        return new SettingsPresenter(context, isTablet, imageLoader, appFeatures, settingsConfig,
                context.getString(R.string.omniture_settings),
                ageRatingMapper,
                settingsMenuModel,
                this,
                homepageFactory,
                UmaApplicationBase.getConfiguration().mLocalConfiguration
        );
    }

    /**
     * Wraps the given presenter in a DisconnectedPresenter, together with the connectivity monitor
     * and whether the app was already offline.
     */
    @Override
    public final MenuPresenter navigationWithFlag(final MenuPresenter navigation,
                                                  final boolean wasAppAlreadyOffline) {
        return new DisconnectedPresenter(context, isTablet, imageLoader, appFeatures, navigation,
                navigationProvider,
                ageRatingMapper,
                wasAppAlreadyOffline);
    }

    /**
     * Each call creates a new CollectionItemFactory and a new AssetCompatibilityChecker built from
     * ottStreambleChecker; the injected assetCompatibilityChecker field is not used here.
     */
    @Override
    public final MenuPresenter navigationForWayToWatch(final WaysToWatchProgramme programme,
                                                       final WayToWatch wayToWatch,
                                                       final String title) {
        return new WaysToWatchPresenter(context,
                isTablet,
                imageLoader,
                appFeatures,
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper,
                title,
                programme,
                wayToWatch,
                tvGuideConfig,
                loginManager,
                buttonFactory,
                logger,
                commonFactory,
                eventBus,
                new CollectionItemFactory(),
                new AssetCompatibilityChecker(ottStreambleChecker));
    }

    /**
     * Before building the screen, makes one PVR details view model and two WaysToWatchItem objects
     * that share one WaysToWatchViewContext. The VOD item gets SVodBroadcastFormatter and a
     * checker built from ottStreambleChecker; the TV item gets LinearTimeRangeFormatter and a
     * no-argument checker.
     */
    @Override
    public final HomeMenuFragment createHomepage(final HomepageView homepageView,
                                                 final ContinueWatchingModel continueWatchingModel,
                                                 final LiveSportCellAdapter liveSportCellAdapter) {

        final WaysToWatchViewContext viewContext = new WaysToWatchViewContext(context, buttonFactory, eventBus);
        final PvrDetailsViewModel pvrDetailsViewModel = new PvrDetailsViewModel(viewContext, null, null, stringProvider, resourceProvider, deviceInfo, ageRatingMapper, buttonFactory.buttonLookup, imageLoader);
        final WaysToWatchItem vodItem = new WaysToWatchItem(viewContext, null, null, null, null, new ViewingCardSelectionPair(), appFeatures, deviceInfo, ageRatingMapper, loginManager, buttonFactory.buttonLookup, new SVodBroadcastFormatter(context, stringProvider, resourceProvider), imageLoader, new AssetCompatibilityChecker(ottStreambleChecker), isTablet);
        final WaysToWatchItem tvItem = new WaysToWatchItem(viewContext, null, null, null, null, new ViewingCardSelectionPair(), appFeatures, deviceInfo, ageRatingMapper, loginManager, buttonFactory.buttonLookup, new LinearTimeRangeFormatter(context, stringProvider, resourceProvider), imageLoader, new AssetCompatibilityChecker(), isTablet);
        // Only a cell presenter that is a VodSlotView receives these objects. The second call
        // casts to ContentSlotView without a check, so such a presenter must implement both
        // interfaces or it throws ClassCastException.
        if (collectionCellParserFactory instanceof VodSlotView) {
            ((VodSlotView) collectionCellParserFactory).showDetails(pvrDetailsViewModel, vodItem, continueWatchingModel);
            ((ContentSlotView) collectionCellParserFactory).showItem(tvItem, liveSportCellAdapter);
        }
        // The row cell takes its layout type (the QMS version) from mQmsConfiguration as it is at
        // this call. A null QMS configuration throws here.
        return new HomeMenuFragment(context,
                isTablet,
                imageLoader,
                appFeatures,
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper,
                new LiveSportsPresenter(collectionCellParserFactory, new HomepageRowCell(homepageView, imageLoader, configurationProvider.get().mQmsConfiguration.qmsVersion), context.getString(R.string.nav_menu_title_home), homepageView, homepageRailFactory, recordingsProvider, watchlistProvider, syncService, recommendationsProvider),
                homepageView
        );
    }

    /**
     * Builds a HomepageController for one collection cell, titled by the cell's own title; a null
     * cellData throws NullPointerException before the controller is made.
     */
    @Override
    public final HomepageController navigationForCollectionEntry(CellData cellData) {
        return new HomepageController(context,
                isTablet,
                imageLoader,
                appFeatures,
                cellData,
                cellData.title,
                stringProvider,
                resourceProvider,
                deviceInfo,
                ageRatingMapper
        );
    }

    /**
     * Builds an On Now rail section for one grid cell, using the shared formatters and calendar
     * provider.
     */
    @Override
    public final OnNowSection createOnNowRail(GridCell data) {
        return new OnNowSection(context, isTablet, imageLoader, appFeatures, data, stringProvider, resourceProvider, deviceInfo, ageRatingMapper);
    }

    /**
     * Returns the display name of the named menu node, or an empty string when the current model
     * has no menu configuration; a null model itself throws. get() is called twice, so both calls
     * reach getConfiguration. For example, getMenuString(MenuNode.TVGUIDE) with no menu
     * configuration yields an empty title.
     */
    protected final String getMenuString(String menuNodeName) {
        return (configurationProvider.get().mMenuConfiguration != null)
                ? configurationProvider.get().mMenuConfiguration.getNodeName(menuNodeName) : "";
    }
}
