/*
 * Drives a video-on-demand browsing screen. setActive shows a new collection fragment. Once the
 * fragment is attached, onContentFragmentReady routes the request handler's results to a
 * VodCollectionPresenter, then either replays a menu popped too early or issues the initial
 * menu-node request for the query, and starts a cursor loader that collects content ids. Menu
 * clicks, pushes and pops go through selectMenuItem, which dispatches on the menu type to
 * branding, recommendations, row requests or node expansion. Results return through showSection
 * and showItems, which draw cells into the view and may start a bookmark sync for single-span
 * layouts. contentLoader, contentRoot and loaderManager are not assigned in this class and need to
 * be set before onContentFragmentReady uses them.
 */
package com.welravel.uma.app.vod;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.CollectionTitleItem;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.VodProgrammeFormatter;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.events.CompleteEvent;
import com.welravel.uma.app.events.DismissEvent;
import com.welravel.uma.app.events.IdleEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.restriction.RestrictionManager;
import com.welravel.uma.app.waystowatch.SeasonGroup;
import com.welravel.uma.app.waystowatch2.WayToWatchCell;
import com.welravel.uma.app.waystowatch2.WayToWatchCellListener;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodMenuNode;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter for the VOD gui
 */
public final class VodPresenter extends BaseNavigationPresenter implements LoaderManager.LoaderCallbacks<Cursor>,
        SessionIdSource,  WayToWatchCellListener, VodItemListener, VodMenuView, ActionHost, CollectionViewContext {
    /**
     * Created in setActive and nulled in setInactive, so each use below checks for null first.
     */
    protected CollectionView view;
    /**
     * Used by onContentFragmentReady and setInactive and cleared by destroy. It has to be set on
     * the instance before either of those runs.
     */
    protected LoaderManager loaderManager;
    /**
     * False from setActive until the fragment reports ready. While it is false, handleMenuPopped
     * stores the menu in pendingMenu and pendingPosition instead of selecting it.
     */
    private boolean contentReady;
    /**
     * Branding of the last selected menu node. canRefresh needs it to be non-null, and it feeds
     * the controller, the collection presenter, the details intent and the long-press view models.
     */
    private ApplicationBranding branding;

    private int pendingPosition;
    private NavMenu pendingMenu;
    /**
     * Snapshot of downloads taken from ottCache on the CompleteEvent and IdleEvent handlers. It
     * stays null until one of those events arrives, and it is searched by programme uuid when rows
     * are rebuilt.
     */
    private List<DownloadItem> pvrItems;

    /**
     * Filled from column 0 of the loader cursor. The same list instance is handed to the
     * collection presenter builder and to the view models, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<String> cursorIds = new ArrayList<>();

    private final ButtonOptionsFactory buttonsBuilderFactory;
    private final AssetCompatibilityChecker compatibilityChecker;
    private final CalendarProvider timeProvider;
    private final DateFormatter statusCache;
    private final PvrCache pvrMemoryCache;
    private final ByteCount loginState;
    private final DeviceInfo dataSource;
    private final CrashReporter eventBus;
    private final ItemTextFormatter userPreferences;
    /**
     * Shared with the selection code: selectMenuNode and selectContent start syncs through it, and
     * several handlers clear its needsSync flag.
     */
    private final BookmarkSyncTrigger bookmarkSync;
    private final DownloadsCache ottCache;
    private final OttItemsCache programmeResolver;
    private final VodProgrammeFormatter cellFactory;
    /**
     * Built in the constructor with this presenter as its view, collection context, buttons host,
     * listener and menu item factory. It becomes the request handler's listener in
     * onContentFragmentReady.
     */
    private final VodCollectionPresenter presenterState;
    private final VodQuery query;

    protected MutableRegionManager contentRoot;
    /**
     * Paused in setInactive and unpaused in onContentFragmentReady. Before the initial request it
     * is given the node ids, catalogue source and query.
     */
    VodRequestHandler contentLoader;
    /**
     * Node ids copied onto contentLoader.nodeIds just before the initial menu-node request.
     */
    private final List<String> queryIds;

    /**
     * Create an instance of the VOD presenter with the given parameters
     *
     * @param query               for the type of vod content being requested
     * @param queryIds            the node ids handed to the request handler
     */
    public VodPresenter(final Context context,
                        final DeviceInfo deviceInfo,
                        final ImageUrlFactory imageUrlProvider,
                        final VodQuery query,
                        final DownloadsCache downloadsCache,
                        final OttItemsCache ottItemsCache,
                        final ButtonOptionsFactory buttonsBuilderFactory, final AppFeatures appFeatures, final DateFormatter statusCache,
                        final ItemTextFormatter userPreferences,  final CalendarProvider timeProvider,
                        final AgeRatingMapper ageRatingMapper, final ByteCount loginState,
                        final ImageClient imageClient, final PvrCache pvrMemoryCache,
                        final CrashReporter eventBus, final BookmarkSyncTrigger bookmarkSync,
                        final AssetCompatibilityChecker compatibilityChecker, final List<String> queryIds) {
        // deviceInfo is dereferenced here before any field is stored, so it must not be null.
        super(context, deviceInfo.isSmallScreen(), imageUrlProvider, appFeatures, statusCache, userPreferences, timeProvider, ageRatingMapper);

        this.statusCache = statusCache;
        this.userPreferences = userPreferences;
        new StringBuilder("New VodPresenter for ").append(query);
        this.pvrMemoryCache = pvrMemoryCache;
        this.dataSource = deviceInfo;
        this.buttonsBuilderFactory = buttonsBuilderFactory;
        this.ottCache = downloadsCache;
        this.programmeResolver = ottItemsCache;
        this.timeProvider = timeProvider;
        this.eventBus = eventBus;
        // mContext comes from the superclass, which has already been initialised by the super call
        // above.
        this.cellFactory = new VodProgrammeFormatter(mContext, statusCache, userPreferences);
        this.loginState = loginState;
        // Because the builder takes cursorIds by reference, ids that onLoadFinished loads later
        // are visible to the collection presenter and to the rows it builds.
        final VodCollectionPresenter.Builder vodPresenterBuilder = new VodCollectionPresenter.Builder();
        vodPresenterBuilder.buttonsFactory = this;
        vodPresenterBuilder.collectionContext = this;
        vodPresenterBuilder.imageClient = imageClient;
        vodPresenterBuilder.deviceInfo = this.dataSource;
        vodPresenterBuilder.imageUrlFactory = this.mImageUrlProvider;
        vodPresenterBuilder.view = this;
        vodPresenterBuilder.contentIds = this.cursorIds;
        vodPresenterBuilder.appFeatures = this.appFeatures;
        vodPresenterBuilder.contentStore = ottItemsCache;
        vodPresenterBuilder.timeProvider = this.statusCache;
        vodPresenterBuilder.channelProvider = this.userPreferences;
        vodPresenterBuilder.compatibilityChecker = compatibilityChecker;
        vodPresenterBuilder.loginState = this.loginState;
        vodPresenterBuilder.localeProvider = this.timeProvider;
        vodPresenterBuilder.ageRatingMapper = this.mAgeRatingMapper;
        vodPresenterBuilder.buttonsBuilder = this.buttonsBuilderFactory.buttonLookup;
        this.presenterState = new VodCollectionPresenter(vodPresenterBuilder);
        // These three fields are set after construction. selectContent and
        // onCollectionCellSelected read them back from presenterState to build rows.
        presenterState.rowFactory = cellFactory;
        presenterState.listener = this;
        presenterState.menuItemFactory = this;

        this.query = query;
        mContentFragmentSavedStateEnabled = true;
        this.bookmarkSync = bookmarkSync;
        this.compatibilityChecker = compatibilityChecker;
        this.queryIds = queryIds;
    }

    @Override
    public void setActive() {
        super.setActive();
        // Reset so that a menu popped before the new fragment reports ready is deferred rather
        // than selected into a missing view.
        contentReady = false;
        final VodCollectionFragment collectionFragment = new VodCollectionFragment();
        view = collectionFragment;
        // The fragment is configured in onContentFragmentReady, once it is attached (it takes its
        // injector from the activity and its loader manager from the parent fragment).
        showContentFragment(collectionFragment);
        // The fragment is shown before the presenter is passed to eventBus, so view is already
        // non-null at this point.
        eventBus.log(this);
    }


    @Override
    public void setInactive() {
        super.setInactive();
        // The loader uses the same static id that onContentFragmentReady passes to initLoader, so
        // the cursor callbacks for this screen stop here.
        loaderManager.destroyLoader(getLoaderId());
        // The paused flag is cleared again when the next fragment reports ready.
        contentLoader.paused = true;
        eventBus.logWarning(this);
        // With view null, the drawing and event handlers below skip their work until the next
        // setActive.
        view = null;
    }

    @Override
    public void destroy() {
        // After this, canRefresh returns false and navigateTo only records the model without
        // pushing it.
        loaderManager = null;
        mController = null;
    }

    @Override
    public void onContentFragmentReady(final UmaContentFragment fragment) {
        // Set before configure and the requests below, so a menu popped from here on is selected
        // immediately.
        contentReady = true;
        ((VodCollectionFragment) fragment).configure(this);
        // The handler is unpaused and its results are routed to presenterState before any request
        // below is issued.
        contentLoader.paused = false;
        contentLoader.listener = this.presenterState;
        // A menu popped while the fragment was not ready takes precedence over the initial query.
        // It is replayed once through handleMenuPopped, which now selects it because contentReady
        // is true, and then cleared.
        if (pendingMenu != null) {
            handleMenuPopped(pendingMenu, pendingPosition);
            pendingMenu = null;
        } else if (query != null && query.mParam != null && query.mType != null) {
            if (mModel == null) {
                if (view != null) {
                    view.hideProgress();
                }
                // Each initial request resets the handler's state: fresh recommendation and
                // ways-to-watch lists, plus the query's node ids, catalogue source and request.
                final VodRequestHandler vodRequestHandler = contentLoader;
                final MutableRegionManager region1 = contentRoot;
                final VodQuery vodQuery = query;
                vodRequestHandler.nodeIds = queryIds;
                vodRequestHandler.catalogueSource = region1;
                vodRequestHandler.menuRequest = vodQuery;
                vodRequestHandler.recommendations = new ArrayList<>();
                vodRequestHandler.waysToWatchResults = new ArrayList<>();
                // Both known query types issue the same menu-node request with the same source and
                // query. Any other type value throws.
                switch (vodQuery.mType) {
                    case BOOKMARK:
                        vodRequestHandler.requestVodMenuNode(region1, vodQuery);
                        break;
                    case NODE_ID:
                        vodRequestHandler.requestVodMenuNode(vodRequestHandler.catalogueSource, vodRequestHandler.menuRequest);
                        break;
                    default:
                        throw new IllegalStateException("Unable to initialise. Don't know how to handle " + vodQuery.mType);
                }
            }
        } else {
            // Reached when there is no pending menu and the query, its param or its type is null.
            showError(R.string.vod_no_programmes);
        }
        // Runs after whichever branch above completes without throwing. onLoadFinished then
        // refills cursorIds.
        loaderManager.initLoader(getLoaderId(), null, this);
        // Clearing the flag lets showItems start a sync for the next single-span result.
        // applyHints sets it again whenever it starts one itself.
        bookmarkSync.needsSync = false;
    }

    @Override
    public void handleMenuClicked(final NavMenu menu, final int position) {
        super.handleMenuClicked(menu, position);
        // Clicks re-enable the showItems sync check. They pass openNode true, whereas pushed and
        // popped menus pass false.
        bookmarkSync.needsSync = false;
        selectMenuItem(menu, position, true);
        applyBranding();
    }

    @Override
    public void handleMenuPushed(final NavMenu menu, final int position) {
        super.handleMenuPushed(menu, position);
        final Context context = this.mContext;
        // For a menu with this exact title, ignoring case, the restriction manager's listener is
        // notified unless a stored preference flag is true. The flag is read with a default of
        // false.
        if ("BBC iPlayer".equalsIgnoreCase(menu.getTitle())) {
            final RestrictionManager restrictionManager = RestrictionManager.getInstance(context);
            PreferenceStore.getInstance();
            if (!PreferenceStore.getBoolean(restrictionManager.context, "iplayer_dont_tell_again", false)) {
                restrictionManager.listener.onAllowed();
            }
        }
        selectMenuItem(menu, position, false);
    }

    @Override
    public void handleMenuPopped(final NavMenu menu, final int position) {
        super.handleMenuPopped(menu, position);
        // Only the latest pending menu is kept. A second pop before the fragment is ready
        // overwrites the first.
        if (contentReady) {
            selectMenuItem(menu, position, false);
        } else {
            pendingMenu = menu;
            pendingPosition = position;
        }
    }

    @Override
    public void showMenuNodeWithFlag(final VodMenuNode menuNodeAt, final boolean highlightItem) {
        // Only nodes whose hints ask to expand children are handled; other nodes are ignored.
        if (menuNodeAt != null && menuNodeAt.renderHints != null && menuNodeAt.renderHints.shouldExpandChildren()) {
            // request at most the first two children that carry render hints
            int depth = 2;
            for (final VodMenuNode child : menuNodeAt.getChildNodes()) {
                if (child.renderHints != null) {
                    contentLoader.requestContentNodeWithCache(contentRoot, child.renderHints, child.nodeId, highlightItem, false);
                    depth--;
                }
                // The check follows the hint test, so children without hints do not use up the
                // budget. For example, children [no hints, A, B, C] request A and B and then stop.
                if (depth == 0) break;
            }
        }
    }

    @Override
    public void showMenuNode(final VodMenuNode menuNode) {
        // menuNode is dereferenced without a null check. The node is requested with openNode
        // false.
        contentLoader.requestContentNode(contentRoot, menuNode.renderHints, menuNode.nodeId, false);
    }

    @Override
    public void navigateTo(final NavMenu navMenu) {
        // The model is recorded even without a controller, which also keeps onContentFragmentReady
        // from issuing the initial query.
        mModel = navMenu;
        if (mController != null) {
            mController.pushMenu(mModel);
        }
    }

    @Override
    public void showSection(final CellLayout cellLayout, final String title, final List<CollectionCell> children) {
        // Wraps the cells in one titled section so that they go through the same empty-content and
        // sync checks as showItems.
        final CollectionItem item = new CollectionItem(title, children);
        final List<CollectionItem> sections = new ArrayList<>();
        sections.add(item);
        showItems(cellLayout, sections);
    }

    @Override
    public void showItems(final CellLayout cellLayout, final List<CollectionItem> sections) {
        boolean noContent = false;
        if (view != null) {
            // A null or empty list, or any section that is null or has no children, counts as no
            // content. For example, sections [A with 3 cells, B with 0 cells] show the
            // no-programmes title instead of A.
            noContent = sections == null || sections.isEmpty();
            if (!noContent) {
                final Iterator<CollectionItem> it = sections.iterator();
                while (it.hasNext()) {
                    final CollectionItem section = it.next();
                    if (section == null || section.children.isEmpty()) {
                        noContent = true;
                        break;
                    }
                }
            }
            if (noContent) {
                showError(R.string.vod_no_programmes);
            } else {
                // Only when the presenter can refresh, meaning it has a controller, is active and
                // has branding, is the first section's columns set from the branding's
                // channelLogo.
                if (canRefresh() && sections != null && !sections.isEmpty()) {
                    sections.get(0).columns = branding.channelLogo;
                }
                view.setCells(cellLayout, sections);
            }
        }
        // Also runs when view is null, in which case noContent stays false. The synchronizer
        // starts for a Span1 layout with content unless applyHints already started it and left
        // needsSync true.
        if (!bookmarkSync.needsSync && cellLayout != null && CellLayout.Span.Span1.equals(cellLayout.span) && !noContent) {
            bookmarkSync.synchronizer.start();
        }
        applyBranding();

    }

    @Override
    public void showError(final int id) {
        // The error is shown as the view's title text, taken from the given string resource id.
        if (view != null) {
            view.showTitle(mContext.getString(id));
        }
    }

    @Subscribe
    public void onPvrMemoryCacheChangedEvent(final CompleteEvent event) {
        // Events that arrive while inactive, when view is null, leave pvrItems untouched.
        if (event != null && view != null) {
            pvrItems = ottCache.getDownloads();
            view.showProgress();
        }
    }

    @Subscribe
    public void onDownloadsMemoryCacheChangedEvent(final IdleEvent event) {
        if (event != null && view != null) {
            pvrItems = ottCache.getDownloads();
            view.showProgress();
        }
    }

    @Subscribe
    public void onOttItemsMemoryCacheChangedEvent(final DismissEvent event) {
        if (event != null && view != null) {
            // OTT item changes need no local snapshot, because programmeResolver and the
            // collection presenter's contentStore are queried each time a row is built.
            view.showProgress();
        }
    }

    private boolean canRefresh() {
        // canRefresh gates both the branding push and the first section's columns value in
        // showItems.
        return mController != null && mActive && branding != null;
    }

    private void applyBranding() {
        if (canRefresh() && mController != null) {
            mController.applyBranding(branding);
        }
    }

    private void selectMenuItem(final NavMenu menu, final int position, final boolean openNode) {
        // Dispatches on the menu's runtime type. A menu of any other type only has its branding
        // reapplied.
        if (menu instanceof VodMenuNodeMenu) {
            final VodMenuNode menuNodeAt = ((VodMenuNodeMenu) menu).getMenuNodeAt(position);
            // Nodes without render hints are ignored.
            if (menuNodeAt.renderHints != null) {
                // A menu-template node at position 0 reached by a push or pop, not a click, is
                // treated as a container. Branding is taken from it, and the handler is asked for
                // the non-menu content under its last menu node rather than for the node itself.
                if (!openNode && position == 0 && VodRenderHints.TEMPLATE_MENU.equalsIgnoreCase(menuNodeAt.renderHints.template)) {
                    branding = ApplicationBranding.forChannel(menuNodeAt.brandingUri);
                    presenterState.branding = branding;
                    final MutableRegionManager source = contentRoot;
                    if (view != null) {
                        view.hideProgress();
                    }
                    // If the last expanding node's hints ask to expand children, they are stored
                    // in renderHintsById under that node's id before findNonMenuContent runs.
                    final VodRenderHints nodeRenderHints = menuNodeAt.lastExpandMenuNodeRenderHints();
                    if (nodeRenderHints != null && nodeRenderHints.shouldExpandChildren()) {
                        final VodRequestHandler vodRequestHandler = contentLoader;
                        final String lastNodeId = menuNodeAt.lastMenuNodeId();
                        vodRequestHandler.renderHintsById.put(lastNodeId, nodeRenderHints);
                    }
                    contentLoader.findNonMenuContent(source, menuNodeAt.lastMenuNodeId());
                } else {
                    // openNode is not forwarded here, so a node chosen from a menu is always
                    // selected with false. onMenuNodeOpened passes true.
                    selectMenuNode(menuNodeAt, false);
                }
            }
        } else if (menu instanceof VodContentNodeMenu) {
            // stackCollection is false here, so a programme on a tablet is shown as one section in
            // place instead of being pushed as a new collection.
            selectContent(((VodContentNodeMenu) menu).getChildContentAt(position), false);
        } else if (menu instanceof CollectionTitleItem) {
            final CollectionTitleItem collectionItem = (CollectionTitleItem) menu;
            // A title item holds either a flat cell list, when items is null, or a list of
            // prebuilt sections.
            if (collectionItem.items == null) {
                showSection(collectionItem.cellLayout, collectionItem.getVisibleTitle(), collectionItem.cells);
            } else {
                showItems(collectionItem.cellLayout, collectionItem.items);
            }
        }
        applyBranding();
    }

    /**
     * Leaf rows are requested from the request handler by node id and hints.
     */
    private void openRow(final MutableRegionManager source, final VodRenderHints hints, final String nodeId, final boolean openNode) {
        if (view != null) {
            view.hideProgress();
        }
        contentLoader.requestContentNode(source, hints, nodeId, openNode);
    }

    /**
     * Nodes with children are loaded by the collection presenter rather than requested from the
     * handler.
     */
    private void expandNode(final VodMenuNode vodMenuNode, final boolean openNode) {
        if (view != null) {
            view.hideProgress();
        }
        presenterState.loadMenu(vodMenuNode, openNode);
    }

    @Override
    public void onMenuNodeOpened(final VodMenuNode menuNode) {
        selectMenuNode(menuNode, true);
    }

    @Override
    public void onContentSelected(final VodContent vodContent) {
        selectContent(vodContent, true);
    }

    /**
     * Called with openNode true from the collection, or false from menu selection, as noted above.
     */
    private void selectMenuNode(final VodMenuNode menuNode, final boolean openNode) {
        new StringBuilder("Selected VodMenuNode:").append(menuNode.nodeName);
        // Branding is set before any request, so rows built from the results read this node's
        // branding from presenterState.
        branding = ApplicationBranding.forChannel(menuNode.brandingUri);
        presenterState.branding = branding;
        if (view != null) {
            view.applyBranding(branding);
        }
        // The cases are tested in order: recommendation directive, then leaf, then parent. A
        // recommendations node that has children still takes the first branch.
        if (menuNode.renderHints != null && VodRenderHints.DIRECTIVE_RECS.equalsIgnoreCase(menuNode.renderHints.directive)) {
            contentLoader.loadRecommendations(menuNode.nodeName, menuNode.renderHints);
        } else if (menuNode.getChildNodes().isEmpty()) {
            // A leaf with missing or single-column hints starts the synchronizer here and sets
            // needsSync, so showItems will not start it again.
            bookmarkSync.applyHints(menuNode.renderHints);
            openRow(contentRoot, menuNode.renderHints, menuNode.nodeId, openNode);
        } else {
            expandNode(menuNode, openNode);
        }
    }

    private void selectContent(final VodContent vodContent, final boolean stackCollection) {
        new StringBuilder("Selected VodContent:").append(vodContent.getTitle());
        // The bookmark check runs for every selection, whether or not the content is a programme.
        bookmarkSync.applyHints(vodContent.getRenderHints());
        if (VodUtils.isProgramme(vodContent)) {
            // On phones a programme opens the details screen directly, and no row is built.
            if (mIsPhone) {
                onContentOpened(vodContent);
            } else {
                // On tablets one row is built from the collection presenter's state: the local
                // download matched by uuid, the OTT item current at the present epoch second, the
                // shared cursor ids, branding, features and formatters.
                final VodCollectionPresenter collectionPresenter = presenterState;
                final VodProgrammeNode programmeNode = (VodProgrammeNode) vodContent;
                final boolean isPhone = collectionPresenter.isTablet;
                final VodItemListener itemListener = collectionPresenter.listener;
                final ActionHost actionHost = collectionPresenter.buttonsFactory;
                final VodContentCollectionItem clickListener = new VodContentCollectionItem(isPhone, programmeNode, itemListener, actionHost);
                final CollectionViewContext viewContext = collectionPresenter.collectionContext;
                final VodProgrammeFormatter rowFactory = collectionPresenter.rowFactory;
                final String uuid = programmeNode.getUuid();
                final DownloadItem downloadItem = VodCollectionPresenter.findContentByUuid(collectionPresenter.fetchLocalContent(), uuid);
                final OttItem ottItem = collectionPresenter.contentStore.findForVodNode(programmeNode, collectionPresenter.localeProvider.currentEpochSeconds());
                final List<String> ids = collectionPresenter.contentIds;
                final ButtonOptionsFactory buttonsFactory = collectionPresenter.collectionContext.getButtonsBuilderFactory();
                final ApplicationBranding presenterBranding = collectionPresenter.branding;
                final AppFeatures appFeatures = collectionPresenter.appFeatures;
                final CalendarProvider calendarProvider = collectionPresenter.localeProvider;
                final AgeRatingMapper ageRatingMapper = collectionPresenter.ageRatingMapper;
                final ByteCount presenterLoginState = collectionPresenter.loginState;
                final ImageUrlFactory imageUrlFactory = collectionPresenter.imageLoader;
                final boolean phoneLayout = collectionPresenter.isTablet;
                final CellData row = CollectionItemFactory.createRow(new VodItemViewModel(viewContext,
                        programmeNode, rowFactory, downloadItem, ottItem, ids, buttonsFactory, presenterBranding, appFeatures,
                        calendarProvider, ageRatingMapper, presenterLoginState, imageUrlFactory, phoneLayout), clickListener, clickListener);
                // collectionPresenter.view is this presenter, as set in the constructor. true
                // pushes a single-item collection titled with the programme. false shows the row
                // through showSection, and so through showItems and its sync check.
                if (stackCollection) {
                    final CollectionTitleItem titleItem = VodCollectionPresenter.createSingleItemCollection(programmeNode.getTitle(), row);
                    collectionPresenter.view.navigateTo(titleItem);
                } else {
                    final List<CollectionCell> cells = new ArrayList<>(1);
                    cells.add(row);
                    collectionPresenter.view.showSection(CellLayout.landscapeSpan1(), null, cells);
                }
            }
        } else {
            // Non-programme content is requested as a row by node id with no hints.
            // stackCollection becomes openNode.
            openRow(contentRoot, null, vodContent.getNodeId(), stackCollection);
        }
    }

    @Override
    public void onContentOpened(final VodContent vodContent) {
        // Only programmes open the details screen; any other content is ignored.
        if (VodUtils.isProgramme(vodContent)) {
            final Intent intent = DetailsActivity.createVodIntent((VodProgrammeNode) vodContent, branding, mContext);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onMoreOptionsSelected(final CellData cell, final View dialogAnchor, final ActionGroup group) {
        // The button group is shown anchored to the given view only while a fragment is attached.
        new StringBuilder("Selected More Options for VodContent:").append(cell.title);
        if (view != null) {
            view.showButtons(group, dialogAnchor, this);
        }
    }

    @Override
    public boolean onContentLongPressed(final CollectionCell cell, final VodContent content) {
        // Refills the pressed cell in place with a freshly built view model. It returns true only
        // when the content is a programme and the cell is CellData.
        if (VodUtils.isProgramme(content) && cell instanceof CellData) {
            final VodProgrammeNode programmeNode = (VodProgrammeNode) content;
            final DownloadItem downloadItem = DownloadItem.findByProgramUuid(pvrItems, programmeNode.getUuid());
            final OttItem ottItem = programmeResolver.findForVodNode(programmeNode, timeProvider.currentEpochSeconds());
            final VodItemViewModel viewModel = new VodItemViewModel(this, programmeNode, cellFactory, downloadItem, ottItem, cursorIds, buttonsBuilderFactory, branding, appFeatures, timeProvider, mAgeRatingMapper, loginState, mImageUrlProvider, mIsPhone);
            CollectionItemFactory.populateRow((CellData) cell, viewModel);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onDataChanged(final CollectionCell cell, final WaysToWatchProgramme waysToWatchProgramme, final WayToWatch waysToWatch) {
        // Rebuilds a ways-to-watch row using the matching entry in pvrItems and the OTT item's
        // last played position, which is null when no OTT item is found.
        if (cell instanceof CellData) {
            final DownloadItem downloadItem = DownloadItem.findByProgramUuid(pvrItems, waysToWatchProgramme.uuid);
            final OttItem ottItem = programmeResolver.findForWaysToWatch(waysToWatchProgramme);
            final WaysToWatchItem waysToWatchItem = new WaysToWatchItem(this, waysToWatchProgramme, waysToWatch, downloadItem,
                    ottItem == null ? null : ottItem.lastPlayedPosition, appFeatures, statusCache, userPreferences, timeProvider, mAgeRatingMapper,
                    loginState, buttonsBuilderFactory.buttonLookup, mImageUrlProvider, compatibilityChecker, mIsPhone);
            CollectionItemFactory.populateRow((CellData) cell, waysToWatchItem);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCollectionCellSelected(final WaysToWatchProgramme waysToWatchProgramme, final WayToWatch waysToWatch) {
        // Downloads are read straight from the content provider here rather than from pvrItems.
        // One row is built for the first HD or SD way to watch and pushed as a single-item
        // collection.
        final VodCollectionPresenter collectionPresenter = presenterState;
        final DownloadItem downloadItem = DownloadItem.findByProgramUuid(new ContentResolverRepository(collectionPresenter.collectionContext.getContext())
                .queryPvrItems(ProviderUris.getDownloadsUri()), waysToWatchProgramme.uuid);
        final WayToWatchCell wayToWatchCell = new WayToWatchCell(collectionPresenter.isTablet, waysToWatchProgramme,
                waysToWatchProgramme.getFirstHdOrSdWayToWatch(), collectionPresenter.menuItemFactory, collectionPresenter.buttonsFactory);
        final OttItem ottItem = collectionPresenter.contentStore.findForWaysToWatch(waysToWatchProgramme);
        final CellData row = CollectionItemFactory.createRow(new WaysToWatchItem(collectionPresenter.collectionContext,
                waysToWatchProgramme, waysToWatchProgramme.getFirstHdOrSdWayToWatch(), downloadItem,
                ottItem == null ? null : ottItem.lastPlayedPosition, collectionPresenter.appFeatures,
                collectionPresenter.timeProvider, collectionPresenter.channelProvider, collectionPresenter.localeProvider,
                collectionPresenter.ageRatingMapper, collectionPresenter.loginState, collectionPresenter.buttonsBuilder,
                collectionPresenter.imageLoader, collectionPresenter.compatibilityChecker, collectionPresenter.isTablet),
                wayToWatchCell, wayToWatchCell);
        final CollectionTitleItem titleItem = VodCollectionPresenter.createSingleItemCollection(waysToWatchProgramme.title, row);
        collectionPresenter.view.navigateTo(titleItem);
    }

    /**
     * Season group selection and season group details are not handled by this presenter.
     */
    @Override
    public void onCollectionCellSelected(final SeasonGroup seasonGroup) {

    }

    @Override
    public void onViewDetails(final WaysToWatchProgramme waysToWatchProgramme, final WayToWatch waysToWatch, final CellData cellData) {
        if (waysToWatchProgramme != null && waysToWatch != null) {
            final Intent intent = DetailsActivity.createWaysToWatchIntent(waysToWatchProgramme, waysToWatch, mContext);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onViewDetails(final SeasonGroup seasonGroup, final CellData cellData) {
    }

    /**
     * Opts out of the default disconnected screen but keeps the default offline screen.
     */
    @Override
    public boolean requiresDefaultDisconnectedScreen() {
        return false;
    }

    @Override
    public boolean requiresDefaultOfflineScreen() {
        return true;
    }

    @Override
    public void onUmaActionStarted(final ActionButton button) {
        if (view != null) {
            view.onUmaActionStarted(button);
        }
    }

    @Override
    public void onUmaActionCompleted(final boolean success, final ActionButton button) {
        if (view != null) {
            view.onUmaActionCompleted(success, button);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Returns null while inactive, because the fragment manager comes from the fragment.
        return view != null ? view.getFragmentManager() : null;
    }

    @Override
    public PvrCache getPvrMemoryCache() {
        return pvrMemoryCache;
    }

    @Override
    public ButtonOptionsFactory getButtonsBuilderFactory() {
        return buttonsBuilderFactory;
    }

    @Override
    public boolean onBackPressed() {
        if (view != null) {
            view.hideProgress();
        }
        // Going back re-enables the sync check in showItems.
        bookmarkSync.needsSync = false;
        return super.onBackPressed();
    }

    /**
     * Instantiate and return a new Loader for the given ID.
     *
     * @param id   The ID whose loader is to be created.
     * @param args Any arguments supplied by the caller.
     * @return Return a new Loader instance that is ready to start loading.
     */
    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // only create this instance for the loader that has the same id, otherwise throw
        if (VodPresenter.getLoaderId() == id) {
            // Queries all columns of the cached content URI with no selection and the default sort
            // order.
            return new CursorLoader(mContext, getContentUri(), null, null, null, null);
        }
        throw new InvalidLoaderIdException(id);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
    }

    /**
     * Called when a previously created loader has finished its load.  Note
     * that normally an application is <em>not</em> allowed to commit fragment
     * transactions while in this call, since it can happen after an
     * activity's state is saved.
     *
     * @param loader The Loader that has finished.
     * @param data   The data generated by the Loader.
     */
    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // Other loader ids are ignored. The list is cleared first, so an empty cursor leaves
        // cursorIds empty.
        if (VodPresenter.getLoaderId() == loader.getId()) {
            cursorIds.clear();
            // The count check guards the do-while, which otherwise reads column 0 once before
            // testing for a next row.
            if (data.getCount() > 0) {
                // move to first
                data.moveToFirst();
                do {
                    cursorIds.add(data.getString(0));
                    // move to next
                } while (data.moveToNext());
            }
            // if the view is not null
            if (view != null) {
                // show the progress bar
                view.showProgress();
            }
        }
    }

    /**
     * Get the sessionId associated with this screen
     *
     * @return a sessionId
     */
    @Override
    public String getSessionId() {
        // Read from a string resource, so the same id is returned for every instance.
        return mContext.getString(R.string.ommniture_content_selection);
    }

    /**
     * -1 means not yet computed. The id is looked up once from the registry for the content URI
     * and then shared by all instances.
     */
    private static int loaderId = -1;

    private static int getLoaderId() {
        if (loaderId == -1) {
            loaderId = UriIdRegistry.INSTANCE.id(getContentUri());
        }
        return loaderId;
    }

    /**
     * Computed lazily and shared, so onCreateLoader and getLoaderId always use the same URI.
     */
    private static Uri contentUri = null;

    private static Uri getContentUri() {
        if (contentUri == null) {
            contentUri = ProviderUris.getRemoteDownloadsUri();
        }
        return contentUri;
    }

    @Override
    public Context getApplicationContext() {
        // Unlike getContext, which returns the presenter's mContext, this returns the context held
        // by ContextUtils.
        return ContextUtils.getAppContext();
    }
}
