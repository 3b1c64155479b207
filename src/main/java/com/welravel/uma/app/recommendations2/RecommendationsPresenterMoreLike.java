/*
 * Builds a "more like this" row of at most five cells for one programme. requestRecommendations
 * loads the service list through a CursorLoader, and onLoadComplete collects the channels, builds
 * the channel filter and then asks the recommendations client for similar programmes. Active
 * recommendations are queued and their ways to watch are fetched one at a time, each reply adding
 * at most one cell per programme until five cells exist or the queue runs dry. If the service
 * cursor is empty, a ServiceListUpdater is started, and its callbacks reload the channel list or,
 * later, the OTT channel list. The boolean flags, mRecommendedCells and mChannelsAvailableOverOtt
 * are shared across these asynchronous callbacks, and the flags keep them from requesting twice.
 */
package com.welravel.uma.app.recommendations2;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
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
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.events.CompleteEvent;
import com.welravel.uma.app.events.IdleEvent;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.app.waystowatch.SeasonGroup;
import com.welravel.uma.app.waystowatch2.WayToWatchCell;
import com.welravel.uma.app.waystowatch2.WayToWatchCellListener;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.network.Cancellable;
import com.welravel.uma.ethan.api.network.RetrofitCallback;
import com.welravel.uma.ethan.api.services.ServiceListListener;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The presenter listens to its own cursor loaders, to its cells, to the service list updater and
 * to cancellation, so every asynchronous callback returns to this one object.
 */
