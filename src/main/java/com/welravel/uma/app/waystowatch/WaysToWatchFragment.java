/*
 * Shows the results of one ways-to-watch search as up to three tabs (VOD, linear and recordings)
 * in a navigation menu, with a collection view underneath. When the content fragment is ready, a
 * short-lived cursor loader reads the local OTT service list into channelIds and then starts the
 * search. The searcher is picked from the concrete query type. Its result marks each linear way as
 * OTT-available or not, and three loaders then turn the results into cell lists. Once all three
 * lists are set and the presenter is active, the first ResultHandler that accepts the query
 * decides what to show. Bus events, row callbacks and action callbacks keep the downloads, cells
 * and buttons up to date afterwards.
 */
package com.welravel.uma.app.waystowatch;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.WayToWatchFormatter;
import com.welravel.uma.app.common.loader.ContentLoader;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.events.CompleteEvent;
import com.welravel.uma.app.events.DismissEvent;
import com.welravel.uma.app.events.IdleEvent;
import com.welravel.uma.app.events.PlayerUiEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.navigation.BackPressListener;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.pvrcell.PvrItemListener;
import com.welravel.uma.app.recordings.PvrDetailsViewModel;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.waystowatch2.WayToWatchCellListener;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.app.search.waystowatch.lookup.core.ResultVisibility;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearchCallback;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearchDeps;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearcher;
import com.welravel.uma.app.search.waystowatch.lookup.providers.linear.LinearSearchProvider;
import com.welravel.uma.app.search.waystowatch.lookup.providers.linear.LinearSearchQuery;
import com.welravel.uma.app.search.waystowatch.provider.entity.qms.SearchItem;
import com.welravel.uma.app.search.waystowatch.provider.entity.qms.WaysToWatchSearchPresenter;
import com.welravel.uma.app.search.waystowatch.provider.parallel.ParallelSearchPresenter;
import com.welravel.uma.app.search.waystowatch.provider.parallel.SearchResultItem;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.services.ServiceListListener;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.SVodWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WaysToWatchFragment extends BaseNavigationPresenter
        implements LoaderManager.LoaderCallbacks, SessionIdSource, PvrItemListener,
        WayToWatchCellListener, ActionHost, ServiceListListener {

    /**
     * Content URI of the local OTT services table; the cursor loader queries it to learn which
     * channels can be streamed.
     */
    public static final Uri searchUri = ProviderUris.getServicesOttUri();
    /**
     * Loader id registered for searchUri; onCreateLoader and onLoadFinished accept only this id.
     */
    public static final int searchLoaderId = UriIdRegistry.INSTANCE.id(searchUri);

    /**
     * Supplies the region passed to every search and to the service list update.
     */
    private final MutableRegionManager dataStore;

    private final CollectionItemFactory cellBinder;
    private final CollectionViewContext contentManager;
    private final DownloadsCache pvrDataProvider;
    private final OttItemsCache bookmarkProvider;

    private final WaysToWatchSearchDeps searchConfig;
    private final ServiceListUpdater.UpdaterFactory serviceLoaderFactory;
    /**
     * The three loaders share menuBuilder and tvServices, so cells from every tab are built the
     * same way; each one reports through its own callback into the matching items list.
     */
    private final WaysToWatchLoader linearSearch;
    private final WaysToWatchLoader vodSearch;
    private final WaysToWatchLoader recordingSearch;

    private final ByteCount loginProvider;
    private final LoaderManager loaderManager;
    private final ContentLoader contentLoader;

    /**
     * Service ids read from the local OTT service cursor; each linear way whose serviceId is in
     * here is flagged as available over OTT. It is filled only while it is still empty.
     */
    private final List<String> channelIds;
    /**
     * Set once a service list update with at least one service arrives; it stops further updates
     * from being requested and allows a linear OTT refresh after the next cursor read.
     */
    private boolean serviceListUpdated;
    private ServiceListUpdater serviceLoader;
    /**
     * Set when channel ids arrive after a service list update while no content has been shown yet;
     * refreshPendingMenu consumes it.
     */
    private boolean pendingRefresh;

    /**
     * The searcher currently in flight; it is cancelled before a new search starts and when the
     * presenter goes inactive.
     */
    private WaysToWatchSearcher searchProvider;
    private SearchQuery searchRequest;

    private CollectionView resultsView;
    /**
     * PVR recordings matching the current query, reloaded whenever the query changes; they are
     * passed to all three loaders.
     */
    private List<PvrItem> pvrItems;
    /**
     * For each of the three lists, null means that loader has not reported yet, and an empty list
     * means it reported no results; readiness and the tab checks depend on this difference.
     */
    List<CollectionCell> linearItems;
    List<CollectionCell> vodItems;
    List<CollectionCell> recordingItems;
    /**
     * Downloads read from the downloads cache; re-read on every cache or playback bus event so
     * that rebuilt cells reflect current download state.
     */
    private List<DownloadItem> ottItems;

    /**
     * Shared by the menu builder, the three loaders, the content loader and rebuilt cells, so they
     * all see the same viewing card and service selection.
     */
    private final ViewingCardSelectionPair tvServices = new ViewingCardSelectionPair();
    private AssetCompatibilityChecker assetChecker;
    private ProgrammeListBuilder menuBuilder;

    private DataReadyChecker dataReadyChecker;
    private final MenuRefreshListener menuRefresher;
    private final ResultHandlers strategySelector;

    private boolean pendingSearch; // Set when a search should start once the local service list cursor has loaded.

    /**
     * True once showItems has put cells into the results view; a linear OTT refresh after the
     * service list arrives runs immediately only when this is set.
     */
    private boolean contentShown;

    /**
     * Creates an instance of the {@link WaysToWatchFragment}.
     *  @param context application context.
     * @param isPhone whether the device is a phone.
     * @param waysToWatchClient HTTP client for all three search types.
     * @param initial initial search request.
     */
    public WaysToWatchFragment(final Context context, final boolean isPhone,
                               final ImageUrlFactory imageUrlFactory, final AppFeatures appFeatures,
                               final AgeRatingMapper ageRatingMapper, final WaysToWatchClient waysToWatchClient,
                               final MutableRegionManager dataStore, final SearchQuery initial,
                               final CollectionViewContext contentManager,
                               final DownloadsCache pvrDataProvider,
                               final OttItemsCache bookmarkProvider,
                               final LoaderManager loaderManager,
                               final DateFormatter dateFormatter,
                               final ItemTextFormatter textFormatter,
                final CalendarProvider calendarProvider, final ByteCount loginProvider,
                final ServiceListUpdater.UpdaterFactory serviceLoaderFactory,
                final BookmarksSynchronizationService.SyncServiceControl syncServiceControl) {

        super(context, isPhone, imageUrlFactory, appFeatures, dateFormatter, textFormatter, calendarProvider, ageRatingMapper);
        this.searchConfig = new WaysToWatchSearchDeps(waysToWatchClient, syncServiceControl);

        this.loginProvider = loginProvider;
        this.serviceLoaderFactory = serviceLoaderFactory;
        this.cellBinder = new CollectionItemFactory();
        this.contentManager = contentManager;
        this.dataStore = dataStore;
        this.searchRequest = initial;
        // contentManager must be assigned before this call, because loadPvrItems reads its PVR
        // memory cache.
        this.pvrItems = loadPvrItems(searchRequest);
        this.pvrDataProvider = pvrDataProvider;
        this.bookmarkProvider = bookmarkProvider;
        this.ottItems = pvrDataProvider.getDownloads();

        this.channelIds = new ArrayList<>();
        this.loaderManager = loaderManager;

        assetChecker = new AssetCompatibilityChecker();
        menuBuilder = new ProgrammeListBuilder(contentManager, cellBinder, this,
                appFeatures, mUmaDateStringsProvider, mMetadataStringsProvider, calendarProvider, mAgeRatingMapper, loginProvider,
                mImageUrlProvider, assetChecker, mIsPhone);
        // The presenter serves as both download helper and page source for the builder, so cell
        // callbacks come back to this class.
        menuBuilder.downloadHelper = this;
        menuBuilder.pageSource = this;

        // Create individual loaders to do the processing.
        linearSearch = new WaysToWatchLoader("LINEAR", menuBuilder, tvServices);
        vodSearch = new WaysToWatchLoader("VOD", menuBuilder, tvServices);
        recordingSearch = new WaysToWatchLoader("RECORDINGS", menuBuilder, tvServices);

        // Watches content changes using the shared tvServices; its change listener shows progress
        // in the current results view.
        contentLoader = new ContentLoader(mContext, loaderManager, tvServices);

        // Results are ready only when all three loaders have reported; updateSearch resets all
        // three to null so that a new search waits for every category again.
        dataReadyChecker = new DataReadyChecker() {
            @Override public boolean isReady() {
                return (linearItems != null && recordingItems != null && vodItems != null);
            }
        };

        // Rebuilds the tabs from whichever categories have results and then pushes the menu, so
        // the tab count always matches the non-empty lists.
        menuRefresher = new MenuRefreshListener() {
            @Override public void onRefresh() {

                SearchResultsNavigation menu = getMenu();

                // Tab codes are fixed: 0 for VOD, 1 for linear and 2 for recordings, each added
                // only if its list is non-empty. For example, with VOD and recordings only, the
                // menu holds codes 0 and 2.
                menu.clearTabs();
                if (hasVodItems()) {
                    menu.addTab(0);
                }
                if (hasLinearItems()) {
                    menu.addTab(1);
                }
                if (hasRecordingItems()) {
                    menu.addTab(2);
                }

                // In HIDE_SINGLE mode, a single tab is moved to hiddenTabs and the visible tabs
                // are cleared, so the menu shows no tab bar. Two or more tabs stay visible.
                if (searchRequest.getVisibilityMode() == ResultVisibility.HIDE_SINGLE && menu.getItems().size() == 1) {
                    new StringBuilder("Will hide menu as behaviour is ").append(searchRequest.getVisibilityMode());
                    menu.hiddenTabs = new ArrayList<>(menu.getItems());
                    menu.clearTabs();
                }

                // The controller may not be attached yet, in which case the rebuilt menu is kept
                // in the model but not pushed.
                if (WaysToWatchFragment.this.mController != null) {
                    WaysToWatchFragment.this.mController.pushMenuAnimated(menu);
                }
            }
        };

        // Holds the ordered result handlers; selectStrategy uses the first one that accepts the
        // current query, and handlers get the menu refresher to rebuild tabs.
        strategySelector = new ResultHandlers(context, this, menuRefresher, UmaApplicationBase.getInstance().getAnalyticsManager(), mIsPhone);
    }

    protected final BackPressListener getController() {
        return mController;
    }

    /**
     * The fragment is always created through the factory, but it is only attached to the router's
     * controller, with analytics suppressed, when the query is present and valid.
     */
    public static void launchWaysToWatch(NavigationFactory navigationFactory, WaysToWatchFragmentRouter router, SearchQuery initial) {
        WaysToWatchFragment fragment = (WaysToWatchFragment) navigationFactory.navigationForWaysToWatch(
                UmaApplicationBase.getWaysToWatchClient(), initial,
                router.fragmentManager, UmaApplicationBase.getInstance().getPvrCache()
                );
        if (initial != null && initial.isValid())
        {
            UmaApplicationBase.getInstance().getAnalyticsManager().setSuppressed(true);
            fragment.setController(router.navigationController);
            router.navigationController.setPresenter(fragment);
        }
    }

    /**
     * Attempts to cancel all currently executing searches.
     */
    private void cancelSearches() {
        // Each loader is null-checked. Removing this presenter as listener means a service list
        // update still in progress will not reload the cursor afterwards.
        if (linearSearch != null) linearSearch.cancel();
        if (vodSearch != null) vodSearch.cancel();
        if (recordingSearch != null) recordingSearch.cancel();
        if (serviceLoader != null) serviceLoader.removeListener(this);
    }

    /**
     * Get the collection of PVR items whose characteristics match those supplied.
     *
     * @return the PVR items which match the specified ways to watch search query.
     */
    private List<PvrItem> loadPvrItems(SearchQuery query) {
        // Filters the in-memory PVR cache by the query's search result; it is called from the
        // constructor and on every new query.
        return contentManager.getPvrMemoryCache().getItemsForSearchResult(query.getSearchResult());
    }

    private SearchResultsNavigation createMenu(SearchQuery initial) {
        return new SearchResultsNavigation(mContext, initial);
    }

    /***
     * Update the search criteria and the menu with results of selected menu item.
     *
     * @param request new search requirements
     */
    public final void updateSearch(SearchQuery request) {

        // An invalid or null query leaves the current results and search running and only shows
        // the no-results message.
        if (request != null && request.isValid()) {

            contentShown = false;

            // Searches are cancelled before the lists are reset, so the earlier loaders are
            // stopped before the new search begins filling the lists.
            cancelSearches();

            // Clear any existing data on the current menu item.
            linearItems = vodItems = recordingItems = null;

            // Hide progress indicator until search results are displayed.
            if (resultsView != null) {
                resultsView.hideProgress();
            }

            // Refresh based on menu option, and pass criteria to the new menu item.
            searchRequest = request;
            pvrItems = loadPvrItems(searchRequest);
            // A new results menu is built for every query, so tabs from the earlier query are
            // dropped.
            mModel = createMenu(request);

            if (mController != null) mController.pushMenuAnimated(mModel);

            // Searches directly here; the first search instead waits in onContentFragmentReady for
            // the service cursor to load.
            startSearch(searchRequest);

        } else {
            showMessage(R.string.search_ways_to_watch_no_results);
        }
    }

    /**
     * Sets the CollectionView to be used in the background.
     * @param collectionView : view to be rendered.
     */
    private void setResultsView(CollectionView collectionView) {
        this.resultsView = collectionView;
        if(this.resultsView != null) {
            // The view gets this presenter as host state so it can call back for actions and
            // fragment access.
            this.resultsView.setHostState(this);
        }
    }

    @Override
    public void setActive() {
        super.setActive();

        // The menu is created lazily so that a presenter reactivated after updateSearch keeps its
        // current model instead of replacing it.
        if (mModel == null) {
            mModel = createMenu(searchRequest);
            if (mController != null) {
                mController.pushMenu(mModel);
            }
        }

        // Re-registers with the event bus on each activation; setInactive unregisters, so bus
        // events arrive only while active.
        UmaApplicationBase.reregister(this);
    }

    // Bus event handlers to refresh our content in response to external events.

    @com.squareup.otto.Subscribe public void onPvrMemoryCacheChangedEvent(CompleteEvent event) {
        // Each cache or playback event only re-reads the downloads and shows progress; existing
        // cells are rebuilt later through the onDataChanged callbacks.
        if (event != null) refreshOttItems();
    }

    @com.squareup.otto.Subscribe public void onDownloadsMemoryCacheChangedEvent(IdleEvent event) {
        if (event != null) refreshOttItems();
    }

    @com.squareup.otto.Subscribe public void onOttItemsMemoryCacheChangedEvent(DismissEvent event) {
        if (event != null) refreshOttItems();
    }

    @com.squareup.otto.Subscribe
    public void onPlaybackCompleteEvent(PlayerUiEvent playbackCompleteEvent) {
        // Only events from a linear OTT player trigger a refresh; every link in the chain is
        // null-checked first.
        if (playbackCompleteEvent != null && playbackCompleteEvent.playerUi != null && playbackCompleteEvent.playerUi.player != null
                && playbackCompleteEvent.playerUi.player.isLinearOtt()) {
            refreshOttItems();
        }
    }

    protected final void refreshPendingMenu() {

        if (pendingRefresh) {

            // Reset the flag so we don't do this again unnecessarily.
            pendingRefresh = false;

            // The view shows progress only when some linear cell changed its OTT flag and the
            // menu's selected index is 1.
            if (CollectionItemFactory.updateOttAvailability(linearItems, channelIds)) {
                SearchResultsNavigation linearMenu = (SearchResultsNavigation) mModel;
                if (linearMenu != null && linearMenu.getSelectedIndex() == 1) {
                    resultsView.showProgress();
                }
            }
        }
    }

    private void refreshOttItems() {
        // Downloads are re-read on every call, so rebuilt cells use the current list even if the
        // results view is not attached.
        ottItems = pvrDataProvider.getDownloads();

        if (resultsView != null) {
            resultsView.showProgress();
        }
    }

    @Override
    public void setInactive() {

        super.setInactive();

        // The searcher is cancelled separately because cancelSearches only stops the loaders and
        // the service list listener.
        if (searchProvider != null) searchProvider.cancel();
        cancelSearches();
        UmaApplicationBase.unregisterFromBus(this);
    }

    @Override public void onContentFragmentReady(UmaContentFragment fragment) {

        // Any preexisting fragment should be fully disposed of before we start a new search.
        if (resultsView != null) resultsView.hideProgress();

        // The listener reads resultsView when it fires, so it acts on whichever view is current at
        // that time.
        contentLoader.start(new ContentLoader.OnChangedListener() {
            @Override public void onChanged() { resultsView.showProgress(); }
        });

        // Starts reading the local OTT services; onLoadFinished gathers channel ids and, because
        // pendingSearch is set, starts the search afterwards.
        loaderManager.initLoader(searchLoaderId, null, this);

        // The search is deferred so that results can be flagged with OTT availability from the
        // channel ids.
        pendingSearch = true;
    }

    @Override
    public void handleMenuPushed(NavMenu menu, int menuItem) {
        super.handleMenuPushed(menu, menuItem);
        // Default branding is applied to every pushed menu, whatever its type.
        mController.applyBranding(ApplicationBranding.createDefault());

        // A programme list menu shows cells built from its own programmes. Any other menu gets a
        // fresh CollectionFragment, and its cells come later from a result handler or from
        // handleMenuClicked.
        if (menu instanceof WaysToWatchProgrammesNavigation) {
            // When exploring a single programme we just want to push a new fragment but with a new set of
            // menu options.

            List<CollectionCell> items = menuBuilder.
                    buildItems(((WaysToWatchProgrammesNavigation) menu).getProgrammes(),
                            ottItems, tvServices, bookmarkProvider);

            showItems(items, menu);

        } else {
            // A new fragment is created for each pushed results menu, so an earlier view never
            // keeps stale cells.
            resultsView = new CollectionFragment();
            setResultsView(resultsView);
            showContentFragment((UmaContentFragment) resultsView);
        }
    }

    @Override
    public void handleMenuClicked(NavMenu menu, int menuItem) {
        super.handleMenuClicked(menu, menuItem);

        if (menu instanceof WaysToWatchProgrammesNavigation) {

            // When exploring a single programme we just want to update the display list.
            List<CollectionCell> items = menuBuilder.buildItems(((WaysToWatchProgrammesNavigation)
                    menu).getProgrammes(), ottItems, tvServices, bookmarkProvider);

            showItems(items, null);

        } else {

            // The clicked position counts only visible tabs and is turned back into a fixed tab
            // code. Example: with linear and recordings only, position 0 becomes 0+1 = 1 (linear),
            // and position 1 becomes 2 (recordings). With VOD and recordings, position 1 becomes 2
            // and position 0 becomes 1 before the next line resets it to 0.
            int selectedTab = menuItem;
            if (!hasLinearItems()) selectedTab++;
            if (!hasVodItems()) selectedTab++;
            // A VOD list, when present, is always at position 0, which undoes the shift added for
            // a missing linear list.
            if (menuItem == 0 && hasVodItems()) selectedTab = 0;

            switch (selectedTab) {
                case 0:
                    showItems(vodItems, null);
                    break;
                case 1:
                    showItems(linearItems, null);
                    break;
                case 2:
                    showItems(recordingItems, null);
                    break;
                // Reached only when the computed code goes past 2.
                default:
                    showMessage(R.string.search_ways_to_watch_no_results);
                    break;
            }
        }
    }

    @Override
    public void handleMenuPopped(NavMenu menu, int menuItem) {
        super.handleMenuPopped(menu, menuItem);

        // Coming back to the results menu needs a new view, because the previous one was replaced
        // when the programme menu was pushed; the selected tab is then shown again through the
        // normal click path.
        if (menu instanceof SearchResultsNavigation) {
            resultsView = new CollectionFragment();
            setResultsView(resultsView);

            showContentFragment((UmaContentFragment) resultsView);

            // Display the currently selected menu item.
            handleMenuClicked(menu, menuItem);
        }
    }

    /**
     * Display a message in the results view.
     *
     * @param id string identifier of message to be displayed.
     */
    public final void showMessage(int id) {
        if (resultsView != null) resultsView.showTitle(mContext.getString(id));
    }

    /**
     * Assumes the model is a SearchResultsNavigation, which holds when createMenu built it.
     */
    public final SearchResultsNavigation getMenu() { return (SearchResultsNavigation) mModel;  }

    private void startSearch(SearchQuery request) {
        String.format("**** New search: type='%s', title='%s', showRecordings='%s', tabBehaviour='%s'",
                request.getClass().getSimpleName(),
                request.getId(),
                request.isCollapsible(),
                request.getVisibilityMode());

        // Only one searcher runs at a time; the earlier one is cancelled before the next is
        // chosen.
        if (searchProvider != null) searchProvider.cancel();

        WaysToWatchSearchDeps deps = searchConfig;
        WaysToWatchSearcher searcher;
        // Types are checked in this order, so a query matching more than one type gets the first
        // provider. Any query that is not one of these three types throws.
        if (request instanceof SearchResultItem) {
            searcher = new ParallelSearchPresenter(new SearchRequestHandler(deps.client), deps.listener);
        } else if (request instanceof SearchItem) {
            searcher = new WaysToWatchSearchPresenter(deps.client, deps.listener);
        } else {
            if (!(request instanceof LinearSearchQuery)) {
                throw new IllegalStateException("Don't know how to resolve: " + request);
            }
            searcher = new LinearSearchProvider(deps.client);
        }
        new StringBuilder("The chosen search provider is ").append(searcher.getClass().getSimpleName()).append(" for a ")
                .append(request.getClass().getSimpleName());

        searchProvider = searcher;
        // Every search is scoped to the region held in dataStore at the time of the call.
        searchProvider.search(dataStore.getRegion(),
                request, new WaysToWatchSearchCallback() {
                    @Override
                    public void onResult(WaysToWatchResult linearResult, WaysToWatchResult waysToWatchResult) {
                        if (linearResult != null && linearResult.programmes != null) {
                            for (WaysToWatchProgramme programme : linearResult.programmes) {
                                for (WayToWatch wayToWatch : programme.waysToWatch) {
                                    // Compares against the channel ids loaded before the search,
                                    // so a linear way on a channel missing from the local service
                                    // list is marked as not OTT-available.
                                    wayToWatch.isChannelAvailableOverOtt = channelIds.contains(wayToWatch.serviceId);
                                }
                            }
                        }

                        // All three loaders are started from one callback, so recordings are
                        // always reloaded together with the linear and VOD results.
                        showLinearResults(linearResult);
                        showVodResults(waysToWatchResult);
                        showRecordingResults();
                    }

                    @Override
                    public void onError(int errorStringId) {
                        showMessage(errorStringId);
                    }
                });
    }

    public final void showLinearResults(WaysToWatchResult result) {
        // Loading completes through the callback; the list is set and readiness is checked only
        // when the loader reports back.
        linearSearch.load(result, pvrItems, ottItems, appFeatures, bookmarkProvider, new WaysToWatchLoader.LoadCallback() {
            @Override
            public void onItemsLoaded(List<CollectionCell> cells) {
                setLinearItems(cells);
            }
        });
    }

    public final void showVodResults(WaysToWatchResult result) {
        vodSearch.load(result, pvrItems, ottItems, appFeatures, bookmarkProvider, new WaysToWatchLoader.LoadCallback() {
            @Override
            public void onItemsLoaded(List<CollectionCell> cells) {
                setVodItems(cells);
            }
        });
    }

    /**
     * When the query does not include recordings, an empty list is still set so that readiness,
     * which needs all three lists non-null, can be reached.
     */
    public final void showRecordingResults() {
        // Only show the recordings menu option if the current search request includes recordings.
        if (searchRequest.isCollapsible()) {
            // Kick off the recording results loader now...
            recordingSearch.load(null, pvrItems, ottItems, appFeatures, bookmarkProvider, new WaysToWatchLoader.LoadCallback() {

                @Override
                public void onItemsLoaded(List<CollectionCell> cells) {
                    setRecordingItems(cells);
                }
            });
        }
        else {
            // An empty list means recordings count as reported but add no tab.
            setRecordingItems(new ArrayList<CollectionCell>());
        }
    }

    /**
     * Each setter stores its list and then retries the strategy choice; only the last of the three
     * to arrive, while active, gets past the readiness check.
     */
    public final void setLinearItems(List<CollectionCell> cells) { linearItems = cells; selectStrategy(); }

    public final void setVodItems(List<CollectionCell> cells)    { vodItems = cells     ; selectStrategy(); }

    public final void setRecordingItems(List<CollectionCell> cells) {  recordingItems = cells; selectStrategy(); }

    private void selectStrategy() {
        boolean currentFragment = mActive;

        // When inactive, the lists are kept, but no handler runs in response to this call.
        if (dataReadyChecker.isReady() && currentFragment) {
            // Use the first handler that accepts the current search request.
            ResultHandler strategy = null;
            // Handlers are tried in order, and the first whose canHandle accepts the query wins.
            for (ResultHandler candidate : strategySelector.handlers) {
                if (candidate.canHandle(this.searchRequest)) {
                    strategy = candidate;
                    break;
                }
            }
            if (strategy == null) {
                // Fails loudly when no handler accepts the query, instead of leaving the view
                // blank.
                throw new IllegalStateException("No valid strategy could be found for: " + this.searchRequest);
            }
            strategy.handle(this.searchRequest);
        }
    }

    /**
     * These checks treat a null list and an empty list the same: in both cases there is no tab.
     */
    public final boolean hasLinearItems()                { return linearItems != null && !linearItems.isEmpty(); }

    public final boolean hasVodItems()                   { return vodItems != null && !vodItems.isEmpty(); }

    public final boolean hasRecordingItems()             { return recordingItems != null && !recordingItems.isEmpty(); }

    final void showItems(List<CollectionCell> cells, NavMenu menu) {
        // cells must be non-null; an empty list shows the no-results message instead of an empty
        // grid.
        if (!cells.isEmpty()) {
            CellLayout layout = CellLayout.landscapeSpan1();
            if (resultsView != null) {

                contentShown = true;

                if (menu == null) menu = getMenu();

                String title = null;

                // Only phones get a title: the selected item's title, else the menu title, else
                // none.
                if (mIsPhone) {
                    title = menu.getSelectedItemTitle();
                    if (Strings.isNullOrEmpty(title)) {
                        title = menu.getTitle();
                        if (Strings.isNullOrEmpty(title)) title = null;
                    }
                }

                // Every call also re-reads downloads and shows progress.
                resultsView.setContent(layout, title, cells);

                // Reload the OTT items and refresh the view.
                refreshOttItems();
            }
        } else {
            showMessage(R.string.search_ways_to_watch_no_results);
        }
    }

    @Override
    public void onMoreOptionsSelected(CellData cellData, View viewAnchor, ActionGroup buttons) {
        if (resultsView != null) {
            // Buttons are anchored to the tapped view, with this presenter as their action host.
            resultsView.showButtons(buttons, viewAnchor, this);
        }
    }

    @Override
    public void onViewDetails(PvrItem item, CellData cellData) {
        if (item != null) {
            // enter a details activity.
            Context context = mContext;
            // Details are opened by PVR id, so the activity loads its own copy of the recording.
            Intent intent = DetailsActivity.createPvrIntent(item.getPvrID(), context);
            context.startActivity(intent);
        }
    }

    @Override
    public void onViewDetails(WaysToWatchProgramme programme, WayToWatch wayToWatch,
            CellData cellData) {
        if (programme != null && wayToWatch != null) {
            // enter a details activity.
            Context context = mContext;
            Intent intent =  DetailsActivity.createWaysToWatchIntent(programme, wayToWatch, context);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCollectionCellSelected(PvrItem item) {
    }

    @Override
    public void onCollectionCellSelected(WaysToWatchProgramme programme, WayToWatch wayToWatch) {
    }

    @Override public void onCollectionCellSelected(SeasonGroup cell) { showOttItem(cell); }
    @Override public void onViewDetails(SeasonGroup cell, CellData callback) { showOttItem(cell); }

    private void showOttItem(SeasonGroup cell) {
        // Only groups with more than one programme push a programme list menu holding one season;
        // single-programme groups do nothing here.
        if (!cell.isSingleProgramme()) {
            SeasonList seasons = new SeasonList();
            seasons.addSeason(cell);

            NavMenu item = new WaysToWatchProgrammesNavigation(cell.title, seasons);
            mController.pushMenu(item);
        }
    }

    @Override
    public boolean onDataChanged(CollectionCell orig, PvrItem downloadItem) {

        // Only CellData rows can be refreshed; any other cell returns false.
        if (orig instanceof CellData) {

            // Although our caller has the object they intend to refresh,
            // we should assume it is stale and fetch a fresh copy instead.
            PvrItem item = contentManager.getPvrMemoryCache()
                    .findByPvrId(downloadItem.getPvrID());

            // The recording is gone from the cache, so the stale row is removed and the list
            // redrawn; this path always returns false.
            if (item == null) {
                // It's possible that items have just disappeared, so we need to do the following:
                // 1. Check that we have something to remove from the menu.
                // 2. If that check succeeds, then fetch the appropriate cell collection based on
                //    the selected tab and remove the offending item.
                // 3. Display the menu, so it can refresh.

                if (orig != null && downloadItem != null) {
                    if (pvrItems != null) pvrItems.remove(downloadItem);
                    List<CollectionCell> list = null;
                    // The list is picked by the first non-empty one in the order recordings,
                    // linear, VOD.
                    if (hasRecordingItems())      list = recordingItems;
                    else if (hasLinearItems())    list = linearItems;
                    else if (hasVodItems())       list = vodItems;

                    if (list != null) {
                        list.remove(orig);
                        showItems(list, null);
                    }
                }

            } else {

                // A copy taken before repopulating lets the return value report whether the row's
                // visible data changed.
                CellData origCell = ((CellData) orig).copy();

                PvrDetailsViewModel updated =
                        new PvrDetailsViewModel(contentManager, item,
                                pvrDataProvider.findByDownloadId(item.getIdForDownloadItemMatching()),
                                mUmaDateStringsProvider, mMetadataStringsProvider,
                                mUmaTime, mAgeRatingMapper,
                                contentManager.getButtonsBuilderFactory().buttonLookup,
                                mImageUrlProvider);

                // Now we refresh the cell data itself.
                CollectionItemFactory.populateRow(((CellData) orig), updated);

                // True only when repopulating with fresh PVR data changed the cell.
                return !origCell.isSameAs(((CellData) orig));
            }
        }

        return false;
    }

    @Override
    public boolean onDataChanged(CollectionCell orig, WaysToWatchProgramme programme, WayToWatch way) {
        if (orig instanceof CellData) {

            DownloadItem downloadItem = null;

            // Only SVOD ways are matched to a download, by programme uuid; all other ways are
            // built without one.
            if (way instanceof SVodWayToWatch) {
                downloadItem = DownloadItem.findByProgramUuid(ottItems, programme.uuid);
            }

            CellData origCell = ((CellData) orig).copy();

            // A bookmark for the programme supplies its last played position; otherwise the
            // position is null.
            final OttItem ottItem = bookmarkProvider.findForWaysToWatch(programme);

            WaysToWatchItem updated = new WaysToWatchItem(contentManager, programme, way, downloadItem,
                    ottItem == null ? null : ottItem.lastPlayedPosition, tvServices, appFeatures,
                    mUmaTime, mAgeRatingMapper, loginProvider,
                    contentManager.getButtonsBuilderFactory().buttonLookup, WayToWatchFormatter.create(way, contentManager.getContext(),
                            mUmaDateStringsProvider, mMetadataStringsProvider),
                    mImageUrlProvider, assetChecker, mIsPhone);

            // Now we refresh the cell data itself.
            CollectionItemFactory.populateRow(((CellData) orig), updated);

            // True when the rebuilt row differs from the copy taken before.
            return !origCell.isSameAs(((CellData) orig));
        }

        return false;
    }

    @Override
    public void onUmaActionStarted(ActionButton button) {
        if (resultsView != null) {
            resultsView.onUmaActionStarted(button);
        }
    }

    @Override
    public void onUmaActionCompleted(boolean success, ActionButton button) {
        if (resultsView != null) {
            resultsView.onUmaActionCompleted(success, button);
        }
    }

    @Override public Context getApplicationContext() { return ContextUtils.getAppContext(); }

    @Override public Context getContext() {
        return mContext;
    }

    /**
     * Needs a results view to be set, since the fragment manager comes from it.
     */
    @Override public android.support.v4.app.FragmentManager getFragmentManager() { return resultsView.getFragmentManager(); }

    @Override
    public final String getSessionId() {
        // Lower-cased with a fixed locale so the session id does not change with the device
        // language.
        return mContext.getString(R.string.search).toLowerCase(Locale.US);
    }

    @Override
    public void onServiceListUpdate(int serviceCount) {

        // Only reload the local service list when the update contains services.
        if (serviceCount > 0) {

            // An update with zero services is ignored, so the cursor is not reloaded for an empty
            // list.
            serviceListUpdated = true;

            // Same id as searchLoaderId. The loader is destroyed after each finish, so this starts
            // a fresh query instead of returning the cached cursor.
            int id = UriIdRegistry.INSTANCE.id(searchUri);

            loaderManager.initLoader(id, null, this);
        }
    }

    @Override public void onServiceListUpdateError(int errorCode, int serviceId) { }

    // Loader callbacks read the local OTT service list.
    @Override
    public final android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (searchLoaderId == id) {
            // Queries every column of the services URI with no selection or sort order.
            return new android.support.v4.content.CursorLoader(mContext, searchUri, null, null, null, null);
        }

        // Any id other than the service list loader is rejected.
        throw new InvalidLoaderIdException(id);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
    }

    @Override
    public final void onLoadFinished(final android.support.v4.content.Loader loader, final Object data) {
        Cursor cursor = (Cursor) data;
        int id = loader.getId();

        // Whatever the outcome, the loader is destroyed at the end of this branch, so each later
        // initLoader re-queries the table.
        if (searchLoaderId == id) {
            // Use the presence of a valid cursor to make sure that we should mark any linear items
            // as being available over Ott.
            if (cursor.getCount() > 0 && channelIds.isEmpty()) {
                // Every row becomes a ChannelVO, and only its service id is kept.
                cursor.moveToFirst();
                do {
                    ChannelVO channelVO = new ChannelVO(cursor);
                    channelIds.add(channelVO.serviceId);

                } while (cursor.moveToNext());

                // Once the service list has been updated the linear items need their OTT availability refreshed.
                if (serviceListUpdated) {

                    // If content is not yet shown, the flag waits for refreshPendingMenu.
                    pendingRefresh = true; // Signal that the menu needs refreshing.

                    if (contentShown) refreshPendingMenu();
                }

                // The deferred first search starts here once channel ids exist. If the cursor is
                // empty, the search waits for a service list update to reload it.
                if (pendingSearch) {
                    pendingSearch = false;
                    startSearch(searchRequest);
                }
            } else {
                // Nothing was read - request a service list update unless one has already arrived.
                if (!serviceListUpdated) {
                    // An updater bound to this listener fetches the service list for the current
                    // region; onServiceListUpdate then reloads the cursor.
                    serviceLoader = serviceLoaderFactory.createUpdaterFor(this);
                    serviceLoader.startUpdate(dataStore.getRegion());
                }
            }

            // Remove the loader since it is short lived and one way or another we have completed.
            loaderManager.destroyLoader(id);
        }
    }

    /**
     * Lets result handlers ask the presenter to rebuild its tabs after they have chosen what to
     * show.
     */
    public interface MenuRefreshListener { public void onRefresh(); }

    /**
     * Reports whether all three result categories have arrived.
     */
    public interface DataReadyChecker { public boolean isReady(); }
}
