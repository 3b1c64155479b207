/*
 * Builds the home page's list of sections from a content node tree and delivers it to a
 * QmsListener. present() filters the root's children and turns each into a CollectionItem with
 * createSection, dropping null results and sections without a rail type. It then posts a
 * HomePageParseTask carrying the sections and the root's slot template. Lazy-load rails are built
 * separately through create(uri, ...), which reads state that showDetails/showSlots (continue
 * watching) and showItem/showItems (live sports) must have stored first; until then those rails
 * stay empty. Tile clicks come back through SectionClickListener and MenuClickListener, which need
 * the navigator set by setNavigator.
 */
package com.welravel.uma.app.qms.common.collectioncell.homepage;

import android.content.Intent;
import android.os.Handler;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.GridCell;
import com.welravel.uma.app.common.collectionview.GridPosition;
import com.welravel.uma.app.common.collectionview.ObservableCell;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.factory.ListItemBuilder;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.continuewatching2.ContinueWatchingModel;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.homepage.dashboard.CatFeedPresenter;
import com.welravel.uma.app.homepage.rail.onnow.OnNowSection;
import com.welravel.uma.app.homepage.tracking.PrefixedTileTracker;
import com.welravel.uma.app.homepage.tracking.TileClickTracker;
import com.welravel.uma.app.homepage.tracking.TileTracker;
import com.welravel.uma.app.livesport.LiveSportCellAdapter;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.playaction.PvrSelection;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.app.qms.common.collectioncell.actions.CellActionResolver;
import com.welravel.uma.app.qms.common.collectioncell.b.CellFactory;
import com.welravel.uma.app.qms.common.collectioncell.c.CellFilterHolder;
import com.welravel.uma.app.qms.common.collectioncell.presenter.BaseCellPresenter;
import com.welravel.uma.app.qms.common.collectioncell.presenter.ContentSlotView;
import com.welravel.uma.app.qms.common.collectioncell.presenter.VodSlotView;
import com.welravel.uma.app.qms.common.collectioncell.template.r5.CollectionTemplateResolver;
import com.welravel.uma.app.qms.common.collectioncell.template.r5.QmsUriConstants;
import com.welravel.uma.app.recordings.PvrDetailsViewModel;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.Node;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public final class HomePageCellParser extends BaseCellPresenter implements VodSlotView, ContentSlotView {
    /**
     * When true, the section at group number 1 is forced to the Carousel rail type, whatever its
     * resolved template says.
     */
    private final boolean carouselFirstSection;

    private CatFeedPresenter catFeedPresenter;
    private CollectionTemplateResolver templateResolver;

    private DeviceInfo deviceInfo;
    /**
     * Given to on-now sections in createSection, and only when hasActiveSubscriptions() is true.
     */
    private ItemClickListener onNowClickListener;

    private TileTracker tileTracker;

    private PrefixedTileTracker prefixedTileTracker;

    private final TileClickTracker tileClickTracker;

    /**
     * Continue-watching inputs: showDetails sets this field, pvrDetailsViewModel and
     * continueWatchingTemplate, and showSlots sets continueWatchingChoices;
     * addContinueWatchingCells does nothing unless all four are non-null.
     */
    private ContinueWatchingModel continueWatchingModel;

    private PvrDetailsViewModel pvrDetailsViewModel;

    private WaysToWatchItem continueWatchingTemplate;

    private List<PlaybackChoice> continueWatchingChoices;

    /**
     * Live-sports inputs: showItem sets this field and liveSportAdapter, and showItems sets
     * liveSportsItems; create() builds live-sport rows only once the adapter and the item list are
     * both set.
     */
    private WaysToWatchItem liveSportsTemplate;

    private LiveSportCellAdapter liveSportAdapter;

    private List<com.welravel.uma.app.playaction.WaysToWatchItem> liveSportsItems;

    private AppFeatures appFeatures;

    private AdobeAnalyticsManager analyticsManager;

    private UmaSpsLibrary spsLibrary;
    private BoxTypeChecker boxTypeChecker;

    public HomePageCellParser(final CellFactory cellFactory, final CellFilterHolder filter,
                              final CollectionItemFactory collectionItemFactory,
                              final DeviceInfo deviceInfo, final CatFeedPresenter catFeedPresenter,
                              final TileTracker tileTracker, final PrefixedTileTracker prefixedTileTracker,
                              final TileClickTracker tileClickTracker,
                              final CollectionTemplateResolver templateResolver,
                              final TaskExecutor taskExecutor,
                              final Handler mainThreadHandler, final CellActionResolver cellActionResolverHelper,
                              final UmaConfigurationModel mConfiguration,
                              final AdobeAnalyticsManager analyticsManager, final UmaSpsLibrary spsLibrary,
                              final AppFeatures appFeatures,
                              final BoxTypeChecker boxTypeChecker,
                              final boolean carouselFirstSection) {
        super(filter, collectionItemFactory, cellFactory, taskExecutor, mainThreadHandler, cellActionResolverHelper, mConfiguration);
        this.deviceInfo = deviceInfo;
        // The lambda reads this.deviceInfo at click time, and both branches cast the clicked cell
        // to GridCell. Small screens open the details activity for the programme's event id; other
        // screens push an OnNowSection through the inherited callbacks and navigator.
        this.onNowClickListener = (cell, view) -> {
            analyticsManager.trackGlobalLinkClick();
            if (this.deviceInfo.isSmallScreen()) {
                GridCell gridCell = (GridCell) cell;
                Intent detailsIntent = DetailsActivity.createLinearEventIntent(gridCell.model.programme.getEventId(), view.getContext());
                view.getContext().startActivity(detailsIntent);
            } else {
                OnNowSection.push(callbacks, navigator, (GridCell) cell);
            }
        };

        this.catFeedPresenter = catFeedPresenter;
        this.tileTracker = tileTracker;
        this.prefixedTileTracker = prefixedTileTracker;
        this.tileClickTracker = tileClickTracker;
        this.templateResolver = templateResolver;

        this.spsLibrary = spsLibrary;
        this.appFeatures = appFeatures;
        this.analyticsManager = analyticsManager;
        this.boxTypeChecker = boxTypeChecker;
        this.carouselFirstSection = carouselFirstSection;
    }

    @Override
    public void setNavigator(final NavigationController controller) {
        // Hands the same controller to catFeedPresenter, so tiles built from a cat feed navigate
        // with the parser's navigator.
        super.setNavigator(controller);
        this.catFeedPresenter.navigationController = controller;
    }

    @Override
    public void attach(final NavigationFactory viewFactory) {
        super.attach(viewFactory);
        // catFeedPresenter gets the same view factory as the parser.
        this.catFeedPresenter.viewFactory = viewFactory;
    }

    @Override
    public void present(final Node rootNode, final QmsListener qmsListener) {
        // The whole build runs on the inherited mainThread executor, and each call fills its own
        // local list. The result reaches the listener only through handler.post, on whatever
        // thread runs that handler.
        mainThread.execute(() -> {
            List<CollectionItem> cells = new ArrayList<>();

            // A null root or null child list leaves the list empty, but the slot template is still
            // resolved and the task is still posted.
            if (rootNode != null && rootNode.getChildNodes() != null) {
                //Get the initial collection of the items.
                final List<ContentNode> rawSections = filterItems(rootNode.getChildNodes());

                //Map each raw item into a section, keeping only the valid ones
                for (ContentNode rawSection : rawSections) {
                    // groupNumber is the 1-based position among the filtered raw sections, found
                    // with indexOf; for example, the third entry gets 3. Null entries are skipped
                    // but still take up a position.
                    if (rawSection != null) {
                        final CollectionItem section = createSection(rawSection, rawSections.indexOf(rawSection) + 1);
                        // createSection returns null for sections that shouldRemoveSection
                        // rejects; those are dropped here along with sections that have no rail
                        // type.
                        if (section != null && section.layout.hasRailType()) {
                            cells.add(section);
                            new StringBuilder("QmsR5HomePageCollectionCellParser: Created valid section of type = ").append(section.layout.railType);
                        }
                    }
                }
            }

            final CellLayout slotTemplate = templateResolver.resolveCellTemplate(rootNode);
            new StringBuilder("QmsR5HomePageCollectionCellParser: Main template for slot: ").append(slotTemplate);

            handler.post(new HomePageParseTask(qmsListener, cells, slotTemplate));
        });
    }

    /**
     * Resolves the node's template and builds either an ObservableCell keyed by the node's uri
     * (lazy-load rails) or a plain CollectionItem. Its children come from a cat feed or from the
     * child nodes, or are left for create() to fill; a menu tile may be appended. Returns null
     * when the section should not be shown.
     */
    private CollectionItem createSection(ContentNode contentNode, int groupNumber) {
        CellLayout template = templateResolver.resolveCellTemplate(contentNode);

        // The resolved template is changed in place, and only the first position is affected.
        if (carouselFirstSection && groupNumber == 1) {
            template.railType = CellLayout.RailType.Carousel;
        }

        CollectionItem section = (template.isLazyLoadRail()) ? new ObservableCell(contentNode.title, template, contentNode.uri) : new CollectionItem(contentNode.title, null, template);

        // The first BOOKMARK child turns the section into a cat feed: its synopsis goes to
        // processCatFeed and the cells arrive through onLoaded. The break means later bookmark
        // children are ignored. onError does nothing, so a failed feed simply adds no cells.
        boolean needsCatFeed = false;
        final List<ContentNode> childNodes = filterItems(contentNode.childNodes);
        for (final ContentNode childNode : childNodes) {
            if (childNode.getNodeType() == NodeType.BOOKMARK) {
                needsCatFeed = true;
                // A cat-feed section gets the grid position (1, groupNumber) for itself instead of
                // one per child.
                section.group = new GridPosition(1, groupNumber);
                final CollectionItem fSection = section;
                catFeedPresenter.processCatFeed(childNode.synopsis, section, new CatFeedPresenter.CatFeedCallback() {
                    @Override
                    public void onLoaded(final List<CollectionCell> cells) {
                        fSection.addItems(cells);
                    }

                    @Override
                    public void onError() { }
                });
                break;
            }
        }

        // Tiles from child nodes are built only for ordinary sections; lazy-load rails are filled
        // later through create().
        if (!needsCatFeed && !section.layout.isLazyLoadRail()) {
            for (ContentNode childNode : childNodes) {
                // Tile positions are 1-based within the section; for example, the second child
                // gets GridPosition(2, groupNumber).
                int index = childNodes.indexOf(childNode) + 1;
                final ItemClickListener sectionClickListener = new SectionClickListener(this, childNode);
                // Carousel tiles use cellMapper.create, while every other rail uses
                // createPopulated.
                final CollectionCell cell =
                        CollectionItemFactory.createMenuItem(
                                template.isCarousel() ? cellMapper.create(childNode) : cellMapper.createPopulated(childNode),
                                sectionClickListener);
                cell.setGroup(new GridPosition(index, groupNumber));

                // Carousel tiles report selection to prefixedTileTracker and all others to
                // tileTracker.
                if (template.isCarousel()) {
                    cell.addSelectListener(prefixedTileTracker);
                } else {
                    cell.addSelectListener(tileTracker);
                }

                cell.setTitle(section.title);

                section.addItem(cell);
            }
        }

        // The menu tile goes after the children, at position filtered child count + 1; for
        // example, four children put it at 5. The count includes children even when a cat feed or
        // a lazy rail added no tiles for them.
        if (template.menuNode != null) {
            int index = childNodes.size() + 1;
            final MenuNode menuNode = template.menuNode;
            final MenuClickListener menuClickListener = new MenuClickListener(this, menuNode);

            GridPosition mDefaultPosition = new GridPosition(index, groupNumber);

            final CollectionCell cell = ListItemBuilder.create(menuClickListener, mDefaultPosition);

            cell.addSelectListener(tileTracker);

            section.addItem(cell);
        }

        // Without active subscriptions, the on-now section gets no click listener;
        // shouldRemoveSection removes it in that case anyway.
        if (template.isOnNow() && hasActiveSubscriptions()) {
            section.cellListener = onNowClickListener;
        }

        if (shouldRemoveSection(section)) {
            // Only a removed continue-watching rail, with the user logged out and no locked
            // content allowed, reports zero watched assets before being dropped.
            if (section instanceof ObservableCell
                    && QmsUriConstants.isContinueWatchingUri(((ObservableCell) section).key)
                    && !spsLibrary.isLoggedIn() && !canShowLockedContent()) {
                analyticsManager.reportWatchedAssets(0, "User is logged out");
            }
            return null;
        }
        return section;
    }

    /**
     * Adds one row per stored playback choice, using the PVR template for recordings and the
     * bookmark template otherwise. It returns without adding anything unless showDetails and
     * showSlots have both supplied their values.
     */
    private void addContinueWatchingCells(CollectionItem section, int groupNumber) {
        final boolean areContinueWatchingDependenciesInitialised =
                pvrDetailsViewModel != null && continueWatchingModel != null && continueWatchingTemplate != null && continueWatchingChoices != null;
        if (!areContinueWatchingDependenciesInitialised) {
            return;
        }

        // The index advances only when a cell is added, so skipped choices leave no gaps: if the
        // first choice has no programme and the second does, the second gets position 1.
        final int startingIndex = 1;
        int index = startingIndex;

        for (PlaybackChoice playbackChoice : continueWatchingChoices) {
            final com.welravel.uma.app.common.collectionview.model.CollectionItem itemSource;
            // The new view model gets the template's collaborators by reference and only its
            // pvrItem is specific to this choice.
            if (playbackChoice.hasPvrSelection()) {
                final PvrSelection pvrSelection = playbackChoice.pvrSelection;
                // Copy the template, then point the copy at this recording
                final PvrDetailsViewModel template = pvrDetailsViewModel;
                final PvrDetailsViewModel newPvrDetailsViewModel = new PvrDetailsViewModel();
                itemSource = newPvrDetailsViewModel;
                newPvrDetailsViewModel.model = template.model;
                newPvrDetailsViewModel.imageSource = template.imageSource;
                newPvrDetailsViewModel.buttonsBuilder = template.buttonsBuilder;
                newPvrDetailsViewModel.timeFormatter = template.timeFormatter;
                newPvrDetailsViewModel.durationFormatter = template.durationFormatter;
                newPvrDetailsViewModel.memoryCache = template.memoryCache;
                newPvrDetailsViewModel.clock = template.clock;
                newPvrDetailsViewModel.ageRatingMapper = template.ageRatingMapper;
                newPvrDetailsViewModel.header = template.header;
                newPvrDetailsViewModel.pvrItem = pvrSelection.pvrItem;
            } else {
                // A bookmark needs a programme. The template copy takes the programme's OTT way to
                // watch and the bookmark's stream position, boxed as a Long, as its resume
                // position.
                final BookmarkEntity bookmark = playbackChoice.bookmark;
                final WaysToWatchProgramme programme = bookmark.programme;
                if (programme != null) {
                    final WaysToWatchItem continueWatchingCopy = continueWatchingTemplate.copy();
                    continueWatchingCopy.programme = programme;
                    continueWatchingCopy.selectedWayToWatch = programme.getOttWayToWatch();
                    continueWatchingCopy.resumePosition = Long.valueOf(bookmark.streamPositionSeconds);
                    itemSource = continueWatchingCopy;
                } else {
                    itemSource = null;
                }
            }

            if (itemSource != null) {
                // Each row gets its own copy of continueWatchingModel with the choice as data
                // source; that copy is passed as both the second and third createRow argument.
                final ContinueWatchingModel newContinueWatchingModel = continueWatchingModel.copy();
                newContinueWatchingModel.dataSource = playbackChoice;
                CellData cell = CollectionItemFactory.createRow(itemSource, newContinueWatchingModel, newContinueWatchingModel);
                cell.group = new GridPosition(index, groupNumber);

                //Set the header
                cell.header = section.title;

                cell.addSelectListener(tileClickTracker);
                section.addItem(cell);
                // The description is the continue-watching device URI and is set after the cell
                // has been added.
                cell.description = "device://continuewatching";
                index++;
            } else {
                // A bookmark without a programme is logged and produces no row.
                ErrorLogger.logError(
                        new IllegalStateException("Created a null data source can't show the ContinueWatching cell, "
                                + "maybe the WaysToWatchProgramme or the OttWayToWatch can't be found")
                );
            }
        }
    }

    /**
     * Reached from SectionClickListener: handlerList picks an action for the clicked node, and
     * that action runs with the current navigator.
     */
    void onSectionClicked(final ContentNode clickedNode) {
        handlerList.resolve(clickedNode).perform(navigator, clickedNode);
    }

    /**
     * Reached from MenuClickListener.
     */
    void onMenuClicked(final MenuNode menuNode) {
        navigator.showMenuNode(menuNode);
    }

    /**
     * True only when the genre manager returns a non-null, non-empty list of service genres;
     * getServiceGenres is called once for each check.
     */
    private static boolean hasActiveSubscriptions() {
        final GenreManager genreManager = UmaApplicationBase.getGenresManager();
        return genreManager.getServiceGenres() != null && !genreManager.getServiceGenres().isEmpty();
    }

    /**
     * Lazy-load sections are decided by uri and features, on-now sections by subscriptions, and
     * all others by whether they have children.
     */
    private boolean shouldRemoveSection(CollectionItem section) {
        boolean shouldRemove;

        if (section instanceof ObservableCell) {
            String uri = ((ObservableCell) section).key;
            boolean isContinueWatchingSupported = configuration.mFeaturesConfiguration.continueWatchingRailEnabled,
                    isLiveSportsSupported = configuration.mFeaturesConfiguration.liveSportRailEnabled;
            boolean isLiveSportsCell = "device://livesports".equals(uri),
                    isContinueWatchingCell = QmsUriConstants.isContinueWatchingUri(uri);
            // Continue watching is kept only when its feature is on and the user is either logged
            // in or allowed locked content. For example, feature on, logged out and no paired box
            // means the rail is removed.
            boolean isUnsupportedContinueWatchingCell = isContinueWatchingCell && !(isContinueWatchingSupported && (spsLibrary.isLoggedIn() || canShowLockedContent()));
            // Live sports is removed only when its feature is off. Any other lazy uri that is not
            // continue watching is always removed.
            shouldRemove = isLiveSportsCell ? !isLiveSportsSupported : !isContinueWatchingCell || isUnsupportedContinueWatchingCell;
            new StringBuilder("QmsR5CollectionCellParser: Found an lazy load sectionedCollectionCell ")
                    .append(uri).append(", ").append(shouldRemove ? "removing it as it is either unsupported or user is not logged in" : "keeping it");
        } else if (section.layout.isOnNow()) {
            shouldRemove = !hasActiveSubscriptions();
        } else {
            // Cat-feed cells arrive through the onLoaded callback, so this check counts only the
            // children present when createSection reaches it.
            shouldRemove = section.children.isEmpty();
        }
        return shouldRemove;
    }

    /**
     * Live sports also needs liveSportsTemplate, which showItem sets together with the adapter.
     */
    private boolean areLiveSportDependenciesReady() {
        return liveSportAdapter != null && liveSportsItems != null;
    }

    /**
     * Must run before create() for a continue-watching uri, or that rail stays empty.
     */
    @Override
    public void showDetails(final PvrDetailsViewModel pvrDetailsViewModel,
                                                final WaysToWatchItem continueWatchingTemplate,
                                                final ContinueWatchingModel continueWatchingModel) {
        this.pvrDetailsViewModel = pvrDetailsViewModel;
        this.continueWatchingTemplate = continueWatchingTemplate;
        this.continueWatchingModel = continueWatchingModel;
    }

    @Override
    public void showSlots(final List<PlaybackChoice> playbackChoices) {
        this.continueWatchingChoices = playbackChoices;
    }

    @Override
    public CollectionItem create(final String uri, final int groupNumber, final String headerTitle) {
        CollectionItem section = null;
        final CellLayout template = CellLayout.create(deviceInfo);
        template.railType = CellLayout.RailType.Rail;

        final CollectionItem collectionSection = new CollectionItem(headerTitle, null, template);
        section = collectionSection;

        // Live sports is matched on one exact device URI, while continue watching goes through
        // QmsUriConstants.
        if ("device://livesports".equals(uri)) {
            if (areLiveSportDependenciesReady()) {
                int itemIndex = 1;
                for (com.welravel.uma.app.playaction.WaysToWatchItem item : liveSportsItems) {
                    final WaysToWatchItem continueWatchingCopy;
                    final WaysToWatchProgramme programme = item.programme;
                    // A programme must exist and have at least one linear way to watch.
                    if (programme != null && !programme.getAllLinearWayToWatch().isEmpty()) {
                        continueWatchingCopy = liveSportsTemplate.copy();
                        continueWatchingCopy.programme = programme;
                        // Takes the first linear way to watch; a programme without any is logged
                        // and skipped.
                        continueWatchingCopy.selectedWayToWatch = programme.getAllLinearWayToWatch().get(0);
                    } else {
                        continueWatchingCopy = null;
                    }

                    if (continueWatchingCopy != null) {
                        // Each row gets its own adapter copy whose presenter is this item.
                        final LiveSportCellAdapter adapter = liveSportAdapter.copy();
                        adapter.presenter = item;

                        CellData cell = CollectionItemFactory.createRow(continueWatchingCopy, adapter, adapter);
                        cell.group = new GridPosition(itemIndex, groupNumber);

                        //Set the header
                        cell.header = section.title;
                        
                        cell.addSelectListener(tileTracker);
                        // The row title is the series title when it is non-empty and the programme
                        // title otherwise.
                        cell.title = Strings.isNullOrEmpty(item.programme.getSeriesTitle())
                                ? item.programme.getTitle()
                                : item.programme.getSeriesTitle();
                        // Positions count only added rows, starting at 1.
                        section.addItem(cell);
                        cell.description = "device://livesports";
                        itemIndex++;
                    } else {
                        ErrorLogger.logError(
                                new IllegalStateException("Created a null data source can't show the ContinueWatching cell, "
                                        + "maybe the WaysToWatchProgramme or the OttWayToWatch can't be found")
                        );
                    }
                }
            }
            new StringBuilder("areLiveSportDependenciesInitialised: ")
                    .append(areLiveSportDependenciesReady());
        } else if (QmsUriConstants.isContinueWatchingUri(uri)) {
            // The continue-watching rows go into the same section object that create() returns.
            addContinueWatchingCells(collectionSection, groupNumber);
        }

        return section;
    }

    @Override
    public void showItem(final WaysToWatchItem liveSportTemplate, final LiveSportCellAdapter liveSportsAdapter) {
        this.liveSportsTemplate = liveSportTemplate;
        this.liveSportAdapter = liveSportsAdapter;
    }

    @Override
    public void showItems(final List<com.welravel.uma.app.playaction.WaysToWatchItem> liveSportsDataSources) {
        this.liveSportsItems = liveSportsDataSources;
    }

    /**
     * Locked content is allowed only with a paired box whose type the checker does not report as
     * plus wing.
     */
    private boolean canShowLockedContent() {
        return appFeatures.hasPairedBox() && !boxTypeChecker.isPlusWing();
    }
}
