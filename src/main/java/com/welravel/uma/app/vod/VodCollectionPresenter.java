/*
 * Receives the results of VOD requests and turns them into collection rows for a VodMenuView. A
 * menu node either opens as a sub-menu, shows as a menu screen, or becomes a grid of child tiles.
 * When its hints ask to expand children, it registers up to two child ids in pendingNodes and
 * waits; content responses for those ids are held until every registered one has arrived, then
 * shown together as rows in the menu's child order. Rows combine content items with local
 * downloads and cached playback state, and are pushed at once for single-column layouts or after
 * ImageAvailabilityChecker reports ready otherwise. pendingNodes and menuName are the state
 * loadMenu and showContent share.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.CollectionTitleItem;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.ImageAvailabilityChecker;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemSource;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.VodProgrammeFormatter;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.waystowatch2.WayToWatchCell;
import com.welravel.uma.app.waystowatch2.WayToWatchCellListener;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.vod.VodConstants;
import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodContentNode;
import com.welravel.uma.ethan.api.vod.VodMenuNode;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VodCollectionPresenter implements VodRequestListener {
    VodMenuView view;
    final CollectionViewContext collectionContext;
    final CollectionItemFactory itemCache;
    private final ImageClient imageClient;
    private final CollectionLayoutFactory layoutFactory;
    final ImageUrlFactory imageLoader;
    final OttItemsCache contentStore;
    final ActionHost buttonsFactory;
    final List<String> contentIds;
    final AppFeatures appFeatures;
    final CalendarProvider localeProvider;
    final DateFormatter timeProvider;
    final ItemTextFormatter channelProvider;
    final AgeRatingMapper ageRatingMapper;
    final ByteCount loginState;
    final ButtonFactory buttonsBuilder;
    final AssetCompatibilityChecker compatibilityChecker;

    /**
     * Taken from the device's small-screen flag in the constructor and passed to every item and
     * cell built here, as well as to source-availability and programme-id lookups.
     */
    boolean isTablet = false;
    /**
     * Keys are child node ids in menu order, and a null value means that child's content has not
     * arrived yet; insertion order is kept, so rows follow the menu rather than the order
     * responses arrive in.
     */
    private final LinkedHashMap<String, VodContentNode> pendingNodes;
    /**
     * Set only while expanding a menu's children; when non-null, buildRows gives the first two
     * rows menu-based titles.
     */
    private String menuName;
    /**
     * This and the next three fields are not set by the constructor and stay null until assigned;
     * rowFactory is dereferenced when an expanded menu's second row is titled.
     */
    VodProgrammeFormatter rowFactory;
    VodItemListener listener;
    ApplicationBranding branding;
    WayToWatchCellListener menuItemFactory;

    VodCollectionPresenter(Builder builder) {
        collectionContext = builder.collectionContext;
        appFeatures = builder.appFeatures;
        view = builder.view;
        itemCache = new CollectionItemFactory();
        pendingNodes = new LinkedHashMap<>(2);
        imageClient = builder.imageClient;
        // Built without a menu configuration, so layouts made here never carry a menu node.
        layoutFactory = new CollectionLayoutFactory(builder.deviceInfo);
        imageLoader = builder.imageUrlFactory;
        contentStore = builder.contentStore;
        buttonsFactory = builder.buttonsFactory;
        contentIds = builder.contentIds;
        localeProvider = builder.localeProvider;
        this.timeProvider = builder.timeProvider;
        this.channelProvider = builder.channelProvider;
        this.ageRatingMapper = builder.ageRatingMapper;
        this.loginState = builder.loginState;
        buttonsBuilder = builder.buttonsBuilder;
        compatibilityChecker = builder.compatibilityChecker;

        isTablet = builder.deviceInfo.isSmallScreen();
    }

    @Override
    public final void showMenu(VodMenuNode response, boolean addHistory) {
        loadMenu(response, addHistory);
    }

    /**
     * A node whose template is the menu template opens as its own menu screen and bypasses
     * pendingNodes entirely; a null response is ignored.
     */
    @Override
    public final void showContent(VodContentNode response, boolean addHistory) {
        if( response != null && VodRenderHints.TEMPLATE_MENU.equalsIgnoreCase(response.renderHints.template)) {
            VodContentNodeMenu contentNodeMenu = new VodContentNodeMenu(response);
            view.navigateTo(contentNodeMenu);
            return;
        }
        if (response != null) {
            if (!pendingNodes.isEmpty()) {
                // Only responses for registered child ids are held; put replaces the null
                // placeholder without changing key order.
                if (pendingNodes.containsKey(response.nodeId)) {
                    pendingNodes.put(response.nodeId, response);
                    if (pendingNodes.size() == pendingNodes.values().size()) {
                        boolean childNodesLoaded = true;
                        // Rows are shown only once every registered child has a node. Example:
                        // children A and B are registered, and B arrives first and waits. Then A
                        // arrives, and rows A, B are shown using A's addHistory flag.
                        for( Map.Entry<String, VodContentNode> entry : pendingNodes.entrySet()) {
                            if(entry.getValue() == null) {
                                childNodesLoaded = false;
                                break;
                            }
                        }
                        if (childNodesLoaded) {
                            // Entries are not removed after display, so a later response for
                            // either id shows the pair again with the newer node.
                            showContentNodes(pendingNodes.values(), addHistory);
                        }
                    }

                } else {
                    // A response for an unregistered id abandons the pending expansion and is
                    // shown alone, with plain titles because menuName is cleared.
                    pendingNodes.clear();
                    menuName = null;
                    List<VodContentNode> contentNodes = new ArrayList<>(1);
                    contentNodes.add(response);
                    showContentNodes(contentNodes, addHistory);
                }
            } else {
                // Nothing is pending, so the node is shown alone; menuName may still be set from
                // an expanded menu that had no children, in which case the row takes the menu
                // title.
                List<VodContentNode> contentNodes = new ArrayList<>(1);
                contentNodes.add(response);
                showContentNodes(contentNodes, addHistory);
            }
        }
    }

    /**
     * content must be non-null; when it is empty no cells are built and the view receives a null
     * cell list together with the layout and title.
     */
    @Override
    public final void showRecommendations(VodRenderHints hints, String title, List<WaysToWatchResult> content) {
        CellLayout layout = layoutFactory.createLayout(hints);
        List<CollectionCell> cells = null;
        if (!content.isEmpty()) {
            cells = new ArrayList<>(content.size());
            // Downloaded items are read once and shared by every result's lookup.
            List<DownloadItem> downloads = new ContentResolverRepository(collectionContext.getContext()).getPvrItems();
            for (WaysToWatchResult resultItem : content) {
                if(resultItem != null) {
                    if(resultItem.programmes != null && !resultItem.programmes.isEmpty()) {
                        // Only the first programme of each result becomes a cell; null results and
                        // those with a null or empty programme list add nothing.
                        WaysToWatchProgramme programme = resultItem.programmes.get(0);
                        WayToWatch way = programme.getFirstHdOrSdWayToWatch();
                        DownloadItem download = DownloadItem.findByProgramUuid(downloads, programme.uuid);
                        // A cached item supplies the last played position, which is passed as null
                        // when none is found.
                        OttItem downloadOrStreaming = contentStore.findForWaysToWatch(programme);
                        // The same WayToWatchCell acts as both click listener and matcher for the
                        // cell.
                        WayToWatchCell wayToWatchCell = new WayToWatchCell(isTablet, programme, way, menuItemFactory, buttonsFactory);
                        CollectionCell item = CollectionItemFactory.createItem((CollectionItemSource) new WaysToWatchItem(
                                collectionContext,
                                programme,
                                way,
                                download,
                                downloadOrStreaming == null ? null : downloadOrStreaming.lastPlayedPosition,
                                appFeatures,
                                timeProvider,
                                channelProvider,
                                localeProvider,
                                ageRatingMapper,
                                loginState,
                                buttonsBuilder,
                                imageLoader,
                                compatibilityChecker,
                                isTablet), (ItemClickListener) wayToWatchCell, (CellMatcher) wayToWatchCell);
                        cells.add(item);
                    }
                }
            }
        }
        view.showSection(layout, title, cells);
    }

    @Override
    public final void showError(int status) {
        view.showError(status);
    }

    /**
     * Every non-null menu first resets pendingNodes and menuName, so a new menu cancels any
     * expansion still waiting for content; a null response does nothing.
     */
    final void loadMenu(VodMenuNode response, boolean addHistory) {
        if (response != null) {
            pendingNodes.clear();
            menuName = null;
            if ((response.renderHints != null) && VodRenderHints.TEMPLATE_MENU.equalsIgnoreCase(response.renderHints.template)) {
                VodMenuNodeMenu menuNodeMenu = new VodMenuNodeMenu(response);
                view.navigateTo(menuNodeMenu);
            } else {
                if ((response.renderHints != null) && response.renderHints.shouldExpandChildren()) {
                    if (response != null && response.renderHints != null && response.renderHints.shouldExpandChildren()) {
                        pendingNodes.clear();
                        // menuName marks the expansion for buildRows, which titles the first row
                        // with it and the second with a formatted version of it.
                        menuName = response.nodeName;
                        // Wait for up to two child content nodes before showing them together
                        for (VodMenuNode node : response.getChildNodes()) {
                            // Null placeholders are stored. A menu with one child registers one
                            // id; a menu with none registers nothing, so later content is shown
                            // alone.
                            pendingNodes.put(node.nodeId, null);
                            if (pendingNodes.size() == 2) {
                                break;
                            }
                        }
                        // Only the menu is shown now; rows appear when showContent has collected
                        // every registered child.
                        view.showMenuNodeWithFlag(response, addHistory);
                    }
                } else if ((response.renderHints != null) && response.getChildNodes().isEmpty()) {
                    view.showMenuNode(response);
                } else {
                    CellLayout layout = layoutFactory.createLayout(response.renderHints);
                    List<CollectionCell> cells = new ArrayList<>(response.getChildNodes().size());
                    for (VodMenuNode item : response.getChildNodes()) {
                        // Each child becomes a tile that clicks through VodMenuNodeClickHandler
                        // with the current listener; no matcher is supplied.
                        cells.add(CollectionItemFactory.createItem(new VodMenuNodeItemData(item), new VodMenuNodeClickHandler(item, listener), null));
                    }
                    // With history, the grid opens at once as a new titled screen; without it, the
                    // grid goes out as one row through postRows, which may first wait on an image
                    // check.
                    if (addHistory) {
                        String title = response.nodeName;
                        CollectionTitleItem collection = new CollectionTitleItem(title, layout, cells);
                        view.navigateTo(collection);

                    } else {
                        String title = response.nodeName;
                        CollectionItem menu = new CollectionItem(title, cells);
                        ArrayList<CollectionItem> collection = new ArrayList<>();
                        collection.add(menu);
                        postRows(false, title, layout, collection);
                    }
                }
            }
        }
    }

    /**
     * Wraps one cell in a titled collection that always uses the landscapeSpan1 preset, whatever
     * the cell.
     */
    static CollectionTitleItem createSingleItemCollection(String title, CollectionCell cell) {
        List<CollectionCell> cells = new ArrayList<>();
        cells.add(cell);
        CellLayout layout = CellLayout.landscapeSpan1();
        String titleText = title;
        return new CollectionTitleItem(titleText, layout, cells);
    }

    /**
     * The first node's name and render hints set the title and the layout shared by all rows, so a
     * second expanded child is laid out like the first.
     */
    private void showContentNodes(Collection<VodContentNode> nodes, boolean addHistory) {
        final List<VodContentNode> contentNodeList = new ArrayList<>(nodes);
        if (!contentNodeList.isEmpty()) {
            VodContentNode firstNode = contentNodeList.get(0);
            String nodeName = firstNode.nodeName;
            CellLayout layout = layoutFactory.createLayout(firstNode.renderHints);
            ArrayList<CollectionItem> collection = new ArrayList<>(2);
            buildRows(addHistory, contentNodeList, nodeName, layout, collection, menuName != null);
        }
    }

    private void buildRows(boolean addHistory, List<VodContentNode> contentNodeList, String title, CellLayout layout, ArrayList<CollectionItem> collection, boolean hasMenu) {
        int index = 0;
        for (VodContentNode contentNode : contentNodeList) {
            List<CollectionCell> contentNodeItems = new ArrayList<>(contentNode.getVodContent().size());
            // Local downloads are queried again for every content node, so each row sees the
            // download list as it is when that row is built.
            List<DownloadItem> downloads = fetchLocalContent();
            String rowTitle = contentNode.nodeName;
            for (VodContent contentItem : contentNode.getVodContent()) {
                // Null items are skipped, as are collection-type items without render hints.
                if (contentItem != null && (!contentItem.getType().equals(VodConstants.NODE_COLLECTION) || contentItem.getRenderHints() != null)) {
                    boolean isSourceAvailable = true;
                    if (contentItem instanceof VodProgrammeNode) {
                        // Programme nodes are dropped when no source is available at the current
                        // epoch second for the isTablet flag.
                        long now = localeProvider.currentEpochSeconds();
                        isSourceAvailable = ((VodProgrammeNode) contentItem).isVodSourceAvailable(now, isTablet);
                    }
                    if(isSourceAvailable) {
                        VodContentCollectionItem tg = new VodContentCollectionItem(isTablet, contentItem, listener, buttonsFactory);

                        // The view model gets the download matching the item's uuid and the cached
                        // item for the programme id valid now, alongside display collaborators.
                        VodItemViewModel model = new VodItemViewModel(
                                collectionContext,
                                contentItem,
                                rowFactory,
                                findContentByUuid(downloads, contentItem.getUuid()),
                                contentStore.findByProgrammeId(contentItem.getProgrammeId(localeProvider.currentEpochSeconds(), isTablet)),
                                contentIds,
                                collectionContext.getButtonsBuilderFactory(),
                                branding,
                                appFeatures,
                                localeProvider,
                                ageRatingMapper,
                                loginState,
                                imageLoader,
                                isTablet
                        );

                        CollectionCell collectionCellCell;
                        // Single-column layouts use row cells, and when isTablet is false the row
                        // title is cleared.
                        if (layout.span == CellLayout.Span.Span1) {
                            collectionCellCell = CollectionItemFactory.createRow(model, tg, tg);
                            rowTitle = (isTablet) ? rowTitle : null;
                        } else {
                            collectionCellCell = CollectionItemFactory.createItem((CollectionItemSource) model, (ItemClickListener) tg, (CellMatcher) tg);
                        }

                        contentNodeItems.add(collectionCellCell);
                    }
                }
            }
            // Menu titles override the above, including a title cleared for Span1. Example: an
            // expanded menu named Films gives Films for row 0 and
            // rowFactory.formatExpandChildrenTitle applied to Films for row 1.
            if (hasMenu) {
                if (index == 0) {
                    rowTitle = menuName;
                } else if (index == 1) {
                    rowTitle = rowFactory.formatExpandChildrenTitle(menuName);
                }
            }
            // Rows are added even when every item was filtered out, so an empty row still appears
            // with its title.
            collection.add(new CollectionItem(rowTitle, contentNodeItems));
            index++;
        }
        postRows(addHistory, title, layout, collection);
    }

    private void postRows(final boolean addHistory, final String title, final CellLayout layout, final ArrayList<CollectionItem> collection) {
        // Single-column layouts are pushed synchronously; other layouts reach the view only when
        // the checker's onReady fires.
        if (layout.span == CellLayout.Span.Span1) {
            pushRows(addHistory, title, layout, collection);
        } else {
            ImageAvailabilityChecker helper = new ImageAvailabilityChecker(collection, new ImageAvailabilityChecker.ReadyListener() {
                @Override
                public void onReady() {
                    pushRows(addHistory, title, layout, collection);
                }
            }, imageClient, imageLoader);
            helper.loadBackground(false);
        }
    }

    /**
     * addHistory opens a new titled screen; otherwise the rows are handed to the current view with
     * the layout and no title.
     */
    final void pushRows(boolean addHistory, String title, CellLayout layout, ArrayList<CollectionItem> collection) {
        if (addHistory) {
            CollectionTitleItem collectionItem = new CollectionTitleItem(layout, title, collection);
            view.navigateTo(collectionItem);
        } else {
            view.showItems(layout, collection);
        }
    }

    /**
     * Queries downloads through the content resolver on each call; showRecommendations uses
     * getPvrItems instead.
     */
    final List<DownloadItem> fetchLocalContent() {
        return new ContentResolverRepository(collectionContext.getContext()).queryPvrItems(ProviderUris.getDownloadsUri());
    }

    static DownloadItem findContentByUuid(List<DownloadItem> downloads, String uuid) {
        return DownloadItem.findByProgramUuid(downloads, uuid);
    }

    /**
     * Collects the collaborators that the package-private constructor copies, with fields assigned
     * directly by same-package code; deviceInfo must be non-null because the constructor reads its
     * small-screen flag.
     */
    public static final class Builder {
        CollectionViewContext collectionContext;
        AppFeatures appFeatures;
        ImageClient imageClient;
        DeviceInfo deviceInfo;
        VodMenuView view;
        ImageUrlFactory imageUrlFactory;
        OttItemsCache contentStore;
        ActionHost buttonsFactory;
        List<String> contentIds;
        CalendarProvider localeProvider;
        DateFormatter timeProvider;
        ItemTextFormatter channelProvider;
        AgeRatingMapper ageRatingMapper;
        ByteCount loginState;
        ButtonFactory buttonsBuilder;
        AssetCompatibilityChecker compatibilityChecker;
    }
}
