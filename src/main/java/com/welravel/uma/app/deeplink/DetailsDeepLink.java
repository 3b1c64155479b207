package com.welravel.uma.app.deeplink;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.series.ProgrammeSeries;
import com.welravel.uma.app.series.SeriesCallback;
import com.welravel.uma.app.series.VcmSuffixChecker;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.waystowatch.WaysToWatchFragment;
import com.welravel.uma.app.waystowatch.WaysToWatchFragmentRouter;
import com.welravel.uma.app.search.waystowatch.provider.parallel.ParallelSearchPresenter;
import com.welravel.uma.app.search.waystowatch.provider.parallel.SearchResultItem;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearchCallback;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

/**
 * fetches a programme id based on the incoming content id
 * @see WaysToWatchSearchCallback
 * @see SeriesCallback
 */
public final class DetailsDeepLink implements WaysToWatchSearchCallback, DeepLinkAction, SeriesCallback {
    /**
     * the view to represent errors
     */
    private final DeepLinkErrorView errorView;
    /**
     * the host activity
     */
    private AppCompatActivity activity;
    /**
     * the uma navigation manager
     */
    protected final NavigationController navigator;
    /**
     * the vcm resolver instance
     */
    private final VcmSuffixChecker vcmResolver;
    /**
     * the vcm url
     */
    private String vcmBaseUrl;
    /**
     * the uuid type
     */
    private final UuidType uuidType;
    /**
     * the button factory
     */
    private ButtonOptionsFactory buttonsSource;
    /**
     * the incoming id, possibly a vcm id
     */
    private String vcmId;
    /**
     * is this a phone device
     */
    private boolean deviceIsPhone;
    /**
     * accoount manager
     */
    private MutableRegionManager accountManager;
    /**
     * bookmark sync service
     */
    private BookmarksSynchronizationService.SyncServiceControl bookmarksSynchronizer;

    /**
     * constructor
     */
    DetailsDeepLink(final AppCompatActivity activity,
                    final NavigationController navigationController,
                    final VcmSuffixChecker vcmSuffixChecker,
                    final DeepLinkErrorView deepLinkErrorView,
                    final String vcmBaseUrl,
                    final ButtonOptionsFactory buttonOptionsFactory,
                    final UuidType uuidType,
                    @Nullable final String vcmId, final boolean isPhone,
                    final MutableRegionManager accountManager,
                    final BookmarksSynchronizationService.SyncServiceControl bookmarksSynchronizer) {
        // The activity is kept so results can start the details screen and reach the loader
        // manager after asynchronous calls return.
        this.activity = activity;
        this.navigator = navigationController;
        this.vcmBaseUrl = vcmBaseUrl;
        this.uuidType = uuidType;
        this.buttonsSource = buttonOptionsFactory;
        this.vcmId = vcmId;
        this.errorView = deepLinkErrorView;
        this.vcmResolver = vcmSuffixChecker;
        this.deviceIsPhone = isPhone;
        this.accountManager = accountManager;
        this.bookmarksSynchronizer = bookmarksSynchronizer;
    }

    /**
     * execute the logic
     */
    @Override
    public void execute() {
        // handle the incoming vcm id
        if (VcmSuffixChecker.hasVcmMarker(this.vcmId)) {
            // handle vcm id
            // requires an api call to turn it into a regular uuid
            vcmResolver.checkForVcmSuffix(this.vcmId, this.vcmBaseUrl, this);

        } else {
            // it's either a Programme or a Series. Either way - we'll want to search ways to watch
            loadProgramme(this.vcmId);
        }
    }

    /**
     * Search ways to watch
     * @param programmeId the id to search for
     */
    private void loadProgramme(final String programmeId) {
        // Only the router passes MOVIE or SERIES here, so with the shown callers this phone search
        // branch is never taken and the fragment route is used.
        if (this.deviceIsPhone && this.uuidType.equals(UuidType.PROGRAMME)) {

            final SearchResult searchResult = new SearchResult(null, null, uuidType, programmeId);
            final SearchResultItem deepLinkSearchResultItem = new SearchResultItem(searchResult, true);

            new ParallelSearchPresenter(new SearchRequestHandler(UmaApplicationBase.getWaysToWatchClient()),
                    this.bookmarksSynchronizer)
                    .search(this.accountManager.getRegion(), deepLinkSearchResultItem, this);

        } else {
            // The loader manager ties the ways-to-watch lookup to this activity's lifecycle.
            final LoaderManager supportLoaderManager = this.activity.getSupportLoaderManager();

            final NavigationFactory navigationFactory = UmaApplicationBase.getInstance().getAppRootComponent().getScreenFactory();
            final SearchResult searchResult = new SearchResult(null, null, uuidType, programmeId);
            final SearchResultItem deepLinkSearchResultItem = new SearchResultItem(searchResult, true);
            final WaysToWatchFragmentRouter navigationWrapper = new WaysToWatchFragmentRouter(this.navigator, supportLoaderManager, this.buttonsSource);

            WaysToWatchFragment.launchWaysToWatch(navigationFactory, navigationWrapper, deepLinkSearchResultItem);
        }
    }

    /**
     * this request for a series gave a successful result
     */
    @Override
    public void onSuccess(final ProgrammeSeries results) {
        // A series link uses the series id from the resolved result; every other type uses the
        // programme id.
        String value;

        switch (uuidType) {
            case SERIES:
                value = results.series;
                break;
            default:
                value = results.programme;
                break;
        }
        loadProgramme(value);
    }

    /**
     * no data in response
     */
    @Override
    public void onError() {
        // A vcm lookup failure is shown as a server problem, not as an invalid id.
        errorView.showServerDownError();
    }

    /**
     * the SEARCH for this programme resulted in something
     */
    @Override
    public void onResult(@Nullable final WaysToWatchResult result,
                         @NonNull final WaysToWatchResult updatedResult) {
        // Only the first programme in the results is shown; an empty or missing list counts as an
        // invalid id.
        if ((updatedResult != null) && (updatedResult.programmes != null) && (!updatedResult.programmes.isEmpty())) {
            final WaysToWatchProgramme wtwProgramme = updatedResult.programmes.get(0);

            final Intent intent = DetailsActivity.createWaysToWatchIntent(
                    wtwProgramme, wtwProgramme.getOttWayToWatch(), activity);
            activity.startActivity(intent);
        } else {
            // user feedback
            errorView.showInvalidProgrammeIdError();
        }
    }

    /**
     * no data in the program id related result
     *
     * @param error the http error code
     */
    @Override
    public void onError(final int error) {
        // Any http error code from the search gets the same invalid id message.
        errorView.showInvalidProgrammeIdError();
    }

    @Override
    public void cancel() {
        // this deep link does not act as a service listener, so it's ok to ignore
    }
}
