/*
 * Builds the RxJava stage that enriches a stream of bookmarks with remote metadata and reports one
 * success flag. Upstream entities are capped at enrichmentLimit and grouped into lists of
 * becsBatchSize. BookmarkBatchFetchFunction loads each list on the IO scheduler, and
 * FetchErrorFallback turns a failed batch into false. AllSucceededReducer then collects and folds
 * the batch flags, so the stage emits exactly one Boolean once upstream completes.
 */
package com.welravel.uma.app.bookmark.metadata;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.configuration.model.BookmarkingConfiguration;
import com.welravel.uma.app.bookmark.metadata2.BookmarkMetadataLoader;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.contentprovider.BookmarkDao;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class BookmarkEnrichmentTransformer implements BookmarkTransformerFactory {
    final SchedulerFactory scheduler;
    final BookmarkingConfiguration configuration;
    /**
     * This field is not final and is package-visible; BookmarkBatchMapper reads it as each batch
     * runs.
     */
    BookmarkMetadataLoader metadataFetcher;
    private final BookmarkDao contentProvider;

    public BookmarkEnrichmentTransformer(BookmarkDao contentProvider, BookmarkingConfiguration configuration, SchedulerFactory scheduler, BookmarkMetadataLoader metadataFetcher) {
        this.contentProvider = contentProvider;
        this.scheduler = scheduler;
        this.configuration = configuration;
        this.metadataFetcher = metadataFetcher;
    }

    @Override
    public final ObservableTransformer<BookmarkEntity, Boolean> createTransformer(final int offset, final int limit) {
        return new ObservableTransformer<BookmarkEntity, Boolean>() {
            @Override
            public final ObservableSource<Boolean> apply(Observable<BookmarkEntity> upstream) {
                // With enrichmentLimit 10 and becsBatchSize 4, the batches hold 4, 4 and 2
                // bookmarks and yield three flags; every batch gets the same offset and limit, and
                // flatMap may emit the flags out of order, which the all-true fold ignores.
                return upstream.take(configuration.enrichmentLimit)
                        .buffer(configuration.becsBatchSize)
                        .flatMap(new BookmarkBatchFetchFunction(BookmarkEnrichmentTransformer.this, offset, limit))
                        .toList().map(new AllSucceededReducer(BookmarkEnrichmentTransformer.this)).toObservable();
            }
        };
    }
}
