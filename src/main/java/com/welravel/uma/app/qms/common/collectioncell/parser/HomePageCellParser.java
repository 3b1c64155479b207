/*
 * Turns a home page node's child list into rails and hands them to a QmsListener as one
 * CellSection. The children are read in order: a heading opens a rail, the content nodes after it
 * become that rail's cells with a column and rail grid position, and a bookmark closes the rail
 * and can name a cat feed. Rails are built on an io thread and kept only if their layout has a
 * rail type. Rails that name a feed are filled through the shared CatFeedPresenter, and the
 * results are collected on the Android main thread. The navigator and view factory given to this
 * presenter are also passed to that CatFeedPresenter.
 */
package com.welravel.uma.app.qms.common.collectioncell.parser;

import android.os.Handler;
import android.view.View;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.GridCell;
import com.welravel.uma.app.common.collectionview.GridPosition;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.factory.ListItemBuilder;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.homepage.dashboard.CatFeedPresenter;
import com.welravel.uma.app.homepage.rail.onnow.OnNowSection;
import com.welravel.uma.app.homepage.tracking.TileTracker;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.qms.common.collectioncell.actions.CellActionResolver;
import com.welravel.uma.app.qms.common.collectioncell.b.CellFactory;
import com.welravel.uma.app.qms.common.collectioncell.c.CellFilterHolder;
import com.welravel.uma.app.qms.common.collectioncell.presenter.BaseCellPresenter;
import com.welravel.uma.app.vod.CollectionLayoutFactory;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.Node;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.utils.Strings;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Parser for rail items in the home page screen.
 */
public final class HomePageCellParser extends BaseCellPresenter {

    /**
     * Read only inside the OnNow rail's click handler, to choose between opening a details screen
     * and pushing the OnNow section.
     */
    final DeviceInfo deviceInfo;
    /**
     * Taken from the QmsComponents resources, and used for both the layout of each rail and the
     * layout of the whole section.
     */
    final CollectionLayoutFactory layoutFactory;
    /**
     * Loads extra cells for rails whose bookmark gave a description, and is handed the same
     * navigator and view factory as this presenter.
     */
    CatFeedPresenter catFeedPresenter;
    /**
     * The TileTracker from the constructor, added as a select listener to every content cell and
     * every menu accessory cell.
     */
    ItemClickListener itemClickListener;

    /**
     * @param cellFactory          cell factory used to parse cells created
     * @param cellFilterHolder     cell filter to use to filter cell payloads
     * @param deviceInfo           device form factor information
     */
    public HomePageCellParser(final CellFactory cellFactory, final QmsComponents cellPresenterDataSet,
                              final CellFilterHolder cellFilterHolder, final DeviceInfo deviceInfo,
                              final CatFeedPresenter catFeedPresenter, final TileTracker itemClickListener,
                              final TaskExecutor backgroundTaskExecutor,
                              final Handler uiHandler,
                              final CellActionResolver cellActionResolver,
                              final UmaConfigurationModel umaConfigurationModel) {
        // A fresh ListItemBuilder is handed to the base presenter, while the menu accessory cells
        // below are made through its static create method.
        super(cellFilterHolder, new ListItemBuilder(), cellFactory, backgroundTaskExecutor,
                uiHandler, cellActionResolver, umaConfigurationModel);
        this.deviceInfo = deviceInfo;
        this.catFeedPresenter = catFeedPresenter;
        this.itemClickListener = itemClickListener;
        layoutFactory = cellPresenterDataSet.resources;
    }

    /**
     * Keeps the cat feed presenter on the same navigator as this presenter, so that cells it loads
     * navigate through the same controller.
     */
    @Override
    public final void setNavigator(@Nullable final NavigationController navigator) {
        super.setNavigator(navigator);
        catFeedPresenter.navigationController = navigator;
    }

    /**
     * Passes the view factory on to the cat feed presenter as well, just as setNavigator does with
     * the navigator.
     */
    @Override
    public final void attach(NavigationFactory viewFactory) {
        super.attach(viewFactory);
        catFeedPresenter.viewFactory = viewFactory;
    }

