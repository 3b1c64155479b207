/*
 * Presents a programme's ways to watch as a single-column list, one row per WayToWatch, or just
 * one row when a specific WayToWatch is given. The first activation creates a QmsItem for
 * contentId and pushes it through the controller. That leads to handleMenuPushed, which creates a
 * CollectionFragment, sets this presenter as its host state and shows it. When that fragment is
 * ready, a ContentLoader is started and rows are built from the programme, a snapshot of downloads
 * and the OTT item cache. Cache-change events refresh the snapshot or show progress. As cell
 * listener and action host, the presenter forwards action start, completion and more-options
 * requests to the view and opens the details screen.
 */
package com.welravel.uma.app.qms.common.presenters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.loader.ContentLoader;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.events.CompleteEvent;
import com.welravel.uma.app.events.DismissEvent;
import com.welravel.uma.app.events.IdleEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsItem;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.app.waystowatch.SeasonGroup;
import com.welravel.uma.app.waystowatch2.WayToWatchCell;
import com.welravel.uma.app.waystowatch2.WayToWatchCellListener;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WaysToWatchPresenter extends BaseNavigationPresenter implements WayToWatchCellListener, ActionHost, CollectionViewContext {

    private static final String logTag = WaysToWatchPresenter.class.getSimpleName();
    private final String contentId;
    private final WaysToWatchProgramme programme;
    private final WayToWatch waysToWatch;
    private final OttItemsCache contentRepository;
    /**
     * One instance is shared by the ContentLoader and by every WaysToWatchItem built here, so all
     * rows see the same selection state.
     */
    protected final ViewingCardSelectionPair tvServices = new ViewingCardSelectionPair();
    private final ByteCount loginSession;
    private final ButtonOptionsFactory buttonsFactory;
    private final DownloadsCache userContentCache;
    private final CrashReporter eventBus;
    private final PvrCache pvrCache;
    private final AssetCompatibilityChecker assetChecker;
    protected ContentLoader contentLoader;
    /**
     * Stays null until handleMenuPushed runs; most callbacks below check it and do nothing before
     * then.
     */
    CollectionView collectionView;
    private CollectionItemFactory cellFactory;
    /**
     * Snapshot of the downloads list that createCellItem searches; it is replaced only in the
     * constructor and in two of the event handlers.
     */
    private List<DownloadItem> programmeStatuses;

    public WaysToWatchPresenter(Context context, boolean isPhone, ImageUrlFactory imageFactory, AppFeatures appFeatures,
                                DateFormatter dateStrings, ItemTextFormatter metadataStrings, CalendarProvider timeProvider, AgeRatingMapper ageMapper,
                                String contentId, WaysToWatchProgramme programme, WayToWatch waysToWatch,
                                OttItemsCache contentRepository, ByteCount loginSession, ButtonOptionsFactory buttonsFactory,
                                DownloadsCache userContentCache, CrashReporter eventBus, PvrCache pvrCache, CollectionItemFactory cellFactory,
                                AssetCompatibilityChecker assetChecker) {
        super(context, isPhone, imageFactory, appFeatures, dateStrings, metadataStrings, timeProvider, ageMapper);
        this.contentId = contentId;
        this.programme = programme;
        this.waysToWatch = waysToWatch;
        this.contentRepository = contentRepository;
        this.cellFactory = cellFactory;
        this.loginSession = loginSession;
        this.buttonsFactory = buttonsFactory;
        this.userContentCache = userContentCache;
        this.eventBus = eventBus;
        this.pvrCache = pvrCache;
        // Taken once here so rows built before any cache event still have download status.
        this.programmeStatuses = userContentCache.getDownloads();
        this.assetChecker = assetChecker;
    }

    @Override
    public void handleMenuPushed(NavMenu model, int position) {
        super.handleMenuPushed(model, position);
        // Create the content fragment to render.
        CollectionFragment contentFragment = CollectionFragment.newInstance();
        this.collectionView = contentFragment;
        // The fragment gets this presenter as its host state before it is shown, so it can ask
        // whether its host is active.
        if (this.collectionView != null) {
            collectionView.setHostState(this);
        }
        showContentFragment(contentFragment);
    }

    @Override
    public void setActive() {
        super.setActive();
        new StringBuilder().append(logTag).append(" is active");
        // Only the first activation creates and pushes the model. If no controller is set at that
        // point, the model is stored without being pushed, and later activations skip this block.
        if (mModel == null) {
            mModel = new QmsItem(contentId);
            if (mController != null) {
                mController.pushMenu(mModel);
            }
        }
        eventBus.log(this);
    }

    @Override
    public void setInactive() {
        super.setInactive();
        new StringBuilder().append(logTag).append(" is inactive");
        eventBus.logWarning(this);
    }

    @Override
    public void onContentFragmentReady(UmaContentFragment fragment) {
        // Nothing is loaded or shown until handleMenuPushed has created the collection view.
        if (collectionView != null) {
            // createContentLoader returns null for a null fragment, in which case the loader is
            // simply not started.
            contentLoader = createContentLoader(fragment, tvServices);
            if (contentLoader != null) {
                contentLoader.start(new ContentLoader.OnChangedListener() {
                    @Override
                    public final void onChanged() {
                        if (collectionView != null) {
                            // Each loader change only shows progress on the view; the rows
                            // themselves are not rebuilt here.
                            collectionView.showProgress();
                        }
                    }
                });
            }

            // create list cells data
            collectionView.setContent(CellLayout.landscapeSpan1(),
                    mIsPhone ? contentId : null,
                    createCellItems(
                            waysToWatch != null ? Collections.singletonList(waysToWatch) : programme.getAllWaysToWatch()));
        }
    }

    /**
     * Ignores null events and does nothing before the view exists; otherwise re-reads the
     * downloads snapshot so rows rebuilt later use current status.
     */
    @com.squareup.otto.Subscribe
    public void onPvrMemoryCacheChangedEvent(CompleteEvent event) {
        if (event != null) {
            if (collectionView != null) {
                programmeStatuses = userContentCache.getDownloads();
                collectionView.showProgress();
            }
        }
    }

    /**
     * Same handling as the CompleteEvent handler: the snapshot is refreshed and progress is shown.
     */
    @com.squareup.otto.Subscribe
    public void onDownloadsMemoryCacheChangedEvent(IdleEvent event) {
        if (event != null) {
            if (collectionView != null) {
                programmeStatuses = userContentCache.getDownloads();
                collectionView.showProgress();
            }
        }
    }

    /**
     * Unlike the other two handlers, this one leaves programmeStatuses as is; OTT data is looked
     * up fresh in createCellItem anyway.
     */
    @com.squareup.otto.Subscribe
    public void onOttItemsMemoryCacheChangedEvent(DismissEvent event) {
        if (event != null) {
            if (collectionView != null) {
                collectionView.showProgress();
            }
        }
    }

    /**
     * The fragment must already be attached to an activity, since its loader manager is taken from
     * getActivity().
     */
    private ContentLoader createContentLoader(UmaContentFragment fragment, ViewingCardSelectionPair ppvServices) {
        return fragment != null ?
                new ContentLoader(getContext(), fragment.getActivity().getSupportLoaderManager(), ppvServices) :
                null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Requires collectionView to be set, otherwise this throws NullPointerException.
        return collectionView.getFragmentManager();
    }

    @Override
    public PvrCache getPvrMemoryCache() {
        return pvrCache;
    }

    @Override
    public ButtonOptionsFactory getButtonsBuilderFactory() {
        return buttonsFactory;
    }

    @Override
    public void onMoreOptionsSelected(CellData model, View parent, ActionGroup actionGroup) {
        // Only the view is updated; the action group is shown anchored to parent, with this
        // presenter as host.
        new StringBuilder("Selected More Options for VodContent:").append(model.title);
        if (collectionView != null) {
            collectionView.showButtons(actionGroup, parent, this);
        }
    }

    /**
     * Cell selection is not handled on this screen; only onViewDetails with a programme and reel
     * does anything.
     */
    @Override
    public void onCollectionCellSelected(WaysToWatchProgramme programme, WayToWatch reel) {
    }

    @Override
    public void onCollectionCellSelected(SeasonGroup model) {
    }

    @Override
    public void onViewDetails(WaysToWatchProgramme programme, WayToWatch reel, CellData model) {
        // The details screen opens only when both programme and reel are present; the CellData
        // argument is not used.
        if (programme != null && reel != null) {
            mContext.startActivity(DetailsActivity.createWaysToWatchIntent(programme, reel, mContext));
        }
    }

    @Override
    public void onViewDetails(SeasonGroup model, CellData actionCallback) {
    }

    @Override
    public boolean onDataChanged(CollectionCell cell, WaysToWatchProgramme programme, WayToWatch reel) {
        // Returns true only for CellData cells, after refilling the row with a freshly built item
        // that reflects the current download status and playback position; any other cell is left
        // untouched and false is returned.
        boolean update = false;
        if (cell instanceof CellData) {
            CellData item = (CellData) cell;

            CollectionItemFactory.populateRow(item, createCellItem(programme, reel));

            update = true;
        }
        return update;
    }

    @Override
    public void onUmaActionStarted(ActionButton item) {
        if (collectionView != null) {
            collectionView.onUmaActionStarted(item);
        }
    }

    @Override
    public void onUmaActionCompleted(boolean successful, ActionButton item) {
        if (collectionView != null) {
            collectionView.onUmaActionCompleted(successful, item);
        }
    }

    /**
     * Create the list collection cells.
     */
    private List<CollectionCell> createCellItems(List<WayToWatch> items) {
        List<CollectionCell> collection = new ArrayList<>();
        // Builds one row per WayToWatch in input order, each pairing a data item with a
        // WayToWatchCell that takes this presenter for both of its callback arguments.
        for (WayToWatch item : items) {
            WaysToWatchItem cellItem = createCellItem(programme, item);
            WayToWatchCell cell = new WayToWatchCell(mIsPhone, programme, item, this, this);
            collection.add(CollectionItemFactory.createRow(cellItem, cell, cell));
        }
        return collection;
    }

    /**
     * Resolve current runtime state and create data cell from it.
     */
    private WaysToWatchItem createCellItem(WaysToWatchProgramme programme, WayToWatch reel) {
        // Download status is matched by programme.uuid in the latest snapshot; the result is null
        // when the programme has not been downloaded.
        DownloadItem programmeStatus = DownloadItem.findByProgramUuid(programmeStatuses, programme.uuid);
        OttItem ottItem = contentRepository.findForWaysToWatch(programme);
        // The position stays null, not zero, when the OTT cache has no item for this programme.
        Long lastPlayedPosition = ottItem == null ? null : ottItem.lastPlayedPosition;

        return new WaysToWatchItem(
                this,
                programme,
                reel,
                programmeStatus,
                lastPlayedPosition,
                tvServices,
                appFeatures,
                mUmaDateStringsProvider,
                mMetadataStringsProvider,
                mUmaTime,
                mAgeRatingMapper,
                loginSession,
                buttonsFactory.buttonLookup,
                mImageUrlProvider,
                assetChecker,
                mIsPhone);
    }

    @Override
    public Context getApplicationContext() {
        // Returns the process-wide application context from ContextUtils rather than the
        // presenter's own mContext.
        return ContextUtils.getAppContext();
    }
}
