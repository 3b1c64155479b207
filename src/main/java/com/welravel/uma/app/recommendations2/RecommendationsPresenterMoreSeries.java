/*
 * Presents series recommendations built from PVR items that arrive as events on the app's Otto
 * bus. A ClearedEvent or a requestRecommendations call only posts a RetryPolicy event. A
 * PvrItemsHolder event delivers the items, which are cached in mPvrItems and turned into one
 * collection row per item, pairing a PvrDetailsViewModel with a PvrItemCell and that item's
 * download entry. An IdleEvent rebuilds the rows from the cached items, but only once rows are
 * shown. The presenter is also the PvrItemListener of its cells, opening details and the options
 * menu for them.
 */
package com.welravel.uma.app.recommendations2;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.events.ClearedEvent;
import com.welravel.uma.app.events.IdleEvent;
import com.welravel.uma.app.events.PvrItemsHolder;
import com.welravel.uma.app.events.RetryPolicy;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.pvrcell.PvrItemCell;
import com.welravel.uma.app.pvrcell.PvrItemListener;
import com.welravel.uma.app.recordings.PvrDetailsViewModel;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsPresenterMoreSeries extends RecommendationsPresenter implements PvrItemListener {

    private final DateFormatter mUmaDateStringsProvider;
    private final ButtonOptionsFactory mButtonsBuilderFactory;
    private final ItemTextFormatter mMetadataStringsProvider;
    private final CalendarProvider mUmaTime;
    /**
     * Last list delivered by a PvrItemsHolder event; it stays null until the first one arrives,
     * and while it is null IdleEvents rebuild nothing.
     */
    private List<PvrItem> mPvrItems;

    public RecommendationsPresenterMoreSeries(Context context, boolean isPhone,
                                              ImageUrlFactory imageUrlProvider,
                                              AppFeatures appFeatures,
                                              ButtonOptionsFactory buttonsBuilderFactory,
                                              DateFormatter umaDateStringsProvider,
                                              ItemTextFormatter metadataStringsProvider,
                                              CalendarProvider umaTime,
                                              AgeRatingMapper ageRatingTranslator,
                                              PvrCache pvrCache,
                                              DownloadsCache downloadCache,
                                              OttItemsCache ottItemsCache,
                                              CollectionItemFactory cellFactory) {
        // The same formatter and calendar instances go to the superclass and are also kept here
        // for building view models.
        super(context, isPhone, imageUrlProvider, appFeatures, umaDateStringsProvider, metadataStringsProvider, umaTime, ageRatingTranslator, pvrCache, downloadCache, ottItemsCache, cellFactory);

        mUmaDateStringsProvider = umaDateStringsProvider;
        mMetadataStringsProvider = metadataStringsProvider;
        // mContext is read here, so this line relies on the superclass constructor having set it.
        mTitle = mContext.getString(R.string.for_you_more_series);
        mButtonsBuilderFactory = buttonsBuilderFactory;
        mUmaTime = umaTime;
    }

    @Override
    public void requestRecommendations() {
        // Nothing is fetched here; rows are rebuilt later, when a PvrItemsHolder event reaches
        // onMoreSeriesEpisodeUpdateEvent.
        UmaApplicationBase.postEvent(new RetryPolicy());
    }

    @Override
    public String getNoRecommendationsDisplayString() {
        // Falls back to an empty string when no context is set, so callers never get null.
        return mContext != null ? mContext.getString(R.string.for_you_no_series_recommendations) : "";
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mCollectionView.getFragmentManager();
    }

    protected void processMoreSeriesProgrammes(List<CollectionCell> programmes) {
        // The list is replaced as a whole, so no cell from the previous batch survives; an empty
        // input leaves no cells when onRecommendationCellsReady runs.
        mRecommendedCells.clear();
        mRecommendedCells.addAll(programmes);
        onRecommendationCellsReady();
    }

    @Subscribe
    public void onCheckForMoreSeriesChangeEvent(ClearedEvent moreSeriesEpisodesRequest) {
        // A ClearedEvent simply restarts the request cycle.
        requestRecommendations();
    }

    @Subscribe
    public void onMoreSeriesEpisodeUpdateEvent(final PvrItemsHolder pvrItemsHolder) {
        // Keeping the list lets later IdleEvents rebuild the rows without a new request.
        mPvrItems = pvrItemsHolder.getItems();
        processMoreSeriesProgrammes(getCollectionCellsFromPvrItems(mPvrItems));
    }

    @Subscribe
    public void onDownloadsMemoryCacheChangedEvent(IdleEvent downloadsCacheChangedEvent) {
        // Skipped until rows are on screen and a batch of items has arrived, so download changes
        // before the first batch have no effect.
        if (downloadsCacheChangedEvent != null && mRecommendationsShown && mPvrItems != null) {
            processMoreSeriesProgrammes(getCollectionCellsFromPvrItems(mPvrItems));
        }
    }

    protected List<CollectionCell> getCollectionCellsFromPvrItems(List<PvrItem> pvrItems) {
        final List<CollectionCell> collectionCellList = new ArrayList<>();
        for (PvrItem pvrItem : pvrItems) {
            // Looks up the download for this recording in the superclass's download list, so each
            // row can reflect that recording's download.
            DownloadItem downloadItem = DownloadItem.findByPvrId(getDownloadItems(),
                    pvrItem.getIdForDownloadItemMatching());
            PvrDetailsViewModel viewItem = new PvrDetailsViewModel(this, pvrItem, downloadItem,
                    mUmaDateStringsProvider, mMetadataStringsProvider, mUmaTime, mAgeRatingMapper, mButtonsBuilderFactory.buttonLookup,
                    mImageUrlProvider);
            // This presenter is passed in both listener positions, so cell callbacks come back to
            // the overrides below.
            final PvrItemCell pvrItemCell = new PvrItemCell(mIsPhone, pvrItem, this, this);
            // Rows keep the input order; for example, three PVR items give three rows in the same
            // order.
            collectionCellList.add(CollectionItemFactory.createRow(viewItem, pvrItemCell, pvrItemCell));
        }

        return collectionCellList;
    }

    @Override
    public void onMoreOptionsSelected(CellData cellData, View view, ActionGroup actionGroup) {
        // Shows the action group's buttons anchored at the tapped view, with this presenter
        // handling the chosen option.
        mCollectionView.showButtons(actionGroup, view, this);
    }

    @Override
    public ButtonOptionsFactory getButtonsBuilderFactory() {
        return mButtonsBuilderFactory;
    }

    /**
     * Selecting a cell does nothing; details open only through onViewDetails.
     */
    @Override
    public void onCollectionCellSelected(PvrItem pvrItem) {

    }

    @Override
    public void onViewDetails(PvrItem pvrItem, CellData cellData) {
        // A null item is ignored; otherwise the details screen opens for the item's PVR id.
        if (pvrItem != null) {
            mContext.startActivity(DetailsActivity.createPvrIntent(pvrItem.getPvrID(), mContext));
        }
    }

    @Override
    public boolean onDataChanged(CollectionCell collectionCell, PvrItem pvrItem) {
        return false;
    }

}
