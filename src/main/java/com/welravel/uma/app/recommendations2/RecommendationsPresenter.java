/*
 * Base for presenters that show a list of recommended cells in a collection fragment, leaving the
 * fetching and the empty-state text to subclasses. setActive registers with the application bus
 * and then either pushes a new titled collection model or handles the existing one again. Each
 * push shows a fresh CollectionFragment; when it is ready, the presenter binds it as the
 * collection view and calls requestRecommendations. A subclass fills mRecommendedCells and calls
 * onRecommendationCellsReady, which shows the cells or the empty message. Action start and
 * completion events are forwarded to the bound view.
 */
package com.welravel.uma.app.recommendations2;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionTitleItem;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendationsPresenter extends BaseNavigationPresenter implements ActionHost, CollectionViewContext {

    protected final PvrCache mPvrMemoryCache;
    protected final DownloadsCache mDownloadItemsProvider;
    protected final OttItemsCache mOttItemsProvider;

    protected final CollectionItemFactory mCellConverter;

    protected String mTitle;
    protected CollectionView mCollectionView;
    /**
     * Starts as an empty list; subclasses fill it before calling onRecommendationCellsReady.
     */
    protected List<CollectionCell> mRecommendedCells;

    /**
     * Set once cells are reported ready, whether or not any were found; nothing in this class
     * clears it.
     */
    protected boolean mRecommendationsShown;

    public static final int MAX_NUMBER_OF_RECOMMENDATIONS = 5;

    public RecommendationsPresenter(Context context,
                                    boolean isPhone,
                                    ImageUrlFactory imageUrlProvider,
                                    AppFeatures appFeatures,
                                    DateFormatter clock,
                                    ItemTextFormatter pvrCache,
                                    CalendarProvider umaTime,
                                    AgeRatingMapper apiAgeRatingMapper,
                                    PvrCache pvrMemoryCache,
                                    DownloadsCache downloadsCache,
                                    OttItemsCache ottItemsCache,
                                    CollectionItemFactory cellConverter) {

        super(context, isPhone, imageUrlProvider, appFeatures, clock, pvrCache, umaTime, apiAgeRatingMapper);
        mPvrMemoryCache = pvrMemoryCache;
        mDownloadItemsProvider = downloadsCache;
        mOttItemsProvider = ottItemsCache;
        mCellConverter = cellConverter;
        mRecommendedCells = new ArrayList<>();
    }

    /**
     * A model set here must be a CollectionTitleItem, because onRecommendationCellsReady casts
     * mModel to read its cell layout.
     */
    public void setModel(NavMenu model) {
        mModel = model;
    }

    @Override
    public void setActive() {
        super.setActive();

        // Paired with unregisterFromBus in setInactive.
        UmaApplicationBase.reregister(this);

        if (mModel == null) {
            // A first activation with no model creates one using the landscape span-1 layout; the
            // model is pushed only when a controller is attached.
            mModel = new CollectionTitleItem(mTitle, CellLayout.landscapeSpan1(), null);

            if (mController != null) {
                mController.pushMenu(mModel);
            }

        } else {
            // An existing model is handled again as a push at its current selection, which shows a
            // fresh fragment and triggers another request.
            handleMenuPushed(mModel, mModel.getSelectedIndex());
        }
    }

    @Override
    public void setInactive() {
        super.setInactive();
        UmaApplicationBase.unregisterFromBus(this);
    }

    @Override
    public void handleMenuPushed(NavMenu navMenu, int i) {
        super.handleMenuPushed(navMenu, i);
        // Every push replaces the content with a new CollectionFragment; the recommendations
        // request waits for onContentFragmentReady.
        showContentFragment(new CollectionFragment());
    }

    @Override
    public void onContentFragmentReady(UmaContentFragment fragment) {
        // A fragment of another type leaves the previous collection view in place, and
        // recommendations are still requested.
        if (fragment instanceof CollectionFragment) {
            setCollectionView((CollectionFragment) fragment);
        }

        requestRecommendations();
    }

    public abstract void requestRecommendations();
    public abstract String getNoRecommendationsDisplayString();

    protected void onRecommendationCellsReady() {
        mRecommendationsShown = true;

        // Empty results show the subclass's no-recommendations text; cells are set on the view
        // only when one is bound, otherwise they stay in mRecommendedCells.
        if (mRecommendedCells.isEmpty()) {
            showNoRecommendations();
        } else if (mCollectionView != null) {
            CellLayout cellLayout = ((CollectionTitleItem) mModel).cellLayout;
            mCollectionView.setContent(cellLayout, null, mRecommendedCells);
        }
    }

    protected void showNoRecommendations() {
        if (mCollectionView != null) {
            mCollectionView.showTitle(getNoRecommendationsDisplayString());
        }
    }

    /**
     * Passing null clears the view; a bound view receives this presenter as its host state.
     */
    public void setCollectionView(CollectionView collectionView) {
        mCollectionView = collectionView;
        if (mCollectionView != null) {
            mCollectionView.setHostState(this);
        }
    }

    @Override
    public void onUmaActionStarted(ActionButton actionButton) {
        // Action events that arrive with no bound view are dropped.
        if (mCollectionView != null) {
            mCollectionView.onUmaActionStarted(actionButton);
        }
    }

    @Override
    public void onUmaActionCompleted(boolean success, ActionButton actionButton) {
        if (mCollectionView != null) {
            mCollectionView.onUmaActionCompleted(success, actionButton);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public PvrCache getPvrMemoryCache() {
        return mPvrMemoryCache;
    }

    protected List<DownloadItem> getDownloadItems() {
        // Reads the current downloads from the downloads cache on each call.
        return mDownloadItemsProvider.getDownloads();
    }

    @Override
    public Context getApplicationContext() {
        // Returns the application-wide context from ContextUtils, unlike getContext, which returns
        // the presenter's own context.
        return ContextUtils.getAppContext();
    }
}