    /**
     * Always ends by calling setCollectionCellListener, either at once for a missing node or from
     * the Rx callbacks after the rails are built.
     */
    @Override
    public final void present(@Nullable final Node node, final QmsListener cellPresenterDataSet) {
        // Filled only in onNext on the main thread and then shared by reference with the
        // CellSection that is published.
        final List<CollectionItem> items = new ArrayList<>();

        // With no node or no children, an empty section with the default layout (render hints
        // null) is published at once, and no work is scheduled.
        if (node == null || node.getChildNodes() == null) {
            final CellLayout layout = layoutFactory.createLayout(null);
            cellPresenterDataSet.setCollectionCellListener(new CellSection(items, layout));
            return;
        }

        final List<ContentNode> nodes = node.getChildNodes();

        Observable
                .create(new ObservableOnSubscribe<CollectionItem>() {
                    @Override
                    public void subscribe(ObservableEmitter<CollectionItem> emitter) throws Exception {
                        // The inherited filterItems runs first, so the positions below index the
                        // filtered list, not the raw children.
                        List<ContentNode> itemsList = filterItems(nodes);

                        // These values carry over from one loop step to the next: the open rail,
                        // its last cell's column, the count of headings seen, and a menu cell
                        // waiting to be added to the open rail.
                        CollectionItem railItem = null;
                        int columnPosition = 0;
                        int railPosition = 0;
                        CollectionCell accessoryCollectionCell = null;

                        for (int itemPosition = 0; itemPosition < itemsList.size(); itemPosition++) {
                            ContentNode item = itemsList.get(itemPosition);
                            // Null entries are skipped without moving the column, so they leave no
                            // gap in the grid.
                            if (item == null) {
                                // Skip null entries
                                continue;
                            }
                            // A header's index signals the start of a new rail
                            if (item.getNodeType() == NodeType.HEADING) {
                                // Rail numbering starts at 1, because the first heading raises the
                                // count from 0.
                                ++railPosition;

                                // A menu cell that was not added at the last item of its rail is
                                // added to that rail when the next heading arrives. It takes one
                                // column past that rail's last cell, so after three cells it gets
                                // column 4.
                                if (accessoryCollectionCell != null) {
                                    railItem.addItem(accessoryCollectionCell);
                                    accessoryCollectionCell.setTitle(railItem.title);
                                    accessoryCollectionCell.getGroup().column = (++columnPosition);
                                    accessoryCollectionCell = null;
                                }

                                // Create rail with no carousel items
                                railItem = new CollectionItem(item.title, new ArrayList<>(),
                                        layoutFactory.createLayout(item.renderHints));

                                // Only layouts that carry a menu node get an accessory cell. It
                                // starts at column 0 on this rail's row, and its column is moved
                                // when it is added.
                                MenuNode menuNode = railItem.layout.menuNode;
                                if (menuNode != null) {
                                    final GridPosition gridPositionMenuItem = new GridPosition(0, railPosition);
                                    accessoryCollectionCell = ListItemBuilder.create(new ItemClickListener() {
                                        @Override
                                        public void onItemClick(CollectionCell collectionCell, View view) {
                                            // Navigate to the rail's menu node
                                            navigator.showMenuNode(menuNode);
                                        }
                                    }, gridPositionMenuItem);
                                    accessoryCollectionCell.addSelectListener(itemClickListener);
                                }

                                // Custom handling of special cases, e.g. OnNow rail
                                final CellLayout layoutRef = railItem.layout;
                                // OnNow rails get their own click handler, and only when the
                                // genres manager holds a non-empty genre list. Such a rail is
                                // emitted right away, even before it has any cells.
                                if (layoutRef.railType.equals(CellLayout.RailType.OnNow) &&
                                        UmaApplicationBase.getGenresManager().genres != null &&
                                        !UmaApplicationBase.getGenresManager().genres.isEmpty()) {
                                    // This is another bit of special behaviour for the OnNow case
                                    railItem.cellListener = new ItemClickListener() {
                                        @Override
                                        public void onItemClick(CollectionCell model, View cell) {
                                            // On a small screen the event id of the tapped grid
                                            // cell opens a details activity. Otherwise the cell is
                                            // pushed into the OnNow section through the navigator.
                                            if (deviceInfo.isSmallScreen()) {
                                                cell.getContext().startActivity(DetailsActivity.createLinearEventIntent(
                                                        ((GridCell) model).model.programme.getEventId(), cell.getContext()));
                                            } else {
                                                OnNowSection.push(callbacks, navigator, (GridCell) model);
                                            }
                                        }
                                    };

                                    emitter.onNext(railItem);
                                }
                                // The column count goes back to 0 so that the new rail's first
                                // content item gets column 1.
                                columnPosition = 0;
                            }
                            // A bookmark signals the end of the current rail
                            else if (item.getNodeType() == NodeType.BOOKMARK) {
                                // A bookmark that comes before any heading is ignored. Otherwise
                                // its synopsis becomes the rail description, which later decides
                                // whether a cat feed is loaded.
                                if (railItem != null) {
                                    //Set description of current rail if we have a bookmark
                                    railItem.description = item.synopsis;
                                    // Set rail position
                                    railItem.group = new GridPosition(0, railPosition);
                                    //Add to list of rails
                                    emitter.onNext(railItem);
                                }
                            } else if (railItem != null) {
                                // Increment item position in this rail
                                ++columnPosition;
                                // Here columnPosition is at least 1, so each cell sits at one
                                // column past the cell before it in its rail.
                                final GridPosition gridPosition =
                                        new GridPosition(columnPosition, railPosition);

                                CollectionCell collectionCell;
                                if (item.getNodeType() == NodeType.HEADING) {
                                    collectionCell = CollectionItemFactory.createTextItem(item.title);
                                } else {
                                    // The action is looked up through handlerList only when the
                                    // cell is clicked, using the node captured here.
                                    final ItemClickListener cellOnItemClickListener = new ItemClickListener() {
                                        @Override
                                        public void onItemClick(CollectionCell cell, View view) {
                                            handlerList.resolve(item).perform(navigator, item);
                                        }
                                    };

                                    // Carousel layouts get cells from cellMapper.create, and other
                                    // layouts get cells from cellMapper.createPopulated.
                                    if (railItem.layout.isCarousel()) {
                                        collectionCell = CollectionItemFactory.createMenuItem(cellMapper.create(item),
                                                cellOnItemClickListener);
                                    } else {
                                        collectionCell = CollectionItemFactory.createMenuItem(cellMapper.createPopulated(item),
                                                cellOnItemClickListener);
                                    }

                                    collectionCell.addSelectListener(itemClickListener);
                                }
                                // Each cell shares its rail's title and row, so the tracker and
                                // the grid can tell which rail it belongs to.
                                collectionCell.setGroup(gridPosition);
                                collectionCell.setTitle(railItem.title);
                                railItem.addItem(collectionCell);

                                // At the last item of the whole filtered list, a waiting menu cell
                                // is added to the open rail. It takes the same column as that
                                // rail's final cell, since no later heading will add it.
                                if (itemPosition == itemsList.size() - 1 && accessoryCollectionCell != null) {
                                    accessoryCollectionCell.setTitle(railItem.title);
                                    accessoryCollectionCell.getGroup().column = columnPosition;
                                    railItem.addItem(accessoryCollectionCell);

                                    // Finished with the menu item
                                    accessoryCollectionCell = null;
                                }

                                // Only emit the rail once, on its first item
                                if (columnPosition == 1) {
                                    emitter.onNext(railItem);
                                }
                            }
                        }
                        // Runs on the io thread after the whole filtered list has been read.
                        emitter.onComplete();
                    }
                })
                .filter(new Predicate<CollectionItem>() {
                    @Override
                    public boolean test(CollectionItem railItem) throws Exception {
                        // Rails whose layout has no rail type are dropped here, before any cat
                        // feed is requested for them.
                        final boolean keepThisItem = railItem.layout.hasRailType();
                        return keepThisItem;
                    }
                })
                .flatMap(new Function<CollectionItem, ObservableSource<? extends CollectionItem>>() {
                    @Override
                    public ObservableSource<? extends CollectionItem> apply(final CollectionItem railItem) throws Exception {
                        // A non-empty description, which is only set from a bookmark synopsis,
                        // marks a rail that needs a cat feed.
                        boolean requiresCatFeed = !Strings.isNullOrEmpty(railItem.description);
                        Observable<CollectionItem> itemObservable;

                        if (requiresCatFeed) {
                            // This item requires a cat feed - subscribe on an observable cat feed
                            itemObservable = Observable.create(new ObservableOnSubscribe<CollectionItem>() {
                                @Override
                                public void subscribe(final ObservableEmitter<CollectionItem> emitter) throws Exception {
                                    // The rail is emitted only after processCatFeed reports
                                    // success, with its cells added. An error completes the inner
                                    // source without emitting, so that rail is left out of the
                                    // section.
                                    catFeedPresenter.processCatFeed(railItem.description, railItem, new CatFeedPresenter.CatFeedCallback() {

                                        @Override
                                        public void onLoaded(List<CollectionCell> collectionCells) {
                                            railItem.addItems(collectionCells);
                                            emitter.onNext(railItem);
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onError() {
                                            emitter.onComplete();
                                        }
                                    });
                                }
                            });
                        } else {
                            // Rails that need no feed pass through unchanged.
                            itemObservable = Observable.just(railItem);
                        }

                        // flatMap merges the inner sources, so a rail waiting on its feed can
                        // arrive after rails that come later in the list.
                        return itemObservable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectionItem>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                    }

                    @Override
                    public void onNext(final CollectionItem railItem) {
                        String.format("QmsR4HomePageCollectionCellParser: %s %s[%s]",
                                "parseCellPayload.onNext()",
                                "adding one emitted item with size", railItem.children.size());
                        // Rails are added in the order they arrive on the main thread, which is
                        // also where the section is published.
                        items.add(railItem);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Any error drops the rails collected so far and publishes an empty
                        // section with no layout before logging the message.
                        items.clear();
                        final CellSection cellSection = new CellSection(items, null);
                        cellPresenterDataSet.setCollectionCellListener(cellSection);

                        final String errorMessage =
                                String.format(
                                        "QmsR4HomePageCollectionCellParser: %s %s[%s]",
                                        "parseCellPayload.onError()",
                                        "message", e.getMessage());

                        ErrorLogger.logError(new Exception(errorMessage));
                    }

                    @Override
                    public void onComplete() {
                        // The section layout comes from the parent node's render hints, unlike the
                        // rail layouts, which come from each heading's hints.
                        final CellLayout layout = layoutFactory.createLayout(node.getRenderHints());
                        new StringBuilder("Main template for slot: ").append(layout);

                        cellPresenterDataSet.setCollectionCellListener(new CellSection(items, layout));
                    }
                });
    }

}
