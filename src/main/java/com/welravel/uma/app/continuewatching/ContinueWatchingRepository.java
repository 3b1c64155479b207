/*
 * Supplies two lists of playback choices: one built from the service feed's items and one built
 * from stored bookmarks passed through the injected transformer. If the feed is already loaded,
 * its items are read at once. Otherwise each subscription registers a listener, asks the feed to
 * refresh and emits the items when loading finishes. Service items are wrapped, sorted and cut to
 * MAX_ITEMS, and the listener then hears either the item count or an error. The bookmark list
 * makes no listener calls.
 */
package com.welravel.uma.app.continuewatching;

import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.list.sort.ItemSorter;
import com.welravel.uma.app.recommendations.RecommendationsFeed;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.playaction.PvrSelection;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.ethan.api.services.ServiceListLoadListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;

public class ContinueWatchingRepository implements ContinueWatchingSource {
    /**
     * Upper bound of twelve items, shared with ContinueWatchingFetcher and
     * ContinueWatchingPipeline.
     */
    static final int MAX_ITEMS = 12;
    private static final String TAG = ContinueWatchingRepository.class.getSimpleName();

    final RecommendationsFeed serviceManager;
    private BookmarkRepository bookmarkStore;
    private final ContinueWatchingTransformer bookmarkTransformer;
    /**
     * Supplies both the comparator and the size-limit function used on service items.
     */
    private final ItemSorter schedulers;
    private final int maxItems;
    /**
     * Package-visible so that ItemCountConsumer and ErrorConsumer can reach it; both call it
     * without a null check, so it must not be null.
     */
    ContinueWatchingListener listener;

    public ContinueWatchingRepository(RecommendationsFeed serviceManager,
                                      BookmarkRepository bookmarkRepository,
                                      ContinueWatchingTransformer bookmarkTransformer,
                                      ItemSorter schedulers,
                                      ContinueWatchingListener listener) {
        this.serviceManager = serviceManager;
        this.bookmarkStore = bookmarkRepository;
        this.bookmarkTransformer = bookmarkTransformer;
        this.schedulers = schedulers;
        this.maxItems = MAX_ITEMS;
        this.listener = listener;
    }

    /**
     * Provides an observable with the items of the available services, loading the services first if needed.
     * @return an Observable with the list of items
     */
    @Override
    public final Observable<List<PlaybackChoice>> getContinueWatchingItems() {
        Observable<PvrSelection> items;
        // In the loaded case, getItems() is called now, while the pipeline is assembled, and the
        // result is iterated on subscription.
        if (serviceManager.isLoaded()) {
            new StringBuilder().append(TAG).append(" Services available, returning data");
            items = Observable.fromIterable(serviceManager.getItems());
        } else {
            new StringBuilder().append(TAG).append(" Services not available, loading and waiting for onServicesAvailable()...");
            // defer postpones listener registration and the refresh until subscription, so each
            // subscriber triggers its own refresh.
            items = Observable.defer(new Callable<ObservableSource<PvrSelection>>() {
                @Override
                public ObservableSource<PvrSelection> call() throws Exception {
                    return Observable.create(new ObservableOnSubscribe<PvrSelection>() {
                        @Override
                        public void subscribe(ObservableEmitter<PvrSelection> emitter) throws Exception {
                            final ServicesListener servicesListener = new ServicesListener(emitter) {
                                @Override
                                public void onServicesLoaded(List<ServiceItem> items) {
                                    // After emitting, the listener detaches itself so that it
                                    // receives no later load callbacks.
                                    super.onServicesLoaded(items);
                                    serviceManager.removeListener(this);
                                }
                            };
                            // The listener is added before refresh() so that a load finishing
                            // during the refresh call is not missed.
                            serviceManager.addListener(servicesListener);
                            serviceManager.refresh();
                            // Disposing the subscription detaches the listener, so an abandoned
                            // subscription stops receiving feed callbacks.
                            emitter.setDisposable(new Disposable() {
                                @Override
                                public void dispose() {
                                    serviceManager.removeListener(servicesListener);
                                }

                                @Override
                                public boolean isDisposed() {
                                    return false;
                                }
                            });
                        }
                    });
                }
            });
        }
        return items
                .map(new Function<PvrSelection, PlaybackChoice>() {
                    @Override
                    public final PlaybackChoice apply(PvrSelection input) {
                        return new PlaybackChoice(input);
                    }
                })
                .toSortedList(schedulers.getComparator())
                .flatMap(schedulers.limit(maxItems))
                .doAfterSuccess(new ItemCountConsumer(this))
                .doOnError(new ErrorConsumer(this))
                .toObservable();
    }

    @Override
    public final Observable<List<PlaybackChoice>> getBookmarkItems() {
        // Stored bookmarks go through the transformer only, with no listener callbacks, unlike the
        // service path.
        return bookmarkTransformer.transform(bookmarkStore.getAllBookmarks());
    }

    /**
     * Inner class so that it can read serviceManager; it passes the feed's load results into one
     * subscription's emitter.
     */
    class ServicesListener implements ServiceListLoadListener {
        private ObservableEmitter<PvrSelection> emitter;

        public ServicesListener(ObservableEmitter<PvrSelection> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onServicesLoaded(List<ServiceItem> items) {
            // Items are read again from the feed rather than taken from the callback argument, so
            // the feed's current list is what gets emitted.
            for (PvrSelection item: serviceManager.getItems()) {
                emitter.onNext(item);
            }
            emitter.onComplete();
        }

        @Override
        public final void onLoadFailed() {
            // A failed load ends the stream with an error, which reaches ErrorConsumer and then
            // the listener's onError.
            emitter.onError(new Throwable("Failed loading services"));
        }
    }
}
