/*
 * Turns a stream of stored bookmarks into playback choices after sending them to a remote
 * enrichment service. transform() collects and sorts the bookmarks and hands the sorted list to
 * EnrichmentMapper, which reads this fetcher's client, pageSize, itemLimit and logger. The
 * returned bookmarks are then flattened, wrapped as PlaybackChoice objects and emitted as one
 * list. The cancelled flag is shared between the dispose hook and the error handler so that a
 * failure after disposal ends the stream quietly. subscribeOn puts the blocking network call on
 * the IO scheduler.
 */
package com.welravel.uma.app.continuewatching;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataContainerDto;
import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.waystowatch.BookmarkMapper;
import com.welravel.uma.app.list.sort.ItemSorter;
import com.welravel.uma.app.list.sort.BookmarkComparator;
import com.welravel.uma.app.search.SearchContext;
import com.welravel.uma.app.search.SearchContext.SearchContextBuilder;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.ethan.api.client.BookmarkEnrichmentClient;
import com.welravel.uma.usecase.SchedulerType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.List;

public final class ContinueWatchingFetcher implements ContinueWatchingTransformer {
    final BookmarkEnrichmentClient client;
    private final ItemSorter bookmarkComparator;
    private final SearchContextBuilder paramsProvider;
    /**
     * Read by EnrichmentMapper and sent as the request's maximum item count; it is always
     * MAX_ITEMS, not a constructor argument.
     */
    final int pageSize;
    /**
     * Reset at the start of each transform() call and set on disposal; it is a single per-instance
     * field, so all transforms on one fetcher share it.
     */
    protected boolean cancelled;
    private final SchedulerFactory schedulers;
    private final BookmarkMapper bookmarkConverter;
    /**
     * Caps how many sorted bookmarks EnrichmentMapper sends; a limit larger than the list means
     * the whole list is sent.
     */
    final int itemLimit;
    AdobeAnalyticsManager logger;

    public ContinueWatchingFetcher(BookmarkEnrichmentClient client,
                                   ItemSorter bookmarkComparator,
                                   SearchContextBuilder paramsProvider,
                                   BookmarkMapper bookmarkConverter,
                                   SchedulerFactory schedulers,
                                   int itemLimit,
                                   AdobeAnalyticsManager logger) {
        this.client = client;
        this.bookmarkComparator = bookmarkComparator;
        this.paramsProvider = paramsProvider;
        pageSize = ContinueWatchingRepository.MAX_ITEMS;
        this.schedulers = schedulers;
        this.bookmarkConverter = bookmarkConverter;
        this.itemLimit = itemLimit;
        this.logger = logger;
    }

    @Override
    public final Observable<List<PlaybackChoice>> transform(Observable<BookmarkEntity> input) {
        cancelled = false;
        // The paging parameters are built once, when transform() assembles the pipeline, and are
        // reused by every subscription to the result.
        final SearchContext params = paramsProvider.build();

        // toSortedList waits for the input to complete, so enrichment starts only after every
        // bookmark has arrived, and the sort order decides which bookmarks fall within itemLimit.
        Observable<List<BookmarkEntity>> bookmarks = input
                .toSortedList(new BookmarkComparator(bookmarkComparator))
                .toObservable();
        return bookmarks
                .map(new EnrichmentMapper(this, params))
                .doOnDispose(new Action() {
                    @Override
                    public final void run() throws Exception {
                        cancelled = true;
                    }
                })
                // errors raised after disposal complete silently
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<BookmarkEntity>>>() {
                    @Override
                    public final ObservableSource<? extends List<BookmarkEntity>> apply(final Throwable error) throws Exception {
                        // Before disposal the original error is passed on unchanged to the
                        // subscriber.
                        return cancelled ? Observable.empty() : Observable.error(error);
                    }
                })
                .subscribeOn(schedulers.schedulerFor(SchedulerType.IO))
                .flatMapIterable(ListCast.CAST_TO_LIST)
                .map(new Function<BookmarkEntity, PlaybackChoice>() {
                    @Override
                    public final PlaybackChoice apply(BookmarkEntity input) throws Exception {
                        // Each enriched bookmark becomes one PlaybackChoice, and toList then
                        // gathers them back into one list in the order the service returned them.
                        return new PlaybackChoice(input);
                    }
                })
                .toList()
                .toObservable();
    }

    /**
     * Converts the DTO's bookmark collection into entities through the static BookmarkMapper
     * helper.
     */
    static List<BookmarkEntity> extractBookmarks(BookmarkMetadataContainerDto response) {
        return BookmarkMapper.toBookmarks(response.bookmarks);
    }
}
