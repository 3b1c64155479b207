/*
 * Presents the recommendation list as a collection of highlighted, featured PVR cells under a
 * navigation menu. While active it is registered on the event bus, and each EntryHolder it
 * receives rebuilds the cell list. The first update after activation creates and shows a
 * CollectionFragment; later updates push the cells into the existing view through
 * onContentFragmentReady. setInactive unregisters and drops the view, so the next activation
 * starts with a new fragment. It also acts as action host and collection context for the cells,
 * forwarding action progress to the view and opening details for a recording.
 */
package com.welravel.uma.app.recommendations;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.BaseCell;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.events.EntryHolder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.TextNavMenuItem;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.playaction.PvrSelection;
import com.welravel.uma.app.pvrcell.PvrItemListener;
import com.welravel.uma.app.pvrcell.PvrItemCell;
import com.welravel.uma.app.recordings.PvrDetailsViewModel;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public final class MyQRecommendationsPresenter extends BaseNavigationPresenter
        implements SessionIdSource, PvrItemListener, ActionHost, CollectionViewContext {

    private final PvrCache pvrMemoryCache;
    private final ButtonOptionsFactory buttonsBuilderFactory;
    private final CollectionItemFactory collectionItemFactory;
    /**
     * Rebuilt from scratch on every update event and read by onContentFragmentReady; it is kept
     * across fragment changes.
     */
    private final List<CollectionCell> cells;
    /**
     * Null before the first update after activation and again after setInactive, which is how the
     * update handler decides whether to create a fragment.
     */
    private CollectionView collectionView;
    private final String title;

    public MyQRecommendationsPresenter(Context context, boolean isPhone, ImageUrlFactory imageUrlProvider,
                                       ButtonOptionsFactory buttonsBuilderFactory, AppFeatures appFeatures,
                                       String title, DateFormatter dateUtil, ItemTextFormatter formatter, CalendarProvider calendarProvider,
                                       AgeRatingMapper ageRatingMapper) {
        super(context, isPhone, imageUrlProvider, appFeatures, dateUtil, formatter, calendarProvider, ageRatingMapper);
        this.buttonsBuilderFactory = buttonsBuilderFactory;
        collectionItemFactory = new CollectionItemFactory();
        cells = new ArrayList<>();
        pvrMemoryCache = UmaApplicationBase.getInstance().getPvrCache();
        mContentFragmentSavedStateEnabled = true;
        this.title = title;

    }


    @Override
    public final void setActive() {
        super.setActive();
        // The menu model is built and pushed only once; later activations re-handle the existing
        // model at its selected index instead of pushing it again.
        if (mModel == null) {
            if (mIsPhone) {
                // On phones the menu is an empty transient text menu, while other devices get a
                // TitleOnlyNavMenu carrying the title, which is why the non-phone content below
                // passes no title of its own.
                mModel = new NavMenu<TextNavMenuItem>() {
                    @Override
                    public boolean isTransient() {
                        return true;
                    }
                };
            } else {
                mModel = new TitleOnlyNavMenu(title);
            }
            mController.pushMenu(mModel);
        } else {
            handleMenuPushed(mModel, mModel.getSelectedIndex());
        }
        // Registering on Otto's bus also lets any registered producer for EntryHolder deliver its
        // current value at once, so the strip can fill without waiting for the next change.
        UmaApplicationBase.reregister(this);
    }

    @Override
    public final void setInactive() {
        super.setInactive();
        UmaApplicationBase.unregisterFromBus(this);
        collectionView = null;
    }

    @Override
    public final boolean requiresDefaultOfflineScreen() {
        return true;
    }

    @Override
    public final boolean requiresDefaultDisconnectedScreen() {
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Subscribe
    public final void onMyQRecommendationsUpdateEvent(final EntryHolder entryHolder) {
        // Cleared first so that a null or empty holder leaves no cells, which
        // onContentFragmentReady then shows as the empty message.
        cells.clear();
        if (null != entryHolder && entryHolder.hasEntries()) {
            for (PvrSelection selection : entryHolder.entries) {
                PvrDetailsViewModel viewModel = new PvrDetailsViewModel(this, selection.pvrItem,
                        null, mUmaDateStringsProvider, mMetadataStringsProvider, mUmaTime,
                        mAgeRatingMapper, buttonsBuilderFactory.buttonLookup, mImageUrlProvider);
                PvrItemCell pvrItemCell = new PvrItemCell(mIsPhone, selection.pvrItem, this, this);
                BaseCell cell = CollectionItemFactory.createRow(viewModel, pvrItemCell, pvrItemCell);
                cell.isHighlighted = true;
                cell.isFeatured = true;
                cells.add(cell);
            }
        }

        // The new fragment is shown, and its readiness callback fills it; when a view already
        // exists, the callback is called directly with null to refresh the content.
        if (collectionView == null) {
            final CollectionFragment collectionFragment = new CollectionFragment();
            collectionView = collectionFragment;
            if (collectionView != null) {
                collectionView.setHostState(this);
            }
            showContentFragment(collectionFragment);
        } else {
            onContentFragmentReady(null);
        }
    }

    @Override
    public final void onContentFragmentReady(UmaContentFragment fragment) {
        super.onContentFragmentReady(fragment);
        // Empty cells show only the empty-content string as the title.
        if (cells.isEmpty()) {
            collectionView.showTitle(mContext.getString(R.string.for_you_empty_content));
        } else {
            CellLayout layout = CellLayout.metadata();
            String overallTitle = title;
            // Phones use a single-span landscape layout with the enabled flag off and the
            // presenter title. Other devices use the metadata layout with the flag on and no
            // title.
            if (mIsPhone) {
                layout = CellLayout.landscapeSpan1();
                layout.enabled = false;
            } else {
                overallTitle = null;
                layout.enabled = true;
            }
            collectionView.setContent(layout, overallTitle, cells);
        }
    }

    @Override
    public final Context getContext() {
        return mContext;
    }

    @Override
    public final FragmentManager getFragmentManager() {
        // Only a CollectionFragment can supply a fragment manager; with no view, or with another
        // view type, this returns null.
        return collectionView instanceof CollectionFragment ? ((CollectionFragment) collectionView).getFragmentManager() : null;
    }

    @Override
    public final void onUmaActionStarted(ActionButton actionButton) {
        // Action progress is forwarded only while a view exists, so actions that finish after
        // setInactive are ignored here.
        if (collectionView != null) {
            collectionView.onUmaActionStarted(actionButton);
        }
    }

    @Override
    public final void onUmaActionCompleted(boolean success, ActionButton actionButton) {
        if (collectionView != null) {
            collectionView.onUmaActionCompleted(success, actionButton);
        }
    }

    @Override
    public final void onMoreOptionsSelected(CellData cellData, View view, ActionGroup actionGroup) {
    }

    @Override
    public final void onCollectionCellSelected(PvrItem pvrItem) {
    }

    @Override
    public final void onViewDetails(PvrItem pvrItem, CellData cellData) {
        // Opens the details screen by the recording's PVR id; a null item does nothing.
        if (pvrItem != null) {
            mContext.startActivity(DetailsActivity.createPvrIntent(pvrItem.getPvrID(), mContext));
        }
    }

    @Override
    public final String getSessionId() {
        // The session id is a fixed string resource, not generated per session.
        return mContext.getString(R.string.ommniture_content_selection);
    }

    @Override
    public final boolean onDataChanged(CollectionCell cell, PvrItem pvrItem) {
        return false;
    }

    @Override
    public final PvrCache getPvrMemoryCache() {
        return pvrMemoryCache;
    }

    @Override
    public final ButtonOptionsFactory getButtonsBuilderFactory() {
        return buttonsBuilderFactory;
    }

    @Override
    public final Context getApplicationContext() {
        return ContextUtils.getAppContext();
    }
}
