package com.welravel.uma.app.deeplink;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.series.VcmSuffixChecker;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.search.waystowatch.provider.parallel.ParallelSearchPresenter;
import com.welravel.uma.app.search.waystowatch.provider.parallel.SearchResultItem;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearchCallback;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;

import javax.inject.Named;

/**
 * the vod playback deep link - launches playback, searching for the item first when needed
 */
public final class VodPlayDeepLink extends DeepLinkBase implements WaysToWatchSearchCallback {
    /**
     * the vcm store
     */
    private final VcmSuffixChecker vcmResolver;

    /**
     * the content provider
     */
    private final ContentResolverRepository contentProvider;
    /**
     * the content id
     */
    private final String contentId;
    /**
     * device is phone
     */
    private final boolean deviceIsPhone;
    /**
     * accoount manager
     */
    private final MutableRegionManager accountManager;

    /**
     * Passed to the search presenter when a non-vcm id must be looked up.
     */
    private final BookmarksSynchronizationService.SyncServiceControl bookmarksSynchronizer;

    /**
     * constructor
     * @param activity the host activity
     * @param errorPresenter the presenter for errors
     * @param vcmSuffixChecker the vcm suffix checker instance
     * @param contentId the content id of the new deep link to handle
     * @param actionButtonFactory the button factory used to create the buttons
     * @param contentResolverRepo the content repo
     * @param isPhone whether we are running on a phone or not
     * @param accountManager the account manager used to find the correct region and account id
     */
    VodPlayDeepLink(final AppCompatActivity activity,
                    final DeepLinkErrorView errorPresenter,
                    final VcmSuffixChecker vcmSuffixChecker,
                    final String contentId,
                    final ButtonFactory actionButtonFactory,
                    final ContentResolverRepository contentResolverRepo,
                    @Named("DeviceIsPhone") final boolean isPhone,
                    final MutableRegionManager accountManager,
                    final BookmarksSynchronizationService.SyncServiceControl bookmarksSynchronizer) {
        super(activity, errorPresenter, actionButtonFactory);
        this.contentId = contentId;
        this.vcmResolver = vcmSuffixChecker;
        this.contentProvider = contentResolverRepo;
        this.deviceIsPhone = isPhone;
        this.accountManager = accountManager;
        this.bookmarksSynchronizer = bookmarksSynchronizer;
    }

    /**
     * executes the task of handling the content id
     */
    @Override
    public void execute() {
        // handle the incoming vcm id
        if (VcmSuffixChecker.hasVcmMarker(contentId)) {
            // handle vcm id
            startPlayback(contentId);
        } else {
            // this is not a vcm id, therefore we need to search for it
            final SearchResult searchResult = new SearchResult(null, null, UuidType.MOVIE, contentId);
            final SearchResultItem deepLinkSearchResultItem = new SearchResultItem(searchResult, true);

            new ParallelSearchPresenter(new SearchRequestHandler(UmaApplicationBase.getWaysToWatchClient()),
                    this.bookmarksSynchronizer)
                    .search(this.accountManager.getRegion(), deepLinkSearchResultItem, this);
        }
    }

    /**
     * Start playback
     * @param id the content id to play
     */
    private void startPlayback(final String id) {

        // check if movie is local? then we don't need anything else
        // and we can just launch the play button action
        final DownloadItem localMovie = contentProvider.findByCrid(id);
        // A downloaded item plays locally with no login or network search.
        if (localMovie != null) {
            buttonHandler.createPlayButton(localMovie, null, this.deviceIsPhone)
                    .perform(actionContext);
        } else {
            //we need to request a login first
            final com.welravel.uma.app.login.DownloadItem downloadItemForLogin = new com.welravel.uma.app.login.DownloadItem("", "", id, "");
            // These params are built but not passed to the login action below.
            final UmaPlaybackParams params = new UmaPlaybackParams();
            params.setItemType(ItemType.VOD_OTT);
            params.setContentId(id);
            buttonHandler.createLoginWatchAction(downloadItemForLogin, R.string.more_options_watch_online_button_title)
                    .perform(actionContext);
        }
    }

    /**
     * cancels anything in progress
     */
    @Override
    public void cancel() {
        // can we cancel an api call in progress?
    }

    /**
     * search for programmes completed
     */
    @Override
    public void onResult(@Nullable final WaysToWatchResult results, @NonNull final WaysToWatchResult updatedResult) {
        if ((updatedResult != null) && (updatedResult.programmes != null) && (!updatedResult.programmes.isEmpty())) {
            // Only the first programme is used, and it must have an online way to watch.
            final WaysToWatchProgramme wtwProgramme = updatedResult.programmes.get(0);
            if (wtwProgramme.getOttWayToWatch() != null) {

                // The programme id from the online way to watch replaces the searched id for
                // playback.
                startPlayback(wtwProgramme.getOttWayToWatch().programmeId);

            } else {
                // user feedback
                // this is an invalid deep link and the app cannot handle it
                errorView.showInvalidProgrammeIdError();
            }
        } else {
            // user feedback
            // this is an invalid deep link and the app cannot handle it
            errorView.showInvalidProgrammeIdError();
        }
    }

    /**
     * handle when the search returns an error
     */
    @Override
    public void onError(final int errorCode) {
        // user feedback
        // this is an invalid deep link and the app cannot handle it
        errorView.showInvalidProgrammeIdError();
    }
}
