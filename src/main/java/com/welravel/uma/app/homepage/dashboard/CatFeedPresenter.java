package com.welravel.uma.app.homepage.dashboard;

import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.GridPosition;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.qms.QmsTopPicksConfiguration;
import com.welravel.uma.app.homepage.presenter.HomepageDependencies;
import com.welravel.uma.app.homepage.tracking.TileTracker;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedParams;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedItem;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedItemFlattener;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.SyncCatFeedNetworkClient;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.ethan.api.metadata.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * Fetches a category feed and builds the collection cells for it.
 */
public final class CatFeedPresenter {
    HomepageDependencies dependencies;
    public NavigationFactory viewFactory;
    public NavigationController navigationController;
    private QmsComponents qmsProvider;
    private SyncCatFeedNetworkClient catFeedService;
    @Nullable
    TileTracker tileClickListener;

    /**
     * @param provider      source of the QMS configuration.
     * @param service       client used to fetch the category feed.
     * @param clickListener listener added to each cell that is built, may be null.
     */
    public CatFeedPresenter(QmsComponents provider, HomepageDependencies dependencies, SyncCatFeedNetworkClient service, @Nullable TileTracker clickListener) {
        this.qmsProvider = provider;
        this.dependencies = dependencies;
        this.catFeedService = service;
        tileClickListener = clickListener;
    }

    /**
     * Fetches the category feed and passes the built cells to the callback.
     *
     * @param category       category of the feed to fetch.
     * @param collectionItem row whose position and title are given to each built cell.
     * @param callback       receives the cells, or an error when none were built.
     */
    public final void processCatFeed(String category, final CollectionItem collectionItem, final CatFeedCallback callback) {
        // The navigation controller is a public field that must be set before fetching, since each
        // built item presenter needs it.
        if(navigationController == null) {
            throw new IllegalStateException("UmaNavigationInterface is null, use setController() before calling processCatFeedData()");
        }
        // Reads the base url and navigation identifier from the top picks configuration; any
        // missing link in this chain throws here before the request.
        QmsTopPicksConfiguration config = qmsProvider.umaConfiguration.mQmsConfiguration.topPicks;
        String subproducer = config.catFeedVideoBaseUrl;
        String nav = config.catFeedVideoNavIdentifier;
        CatFeedParams params = new CatFeedParams(subproducer, nav, category);
        catFeedService.fetchCatFeed(params, new CatFeedNetworkClient.CatFeedCallback() {
            @Override public void onNodeLoaded(ContentItem node) {
                // Fields are read at load time, not at request time, so changes made while the
                // fetch is running are used.
                final HomepageDependencies ref = dependencies;
                // A null row leaves the cells without a grid position, so tile trackers record no
                // parameters for them.
                final Integer yOrd = collectionItem.group.row;
                final String title = collectionItem.title;
                final NavigationFactory viewFac = viewFactory;
                final NavigationController navigator = navigationController;
                List<CollectionCell> cells = new ArrayList<CollectionCell>();
                if (node != null) {
                    List<ContentItem> flatten = CatFeedItemFlattener.flattenItems(node.links);
                    for (int i = 0; i < flatten.size(); ++i) {
                        final ContentItem mLinkItem = flatten.get(i);
                        // Looks up the matching stored item by content id so the tile can reflect
                        // it; the result may be absent.
                        final OttItem ottItem = ref.contentProvider.findByProgrammeId(mLinkItem.contentId);
                        // Duration is given in minutes and formatted from seconds, e.g. 90 minutes
                        // becomes 5400 seconds.
                        CatFeedItem root = new CatFeedItem(mLinkItem, ref.catFeedFactory.createTile(mLinkItem), ottItem, ref.tileFactory.formatTime(TimeUnit.MINUTES.toSeconds(mLinkItem.durationMinutes)), ref.buttonProvider, ref.cacheManager, ref.buttonHandler);
                        com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedPresenter composite =
                                new com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedPresenter(mLinkItem,
                                viewFac,
                                navigator,
                                ref.contentProvider,
                                ref.itemFactory,
                                ref.catFeedFactory, ref.tileFactory, ref.buttonProvider, ref.cacheManager, ref.buttonHandler);
                        CollectionCell view = CollectionItemFactory.createRow(root, composite, composite);
                        if (yOrd != null) {
                            // Columns start at 1: the first flattened item is at column 1 of the
                            // row.
                            view.setGroup(new GridPosition(i + 1, yOrd));
                        }
                        view.setTitle(title);
                        cells.add(view);
                    }
                }
                if (tileClickListener != null) {
                    for (CollectionCell cell : cells) {
                        cell.addSelectListener(tileClickListener);
                    }
                }

                // An empty result, including a null node or a feed with no links, is reported as
                // an error, just like network failures and empty feeds.
                if (cells.isEmpty()) {
                    callback.onError();
                } else {
                    callback.onLoaded(cells);
                }
            }

            @Override public void onError(int errorCode) {
                callback.onError();
            }

            @Override public void onEmpty() {
                callback.onError();
            }
        });
    }

    /**
     * Callback interface for returning the result of processing catfeed data.
     */
    public interface CatFeedCallback {
        /**
         * Returns the list of collection cell objects ready to display to the collection view
         *
         * @param cells Cells returned by processing the catfeed.
         */
        void onLoaded(List<CollectionCell> cells);

        /**
         * Signals that the catfeed failed to load or produced no cells.
         */
        void onError();
    }
}
