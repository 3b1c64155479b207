package com.welravel.uma.app.livesport.repository;

import android.support.annotation.NonNull;

import com.welravel.uma.app.livesport.transformer.ProgrammeTransformer;
import com.welravel.uma.app.playaction.WaysToWatchItem;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.search.waystowatch.lookup.core.ProgrammesExtractor;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.utils.date.DateFormatter;

import io.reactivex.Observable;

import java.util.List;

/**
 * Concrete implementation of the Ways To Watch Repository.
 */

public final class WaysToWatchRepositoryImpl implements WaysToWatchRepository {

    /**
     * Tokens replaced once in the constructor. The bouquet values come from the region at
     * construction time, so a later region change does not reach this URL.
     */
    private static final String BOUQUET_PLACEHOLDER = "{bouquet}";
    private static final String SUBBOUQUET_PLACEHOLDER = "{subBouquet}";
    /**
     * Only this token changes per request. getWaysToWatch swaps the previously substituted date
     * text for the current one.
     */
    private static final String START_DATE_TIME_PLACEHOLDER = "{startDateTimeUTC}";

    /**
     * Holds the URL with all placeholders filled in, not the template.
     */
    private String requestUrl;
    /**
     * The date text last written into requestUrl. getWaysToWatch needs it to find and replace that
     * text.
     */
    private String startDateTime;
    private SearchRequestHandler waysToWatchService;
    private ProgrammeTransformer programmeTransformer;
    private final DateFormatter timeProvider;

    /**
     * Constructor
     *
     * @param requestUrl         The base request URL pulled from configuration
     * @param waysToWatchService The search handler service responsible for requesting programme
     *                           info.
     * @param programmeTransformer The programme transformer for building a model from the web service
     *                             objects.
     * @param timeProvider The provider used for date and time manipulation and retrieval.
     * @param regionManager The provider used for retrieving the current region.
     */
    public WaysToWatchRepositoryImpl(@NonNull String requestUrl,
                                     @NonNull SearchRequestHandler waysToWatchService,
                                     @NonNull ProgrammeTransformer programmeTransformer,
                                     @NonNull DateFormatter timeProvider,
                                     @NonNull MutableRegionManager regionManager) {
        // Taken before the URL is built so that the stored value matches what was substituted.
        startDateTime = timeProvider.formatLiveSportToday();
        this.requestUrl = requestUrl.replace(BOUQUET_PLACEHOLDER, String.valueOf(regionManager.getRegion().bouquet))
                .replace(SUBBOUQUET_PLACEHOLDER, String.valueOf(regionManager.getRegion().subBouquet))
                .replace(START_DATE_TIME_PLACEHOLDER, startDateTime);
        this.waysToWatchService = waysToWatchService;
        this.programmeTransformer = programmeTransformer;
        this.timeProvider = timeProvider;
    }

    @Override
    public Observable<WaysToWatchItem> getWaysToWatch(@NonNull List<String> allowedServiceIds) {
        String currentDateTime = timeProvider.formatLiveSportToday();
        // Plain text replace of the old date. If the same text also appears elsewhere in the URL,
        // every occurrence changes. If the date is unchanged, the URL stays the same.
        requestUrl = requestUrl.replace(startDateTime, currentDateTime);
        startDateTime = currentDateTime;

        // Each subscription issues a new request with the URL as it stands now. The repository is
        // not synchronised, so concurrent calls race on requestUrl and startDateTime.
        return waysToWatchService.client.getOpenEndedWaysToWatchSingle(requestUrl)
                .toObservable()
                .flatMapIterable(ProgrammesExtractor.PROGRAMMES_EXTRACTOR)
                .map(new ProgrammeMapper(this))
                .map(new ServiceAvailabilityMapper(this, allowedServiceIds));
    }
}
