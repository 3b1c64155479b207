/*
 * Turns a callback-based feed client into an RxJava Observable that emits one QmsNode.
 * buildObservable sets the client's empty-message id at once, then defers building the source so
 * each subscription registers its own FeedListener and calls refresh. onLoaded maps to onNext
 * followed by onComplete, and onEmptyMessage to onError with an ErrorCodeException.
 * activeListener, guarded by the instance lock, records which subscription holds the client's
 * single listener slot. The base use case is built with the IO scheduler type.
 */
package com.welravel.uma.app.homepage.data;

import com.welravel.uma.app.qms.common.feed.FeedListener;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.errors.ErrorCodeException;
import com.welravel.uma.ethan.api.nodes.QmsNode;
import com.welravel.uma.di.AndroidSchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

public class HomepageContentLoader extends BaseUseCase<QmsNode, Object> {
    static final String TAG = HomepageContentLoader.class.getSimpleName();
    final PresenterView qmsClient;
    private final int noContentErrorMessageId;
    /**
     * Listener last registered on the client; dispose compares against it so an older subscription
     * does not remove a newer one's listener.
     */
    private FeedListener activeListener;

    @Override
    public final Observable<QmsNode> buildObservable(@Nullable Object params) {
        // Runs once per buildObservable call, not once per subscription.
        qmsClient.setEmptyMessage(noContentErrorMessageId);
        // defer builds a new Observable.create for each subscriber, so every subscriber gets its
        // own callback and refresh.
        return Observable.defer(new Callable<ObservableSource<? extends QmsNode>>() {
            @Override
            public Observable<QmsNode> call() throws Exception {
                return Observable.create(new ObservableOnSubscribe<QmsNode>() {
                    @Override
                    public void subscribe(final ObservableEmitter<QmsNode> emitter) throws Exception {
                        final FeedListener callback = new FeedListener() {
                            @Override
                            public void onLoaded(QmsNode qmsNode) {
                                new StringBuilder().append(TAG).append(" onSuccess()");
                                emitter.onNext(qmsNode);
                                emitter.onComplete();
                            }

                            @Override
                            public void onEmptyMessage(int errorMessageResourceId) {
                                new StringBuilder().append(TAG).append(" onError()");
                                // The resource id reported by the client becomes the error's code.
                                emitter.onError(new ErrorCodeException(errorMessageResourceId));
                            }
                        };

                        // The field and the client's listener change together under the lock that
                        // dispose also takes.
                        synchronized (HomepageContentLoader.this) {
                            activeListener = callback;
                            qmsClient.setListener(callback);
                        }

                        // Called outside the lock; the result arrives through the callback
                        // registered above.
                        qmsClient.refresh();
                        // On disposal the listener is cleared, if it is still this subscription's,
                        // so later results are not sent to a finished emitter; the client holds
                        // only one listener, so overlapping
                        // subscriptions replace each other's.
                        emitter.setDisposable(new Disposable() {
                            @Override
                            public void dispose() {
                                synchronized (HomepageContentLoader.this) {
                                    if (activeListener == callback) {
                                        activeListener = null;
                                        qmsClient.setListener(null);
                                    }
                                }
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

    @Inject
    public HomepageContentLoader(
            SchedulerFactory schedulerFactory,
            AndroidSchedulerProvider androidSchedulerProvider,
            PresenterView qmsClient,
            @Named("qms_no_content_error_message")
            int noContentErrorMessageId
    ) {
        // Selects the IO scheduler type for the use case's work.
        super(SchedulerType.IO, schedulerFactory, androidSchedulerProvider);
        this.qmsClient = qmsClient;
        this.noContentErrorMessageId = noContentErrorMessageId;
    }
}