public class RecommendationsPresenterMoreLike extends RecommendationsPresenter
        implements Loader.OnLoadCompleteListener<Cursor>,
        WayToWatchCellListener, Cancellable, ServiceListListener {

    private static final Uri CURSOR_LOADER_SERVICES_WITH_OTT_URI = ProviderUris.getServicesOttUri();
    /**
     * onLoadComplete compares loader ids with this registry-derived id to send the cursor to the
     * OTT-only handler.
     */
    public static final int CURSOR_LOADER_SERVICES_WITH_OTT_ID = UriIdRegistry.INSTANCE.id(CURSOR_LOADER_SERVICES_WITH_OTT_URI);

    private static final Uri CURSOR_LOADER_SERVICES_URI = ProviderUris.getServicesUri();
    /**
     * This is also the id that onLoadComplete falls back to when it gets a null loader.
     */
    private static final int CURSOR_LOADER_SERVICES_ID = UriIdRegistry.INSTANCE.id(CURSOR_LOADER_SERVICES_URI);

    /**
     * This is true from doRecommendationRequest until showNoRecommendations or
     * onRecommendationCellsReady. It blocks a second request while one is running and defers OTT
     * cell refreshes until the cells are complete.
     */
    protected boolean mRecommendationRequestAndProcessingInProgress;
    /**
     * This is set only after a non-empty services cursor has been read.
     */
    protected boolean mIsChannelListLoaded;
    /**
     * Once set, a later channel list load does not issue a second recommendations request.
     */
    private boolean mIsRecommendationsRequested;
    /**
     * This becomes true on the first positive service list update; any later positive update
     * reloads only the OTT channels.
     */
    private boolean mIsServiceListAvailable;
    /**
     * Set when OTT channels arrive after cells may already exist; it is consumed once by
     * updateCollectionCellsWithOttAvailabilityIfRequired.
     */
    private boolean mCollectionCellsRequireOttAvailabilityUpdate;

    private final MutableRegionManager mRegionManager;
    private final ServiceListUpdater.UpdaterFactory mServiceListUpdaterFactory;
    private final CalendarProvider mUmaTime;

    private final String mUuid;

    private final String mSourceType;

    private final int mBouquet;

    private final int mSubBouquet;

    private ServiceListUpdater mServiceListUpdater;
    private final RecommendationsClient mRecommendationsClient;
    private final WaysToWatchClient mWaysToWatchClient;
    private Call<RecommendationsResponse> mRecommendationsResponseCall;
    private Call<WaysToWatchResult> mWaysToWatchCall;
    /**
     * Built by filterValidServiceIds. isValidRecommendation calls it directly, so the channel list
     * must load before any ways-to-watch reply is processed.
     */
    private WaysToWatchItem.WaysToWatchFilter mPredicate;
    private final List<ChannelVO> mAllAvailableChannels;
    /**
     * Service ids of channels flagged availableOtt; updateOttAvailabilityFlag and cell updates
     * test membership here.
     */
    private final List<String> mChannelsAvailableOverOtt;
    /**
     * A work queue that requestWaysToWatchForRecommendations consumes from the front, one element
     * per ways-to-watch call.
     */
    private List<Recommendation> mRecommendations;
    private final ButtonOptionsFactory mButtonsBuilderFactory;
    private final DateFormatter mUmaDateStringsProvider;
    private final ItemTextFormatter mMetadataStringsProvider;
    private ByteCount mOttDownloadBitrateManager;
    private final AssetCompatibilityChecker mAssetCompatibilityChecker;

    public RecommendationsPresenterMoreLike(final Context context,
                                            final boolean isPhone,
                                            final ImageUrlFactory imageUrlFactory,
                                            final AppFeatures appFeatures,
                                            String programmeTitle,
                                            String sourceType,
                                            String uuid,
                                            ButtonOptionsFactory buttonsBuilderFactory,
                                            DateFormatter umaDateStringsProvider,
                                            ItemTextFormatter metadataStringsProvider,
                                            CalendarProvider umaTime,
                                            AgeRatingMapper ageRatingMapper,
                                            ByteCount ottDownloadBitrateManager,
                                            ServiceListUpdater.UpdaterFactory serviceListUpdaterFactory,
                                            MutableRegionManager regionManager,
                                            PvrCache pvrCache,
                                            DownloadsCache downloadsCache,
                                            OttItemsCache ottItemsCache,
                                            CollectionItemFactory collectionItemFactory,
                                            AssetCompatibilityChecker assetCompatibilityChecker) {

        super(context, isPhone, imageUrlFactory, appFeatures, umaDateStringsProvider, metadataStringsProvider, umaTime, ageRatingMapper, pvrCache, downloadsCache, ottItemsCache, collectionItemFactory);
        mUmaDateStringsProvider = umaDateStringsProvider;
        mMetadataStringsProvider = metadataStringsProvider;
        mServiceListUpdaterFactory = serviceListUpdaterFactory;
        mRegionManager = regionManager;

        mTitle = mContext.getString(R.string.for_you_more_like_programme_format, programmeTitle);
        mSourceType = sourceType;
        mUuid = uuid;
        // The region is read once here, so the bouquet and sub-bouquet sent with every request
        // stay fixed for this presenter's life.
        final Region region = mRegionManager.getRegion();
        mBouquet = region.bouquet;
        mSubBouquet = region.subBouquet;

        mRecommendationsClient = UmaApplicationBase.getRecommendationsClient();
        mWaysToWatchClient = UmaApplicationBase.getWaysToWatchClient();

        mAllAvailableChannels = new ArrayList<>();
        mChannelsAvailableOverOtt = new ArrayList<>();
        mButtonsBuilderFactory = buttonsBuilderFactory;
        mUmaTime = umaTime;
        mOttDownloadBitrateManager = ottDownloadBitrateManager;
        mAssetCompatibilityChecker = assetCompatibilityChecker;
    }

    /**
     * The loader is created and started directly, not through a LoaderManager. Registering it with
     * the id lets onLoadComplete tell the two service queries apart.
     */
    private void loadChannelWithLoaderIdAndUri(final int loaderId, final Uri uri) {
        final CursorLoader cursorLoader = new CursorLoader(mContext, uri, null, null, null, null);
        cursorLoader.registerListener(loaderId, this);
        cursorLoader.startLoading();
    }

    @Override
    public void requestRecommendations() {
        // All progress flags are reset so that a repeated call starts the whole chain again.
        mIsServiceListAvailable = false;
        mIsChannelListLoaded = false;
        mRecommendationRequestAndProcessingInProgress = false;
        mIsRecommendationsRequested = false;
        mCollectionCellsRequireOttAvailabilityUpdate = false;

        mCollectionView.showProgress();

        // Previous cells are dropped so the five-cell limit counts from zero.
        mRecommendedCells.clear();

        // Without a uuid and a source type there is nothing to ask the server for.
        if (Strings.isNullOrEmpty(mUuid) || Strings.isNullOrEmpty(mSourceType)) {
            showNoRecommendations();
        } else {
            if (mIsChannelListLoaded && !mIsRecommendationsRequested) {
                doRecommendationRequest();
            } else {
                // With the flags just reset, a request always goes through loadChannelList, and
                // the recommendations call follows from onLoadCompleteChannelList.
                loadChannelList();
            }
        }
    }

    @Override
    protected void showNoRecommendations() {
        super.showNoRecommendations();
        // Clearing the flag lets a later request run, and lets OTT updates refresh cells directly
        // again.
        mRecommendationRequestAndProcessingInProgress = false;
    }

    @Override
    protected void onRecommendationCellsReady() {
        // Any OTT availability that arrived while processing was deferred is applied to the cells
        // before the parent presents them.
        updateCollectionCellsWithOttAvailabilityIfRequired();
        super.onRecommendationCellsReady();
        mRecommendationRequestAndProcessingInProgress = false;
    }

    protected void doRecommendationRequest() {
        // This guard keeps a second channel load or service update from starting a parallel
        // request.
        if (!mRecommendationRequestAndProcessingInProgress) {
            mRecommendationRequestAndProcessingInProgress = true;
            mIsRecommendationsRequested = true;
            // The source type is lowercased with Locale.US, so locale-specific case rules (such as
            // the Turkish dotted i) cannot alter it.
            mRecommendationsResponseCall = mRecommendationsClient.getRecommendations(mSourceType.toLowerCase(Locale.US), mBouquet, mSubBouquet, mUuid);

            mRecommendationsResponseCall.enqueue(new RetrofitCallback<RecommendationsResponse>() {
                @Override
                public void onSuccess(Call<RecommendationsResponse> call, Response<RecommendationsResponse> response) {
                    // Null or empty results are handled in processRecommendations.
                    processRecommendations(response.body().results);
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    showNoRecommendations();
                }

                // Cancellation leaves the in-progress flag set and shows nothing.
                @Override
                public void onCancelled(Call<RecommendationsResponse> call, Throwable t) {
                    // no-op
                }
            });
        }
    }

    protected void processRecommendations(final List<Recommendation> serverRecommendations) {
        if (serverRecommendations != null && !serverRecommendations.isEmpty()) {
            // Only recommendations that the predicate treats as active at the current time from
            // mUmaTime are kept.
            final List<Recommendation> activeRecommendations = CollectionFilters.filter(serverRecommendations,
                    new Recommendation.ActiveRecommendationsPredicate(mUmaTime));

            if (!activeRecommendations.isEmpty()) {
                // The filtered list becomes the queue that the ways-to-watch chain consumes.
                mRecommendations = activeRecommendations;
                requestWaysToWatchForRecommendations(mRecommendations);
            } else {
                showNoRecommendations();
            }
        } else {
            showNoRecommendations();
        }
    }

    protected void loadChannelList() {
        loadChannelWithLoaderIdAndUri(CURSOR_LOADER_SERVICES_ID, CURSOR_LOADER_SERVICES_URI);
    }

    protected void requestWaysToWatchForRecommendations(List<Recommendation> recommendations) {
        // The chain ends when exactly five cells exist or the queue is empty. Example: with eight
        // active recommendations that each yield one cell, the fifth reply brings the size to 5,
        // this check fails and the remaining three are never fetched. processWaysToWatchProgrammes
        // returns on reaching 5, so the size cannot go past it.
        if (mRecommendedCells.size() != 5 && !recommendations.isEmpty()) {
            final Recommendation recommendation = recommendations.get(0);
            // Removing the head before the call means each callback's re-entry moves on to the
            // next recommendation.
            recommendations.remove(0);

            fetchWaysToWatchForRecommendation(recommendation);
        } else {
            onRecommendationCellsReady();
        }
    }

    protected void fetchWaysToWatchForRecommendation(final Recommendation recommendation) {
        // Linear, svod, cup and ott ways are all asked for, so the comparator and filter below can
        // choose among them.
        final ArrayList<String> waysToWatchTypes = new ArrayList<>();
        waysToWatchTypes.add("linear");
        waysToWatchTypes.add("svod");
        waysToWatchTypes.add("cup");
        waysToWatchTypes.add("ott");

        // Calls run one after another, so this field always holds the call in flight, which
        // cancelCalls can then cancel.
        mWaysToWatchCall = mWaysToWatchClient.getWaysToWatch("v1",
                UmaApplicationBase.getInstance().getAppVersion(),
                "home",
                mBouquet,
                mSubBouquet,
                "user",
                "programme",
                recommendation.uuid,
                waysToWatchTypes
        );

        mWaysToWatchCall.enqueue(new RetrofitCallback<WaysToWatchResult>() {
            @Override
            public void onSuccess(Call<WaysToWatchResult> waysToWatchResultCall, Response<WaysToWatchResult> response) {

                final WaysToWatchResult wtw = response.body();

                // OTT flags are set on each way before the programmes become cells, so the built
                // items carry them.
                updateOttAvailabilityFlag(wtw);
                processWaysToWatchProgrammes(wtw.programmes);
                // Each successful reply triggers the next recommendation's request, which forms a
                // sequential chain through the callbacks.
                requestWaysToWatchForRecommendations(mRecommendations);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // The chain continues only for status -1. Any other failure stops it, and the
                // cells gathered so far are presented.
                if (statusCode == -1) {
                    requestWaysToWatchForRecommendations(mRecommendations);
                } else {
                    onRecommendationCellsReady();
                }
            }

            @Override
            public void onCancelled(Call<WaysToWatchResult> call, Throwable t) {
                // no-op
            }
        });
    }

    // regardless of api response, update ott availability using service list retrieved from local db
    private void updateOttAvailabilityFlag(final WaysToWatchResult wtwResult) {
        // A missing body or programme list leaves nothing to update.
        if (wtwResult != null && wtwResult.programmes != null) {
            for (final WaysToWatchProgramme wtwProg : wtwResult.programmes) {
                for (final WayToWatch way : wtwProg.waysToWatch) {
                    // The server value is overwritten by membership of the way's service id in the
                    // locally loaded OTT list.
                    way.isChannelAvailableOverOtt = mChannelsAvailableOverOtt.contains(way.serviceId);
                }
            }
        }
    }

    /**
     * Returns whether any cell changed. The flag is cleared before updating, so each batch of OTT
     * data is applied once.
     */
    private boolean updateCollectionCellsWithOttAvailabilityIfRequired() {
        boolean collectionCellWereUpdated = false;
        if (mCollectionCellsRequireOttAvailabilityUpdate) {
            mCollectionCellsRequireOttAvailabilityUpdate = false;
            collectionCellWereUpdated = CollectionItemFactory.updateOttAvailability(mRecommendedCells, mChannelsAvailableOverOtt);
        }
        return collectionCellWereUpdated;
    }

    protected void processWaysToWatchProgrammes(final List<WaysToWatchProgramme> wtwProgrammes) {
        // Replies that arrive after five cells exist add nothing.
        if (mRecommendedCells.size() < 5 && wtwProgrammes != null) {
            for (WaysToWatchProgramme programme : wtwProgrammes) {
                final List<WayToWatch> waysToWatch = programme.waysToWatch;
                WayToWatch bestWayToWatch;

                // The ways are sorted in place with LinearAndHDComparator. The loop below keeps
                // the first acceptable way, so this order decides which way wins.
                sortWaysToWatchByLinearAndHD(waysToWatch);

                // Download items are read once per programme and reused for every way tried.
                final List<DownloadItem> downloadItems = getDownloadItems();

                for (WayToWatch way : waysToWatch) {
                    bestWayToWatch = way;

                    final DownloadItem downloadItem = DownloadItem.findByProgramUuid(downloadItems, programme.uuid);
                    final OttItem ottItem = mOttItemsProvider.findForWaysToWatch(programme);
                    final Long lastPlayedPosition = ottItem == null ? null : ottItem.lastPlayedPosition;

                    // This trial item exists only to be tested against the channel filter.
                    final WaysToWatchItem cellItem = new WaysToWatchItem(this,
                            programme, way, downloadItem, lastPlayedPosition,
                            appFeatures, mUmaDateStringsProvider, mMetadataStringsProvider, mUmaTime,
                            mAgeRatingMapper, mOttDownloadBitrateManager, mButtonsBuilderFactory.buttonLookup,
                            mImageUrlProvider, mAssetCompatibilityChecker, mIsPhone);

                    // A way is rejected when the filter refuses it, or when it is a non-linear way
                    // for a programme whose uuid is already found as a download.
                    if (!isValidRecommendation(cellItem) || alreadyDownloadedVodWayToWatch(programme, way)) {
                        bestWayToWatch = null;
                    }

                    if (bestWayToWatch == null) {
                        continue;
                    }

                    // A chosen linear way leaves the programme with only that way; a chosen VOD
                    // way leaves it with all its non-linear ways. This edits the list being
                    // iterated, but the loop returns or breaks right after, so the changed list is
                    // not iterated again.
                    if (bestWayToWatch instanceof LinearWayToWatch) {
                        programme.waysToWatch.clear();
                        programme.waysToWatch.add(bestWayToWatch);
                    } else {
                        final List<WayToWatch> vodWaysToWatch = new ArrayList<>();
                        for (final WayToWatch wayToWatch : programme.waysToWatch) {
                            if (!(wayToWatch instanceof LinearWayToWatch)) {
                                vodWaysToWatch.add(wayToWatch);
                            }
                        }

                        programme.waysToWatch.clear();
                        programme.waysToWatch.addAll(vodWaysToWatch);
                    }

                    CellData cellData;
                    WaysToWatchItem waysToWatchItem;

                    // The OTT lookup is repeated because the programme's ways were just trimmed,
                    // and the cell item is built from the trimmed programme.
                    final OttItem mergedOttItem = mOttItemsProvider.findForWaysToWatch(programme);
                    waysToWatchItem = new WaysToWatchItem(this,
                        programme,
                        bestWayToWatch,
                        DownloadItem.findByProgramUuid(downloadItems, programme.uuid),
                        mergedOttItem == null ? null : mergedOttItem.lastPlayedPosition,
                        appFeatures,
                        mUmaDateStringsProvider,
                        mMetadataStringsProvider,
                        mUmaTime,
                        mAgeRatingMapper,
                        mOttDownloadBitrateManager,
                        mButtonsBuilderFactory.buttonLookup,
                        mImageUrlProvider,
                        mAssetCompatibilityChecker,
                        mIsPhone);

                    // The same presenter is passed as both listeners, so the cell's selection and
                    // data-change callbacks land in the methods below.
                    final WayToWatchCell moreLikeCell = new WayToWatchCell(mIsPhone, programme, bestWayToWatch, this, this);
                    cellData = CollectionItemFactory.createRow(waysToWatchItem, moreLikeCell, moreLikeCell);

                    mRecommendedCells.add(cellData);

                    // Stopping here keeps the row at five cells, even in the middle of a reply
                    // with more programmes.
                    if (mRecommendedCells.size() == 5) {
                        return;
                    }
                    // only the first suitable way to watch of a programme becomes a cell
                    break;
                }
            }
        }
    }

    protected void sortWaysToWatchByLinearAndHD(final List<WayToWatch> waysToWatchResults) {
        if (waysToWatchResults != null) {
            // The sort changes the caller's list, which is the programme's own ways list.
            Collections.sort(waysToWatchResults, new WayToWatch.LinearAndHDComparator());
        }
    }

    private boolean isValidRecommendation(WaysToWatchItem wtwi) {
        // mPredicate is null until filterValidServiceIds has run.
        return mPredicate.apply(wtwi);
    }

    private boolean alreadyDownloadedVodWayToWatch(final WaysToWatchProgramme programme, final WayToWatch wayToWatch) {
        // Linear ways are never counted as already downloaded; for VOD the programme uuid is used
        // as the download id.
        return !(wayToWatch instanceof LinearWayToWatch) && mDownloadItemsProvider.findByDownloadId(programme.uuid) != null;
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
        // A null loader is handled as the plain services load.
        int loaderId = CURSOR_LOADER_SERVICES_ID;
        if (loader != null) {
            // Each loader is used once, so the listener is removed as soon as its result arrives.
            loader.unregisterListener(this);
            loaderId = loader.getId();
        }

        if (loaderId == CURSOR_LOADER_SERVICES_ID) {
            onLoadCompleteChannelList(data);
        } else if (loaderId == CURSOR_LOADER_SERVICES_WITH_OTT_ID) {
            onLoadCompleteChannelListOttAvailable(data);
        }
    }

    private void onLoadCompleteChannelList(final Cursor cursor) {
        // Only the channel list is cleared here; OTT ids are appended to mChannelsAvailableOverOtt
        // without clearing it.
        mAllAvailableChannels.clear();

        // The count check makes the do-while safe: moveToFirst succeeds, and each row is read
        // before moveToNext.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                final ChannelVO channelVo = new ChannelVO(cursor);
                mAllAvailableChannels.add(channelVo);

                if (channelVo.availableOtt) {
                    mChannelsAvailableOverOtt.add(channelVo.serviceId);
                }
            } while (cursor.moveToNext());

            // The filter must exist before the request, because ways-to-watch replies call
            // isValidRecommendation.
            filterValidServiceIds();
            mIsChannelListLoaded = true;
            // Only the first successful channel load issues the recommendations request.
            if (!mIsRecommendationsRequested) {
                doRecommendationRequest();
            }
        } else {
            mIsChannelListLoaded = false;
            // An empty cursor starts a service list download only if none has been reported yet;
            // otherwise nothing further is started.
            if (!mIsServiceListAvailable) {
                mServiceListUpdater = mServiceListUpdaterFactory.createUpdaterFor(this);
                mServiceListUpdater.startUpdate(mRegionManager.getRegion());
            }
        }
    }

    private void onLoadCompleteChannelListOttAvailable(Cursor data) {
        // Rows are read only while the OTT list is empty, so repeated reloads do not add the same
        // ids twice.
        if (data.getCount() > 0 && mChannelsAvailableOverOtt.isEmpty()) {
            data.moveToFirst();
            do {
                final ChannelVO channelVo = new ChannelVO(data);
                if (channelVo.availableOtt) {
                    mChannelsAvailableOverOtt.add(channelVo.serviceId);
                }
            } while (data.moveToNext());

            // The flag is set first, so that if processing is running, onRecommendationCellsReady
            // applies the update later.
            mCollectionCellsRequireOttAvailabilityUpdate = true;
            
            // While a request is in progress the cells are not final, so the refresh waits;
            // otherwise the view refreshes only if a cell actually changed.
            if (!mRecommendationRequestAndProcessingInProgress && updateCollectionCellsWithOttAvailabilityIfRequired()) {
                mCollectionView.refreshCells();
            }
        }
    }

    protected void filterValidServiceIds() {
        final GenreManager genresManager = UmaApplicationBase.getGenresManager();
        genresManager.checkInitialised();
        // Channels are excluded when the string form of their genre number appears in this list.
        // Example: a channel with genre 7 is dropped if the list holds "7".
        final List<String> genreIds = genresManager.genreNames;

        List<String> validServiceIds = new ArrayList<>();
        for (int i = 0; i < mAllAvailableChannels.size(); i++) {
            final ChannelVO anAllAvailableChannel = mAllAvailableChannels.get(i);
            if (!genreIds.contains(String.valueOf(anAllAvailableChannel.genre))) {
                validServiceIds.add(anAllAvailableChannel.serviceId);
            }
        }

        // The filter holds only the service ids that survive the genre check, plus the clock used
        // for time checks.
        mPredicate = new WaysToWatchItem.WaysToWatchFilter(validServiceIds, mUmaTime);
    }

    @Override
    public void onServiceListUpdate(final int numberOfChannelsUpdated) {
        // An update with no channels means there is nothing to recommend against.
        if (numberOfChannelsUpdated > 0) {
            // The first positive update triggers the full channel load; later ones reload only the
            // OTT-capable channels and may refresh existing cells.
            if (mIsServiceListAvailable) {
                // reload the channel list for ott availability
                loadChannelWithLoaderIdAndUri(CURSOR_LOADER_SERVICES_WITH_OTT_ID, CURSOR_LOADER_SERVICES_WITH_OTT_URI);
            } else {
                mIsServiceListAvailable = true;
                // If the channels are already loaded, the pending chain continues without
                // reloading them.
                if (!mIsChannelListLoaded) {
                    loadChannelList();
                }
            }
        } else {
            mIsServiceListAvailable = false;
            showNoRecommendations();
        }
    }

    @Override
    public void onServiceListUpdateError(int errorCode, int originalTaskId) {
        showNoRecommendations();
    }

    @Override
    public String getNoRecommendationsDisplayString() {
        // An empty string is returned when there is no context.
        return (mContext != null) ? mContext.getString(R.string.for_you_no_recommendations) : "";
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mCollectionView.getFragmentManager();
    }

    @Override
    public void onMoreOptionsSelected(CellData cellData, View anchorView, ActionGroup actionGroup) {
        mCollectionView.showButtons(actionGroup, anchorView, this);
    }

    @Override
    public void onCollectionCellSelected(WaysToWatchProgramme waysToWatchProgramme, WayToWatch wayToWatch) {
        // Do nothing.
    }

    @Override
    public void onCollectionCellSelected(SeasonGroup seasonGroup) {
        // Do nothing.
    }

    @Override
    public void onViewDetails(WaysToWatchProgramme waysToWatchProgramme, WayToWatch wayToWatch, CellData cellData) {
        // Details open only when both the programme and the chosen way are present.
        if (waysToWatchProgramme != null && wayToWatch != null) {
            mContext.startActivity(DetailsActivity.createWaysToWatchIntent(waysToWatchProgramme, wayToWatch, mContext));
        }
    }

    @Override
    public void onViewDetails(SeasonGroup seasonGroup, CellData cellData) {
        // Do nothing.
    }

    @Override
    public boolean onDataChanged(CollectionCell cell, WaysToWatchProgramme waysToWatchProgramme, WayToWatch wayToWatch) {
        boolean dataChanged = false;

        // Cells that are not CellData are left alone and reported as unchanged.
        if (cell instanceof CellData) {
            // Lookup any other data we need
            final DownloadItem downloadItem = DownloadItem.findByProgramUuid(getDownloadItems(), waysToWatchProgramme.uuid);
            final OttItem ottItem = mOttItemsProvider.findForWaysToWatch(waysToWatchProgramme);

            // A copy is taken before populateRow changes the cell, so the two can be compared
            // afterwards.
            final CellData copyCellData = ((CellData) cell).copy();
            final WaysToWatchItem mergedWaysToWatchItem = new WaysToWatchItem(this,
                    waysToWatchProgramme,
                    wayToWatch,
                    downloadItem,
                    ottItem == null ? null : ottItem.lastPlayedPosition,
                    appFeatures,
                    mUmaDateStringsProvider,
                    mMetadataStringsProvider,
                    mUmaTime,
                    mAgeRatingMapper,
                    mOttDownloadBitrateManager,
                    mButtonsBuilderFactory.buttonLookup,
                    mImageUrlProvider,
                    mAssetCompatibilityChecker,
                    mIsPhone);

            // Update the CellData
            CollectionItemFactory.populateRow((CellData) cell, mergedWaysToWatchItem);
            // The caller is told about a change only when the repopulated cell differs from its
            // snapshot.
            dataChanged = !copyCellData.isSameAs((CellData) cell);
        }

        return dataChanged;
    }

    @Override
    public ButtonOptionsFactory getButtonsBuilderFactory() {
        return mButtonsBuilderFactory;
    }

    /**
     * Cancels any pending network calls and stops listening for service list updates.
     */
    @Override
    public void cancelCalls() {
        // Only calls that have not already been cancelled are cancelled, and a null call is
        // skipped.
        if (mRecommendationsResponseCall != null && !mRecommendationsResponseCall.isCanceled()) {
            mRecommendationsResponseCall.cancel();
        }

        if (mWaysToWatchCall != null && !mWaysToWatchCall.isCanceled()) {
            mWaysToWatchCall.cancel();
        }

        // An updater exists only if an empty services cursor started one.
        if (mServiceListUpdater != null) {
            mServiceListUpdater.removeListener(this);
        }
    }

    /**
     * Cache changes refresh the cells only after the recommendations are on screen.
     */
    @com.squareup.otto.Subscribe
    public void onPvrMemoryCacheChangedEvent(CompleteEvent event) {
        if (mRecommendationsShown) {
            mCollectionView.refreshCells();
        }
    }

    @com.squareup.otto.Subscribe
    public void onDownloadsMemoryCacheChangedEvent(IdleEvent event) {
        // Null events are ignored, and cells refresh only once the recommendations are shown.
        if (event != null && mRecommendationsShown) {
            mCollectionView.refreshCells();
        }
    }

    /**
     * The returned list is the presenter's own, so callers see later additions and share the same
     * list.
     */
    protected List<String> getChannelsAvailableOverOtt() {
        return mChannelsAvailableOverOtt;
    }
}
