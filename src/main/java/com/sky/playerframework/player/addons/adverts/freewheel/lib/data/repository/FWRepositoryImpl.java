/*
 * Implements the ad repository on top of a shared Retrofit service factory and an RxWrapper. Every
 * call points the factory's base URL at the request's server and then creates a service.
 * Notification calls send one request per URL, each on a new thread, merge the responses and
 * deliver them on the Android main thread. getAds passes the VMAP request to the RxWrapper, adding
 * nested-wrapper fetching and an error callback that classifies the failure and posts it through
 * notifyError. The base URL, timeout and RxWrapper handlers are shared fields, so each call
 * overwrites what the previous call set.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data.repository;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.AdConstants;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdRequest;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.ErrorType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEventType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VAST;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VMAP;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.repository.helper.RxWrapper;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.service.FWRestService;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.service.http.SimpleXmlRestService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FWRepositoryImpl implements FWRepository {

    /**
     * Compared against the simple class name of the failure's cause, so an exception class with
     * this name from any package counts as a parse error.
     */
    private static final String PARSE_ERROR = "XMLStreamException";

    /**
     * Shared service factory; the calls below write its public baseUrl and timeoutSeconds fields
     * directly before calling createService.
     */
    private SimpleXmlRestService retrofitFactory;

    /**
     * One resolver reused by every getAds call; each call replaces its VMAP and both handlers.
     */
    private RxWrapper rxWrapper;

    public FWRepositoryImpl(SimpleXmlRestService retrofitFactory) {
        this.retrofitFactory = retrofitFactory;
        rxWrapper = new RxWrapper();
    }

    /**
     * Leaves both fields null, so setRetrofitFactory and setRxWrapper must run before any other
     * method; otherwise the first field access throws NullPointerException.
     */
    FWRepositoryImpl() {
    }

    @Override
    public void setTimeout(int seconds) {
        retrofitFactory.timeoutSeconds = seconds;
    }

    @Override
    public Single<VMAP> getAds(final AdRequest adRequest) {
        // Written before createService on every call, because the shared factory still holds the
        // server that the previous call set.
        retrofitFactory.baseUrl = adRequest.server;
        // Fetch Ads
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Single<VMAP> singleVMAP = service.getAds(adRequest.buildUrl());

        // Load any extra information we need para MediaFiles
        rxWrapper.setVMAP(singleVMAP);
        // Failures while loading a VAST or a wrapper go to manageWrapperError, which picks an
        // error type and posts it to the given error URLs.
        rxWrapper.setOnErrorFound(new RxWrapper.OnErrorFound() {
            @Override
            public void execute(TrackingEvents trackingEvents, Throwable e) {
                FWRepositoryImpl.this.manageWrapperError(trackingEvents, e);
            }
        });
        // Each nested wrapper URL is fetched with this same service, subscribed on a new thread,
        // so sibling wrappers load in parallel.
        rxWrapper.setOnServiceRequested(new RxWrapper.OnServiceRequested() {
            @Override
            public Observable<VAST> execute(String wrapperUrl) {
                Observable<VAST> nestedWrapper = service.getNestedWrapper(wrapperUrl);
                return subscribeOn(nestedWrapper, Schedulers.newThread());
            }
        });
        // process throws IllegalArgumentException if any of the three setters above was skipped;
        // their order does not matter, only that all three run first.
        singleVMAP = rxWrapper.process();
        // The whole chain subscribes on the io scheduler and emits the filled VMAP on the Android
        // main thread.
        singleVMAP = observeOnMain(singleVMAP);
        return singleVMAP;
    }

    @Override
    public Observable<Response<Void>> notifyClickTracking(AdRequest adRequest, final TrackingEvents trackingEvents) {
        retrofitFactory.baseUrl = adRequest.server;
        // When there is nothing to send, no request is made; the error reaches the subscriber
        // rather than being thrown to the caller.
        final List<String> clickTrackingUrls = trackingEvents.clickTrackingUrlList;
        if (clickTrackingUrls == null || clickTrackingUrls.isEmpty()) {
            return Observable.error(new IllegalArgumentException("No Click Tracking " + "events provided"));
        }
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        // One click request per URL, each on a new thread; responses arrive in the order they
        // complete, not in list order.
        Observable<Response<Void>> observable = mergeObservables(clickTrackingUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                Observable<Response<Void>> response = service.notifyClickTracking(url);
                return subscribeOn(response, Schedulers.newThread());
            }
        });
        return observeOnMain(observable);
    }

    @Override
    public Observable<Response<Void>> notifyTrackingEvent(AdRequest adRequest, TrackingEventType trackingEventType, TrackingEvents trackingEvents) {
        retrofitFactory.baseUrl = adRequest.server;
        Map<TrackingEventType, List<String>> mapTrackingEvents = trackingEvents.trackingEventListMap;
        if (mapTrackingEvents == null || mapTrackingEvents.isEmpty()) {
            return Observable.error(new IllegalArgumentException("No Tracking events provided"));
        }
        // The URL list is read before its entry is removed, so it stays usable. A second call for
        // the same event type on the same TrackingEvents then fails with the missing-url error, or
        // with the no-events error once the map is empty.
        List<String> trackingUrls = mapTrackingEvents.get(trackingEventType);
        if (trackingUrls == null || trackingUrls.isEmpty()) {
            return Observable.error(new IllegalArgumentException("No Tracking url provided for Event: " + trackingEventType.getType()));
        }
        // remove this pair TrackingEvent/url.
        mapTrackingEvents.remove(trackingEventType);
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(trackingUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                Observable<Response<Void>> response = service.notifyTrackingEvent(url);
                return subscribeOn(response, Schedulers.newThread());
            }
        });
        observable = observeOnMain(observable);
        return observable;
    }

    @Override
    public Observable<Response<Void>> notifyTrackingEvent(AdRequest adRequest, TrackingEventType trackingEventType, AdBreakTrackingEvents adBreakTrackingEvents) {
        retrofitFactory.baseUrl = adRequest.server;
        // Unlike the TrackingEvents overload, this one leaves the entry in the map, so a later
        // call can send the same ad-break event again.
        Map<TrackingEventType, List<String>> mapTrackingEvents = adBreakTrackingEvents.trackingEventListMap;
        if (mapTrackingEvents == null || mapTrackingEvents.isEmpty()) {
            return Observable.error(new IllegalArgumentException("No AdBreak Tracking events provided"));
        }
        List<String> trackingUrls = mapTrackingEvents.get(trackingEventType);
        if (trackingUrls == null || trackingUrls.isEmpty()) {
            return Observable.error(new IllegalArgumentException("No AdBreak Tracking url provided for Event: " + trackingEventType.getType()));
        }
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(trackingUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                Observable<Response<Void>> response = service.notifyTrackingEvent(url);
                return subscribeOn(response, Schedulers.newThread());
            }
        });
        observable = observeOnMain(observable);
        return observable;
    }

    @Override
    public Observable<Response<Void>> notifyError(AdRequest adRequest, TrackingEvents trackingEvents, final ErrorType errorType) {

        // adRequest can be null, as it is in manageWrapperError; the base URL then stays at
        // whatever the last call set.
        if (adRequest != null) {
            retrofitFactory.baseUrl = adRequest.server;
        }
        List<String> errorUrls = trackingEvents.errorUrlList;
        if (errorUrls == null || errorUrls.isEmpty()) {
            return Observable.error(new IllegalArgumentException("No Error urls provided"));
        }
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(errorUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                // Each URL has its cn parameter rewritten to this error type before it is sent.
                String remappedErrorCodeUrl = mapErrorCode(url, errorType.toString());
                Observable<Response<Void>> error = service.notifyError(remappedErrorCodeUrl);
                return subscribeOn(error, Schedulers.newThread());
            }
        });
        return observeOnMain(observable);
    }

    @Override
    public Observable<Response<Void>> notifyImpression(AdRequest adRequest, final TrackingEvents trackingEvents) {
        retrofitFactory.baseUrl = adRequest.server;
        List<String> impressionUrls = trackingEvents.impressionUrlList;
        if (impressionUrls == null || impressionUrls.isEmpty()) {
            return Observable.error(new IllegalArgumentException("No Impression " +
                    "urls provided"));
        }
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(impressionUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                Observable<Response<Void>> impression = service.notifyImpression(url);
                return subscribeOn(impression, Schedulers.newThread());
            }
        });
        return observeOnMain(observable);
    }

    /**
     * Classifies a wrapper or VAST failure and posts it to the error URLs. The cause check runs
     * first, so a cause whose simple class name is XMLStreamException gives PARSE even when e is a
     * NoSuchElementException. Otherwise NoSuchElementException gives NO_AD, and anything else
     * gives UNKNOWN.
     */
    void manageWrapperError(TrackingEvents trackingEvents, Throwable e) {
        ErrorType errorType = ErrorType.UNKNOWN;
        Throwable cause = e.getCause();
        if (cause != null && PARSE_ERROR.equals(cause.getClass().getSimpleName())) {
            errorType = ErrorType.PARSE;
        } else if (e instanceof NoSuchElementException) {
            errorType = ErrorType.NO_AD;
        }
        // Sent with no AdRequest, so the base URL from the last call is reused; if trackingEvents
        // holds no error URLs, the stream fails with IllegalArgumentException into the subscriber
        // below.
        Observable<Response<Void>> observable = notifyError(null, trackingEvents, errorType);
        Subscriber<Response<Void>> errorSubscriber = new Subscriber<Response<Void>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String tag = AdConstants.TAG;
            }

            @Override
            public void onNext(Response<Void> voidResponse) {
                if (voidResponse != null) {
                    String tag = AdConstants.TAG;
                    String successNotified = voidResponse.isSuccessful() ? "" : " NOT";
                    String.format("Error was%s notified successfully", successNotified);
                }
            }
        };
        // Fire and forget: the subscription is not kept, and this method returns before the
        // requests finish.
        observable.subscribe(errorSubscriber);
    }

    /**
     * Replaces the value of every &cn= parameter with the given code and keeps the & that follows,
     * if there is one. With code E, a?x=1&cn=7&y=2 becomes a?x=1&cn=E&y=2, and a?x=1&cn=7 becomes
     * a?x=1&cn=E. A URL whose cn is the first parameter (?cn=), or that has no cn at all, is
     * returned unchanged.
     */
    String mapErrorCode(String errorUrl, String freewheelErrorCode) {
        String regExp = "&cn=[^&]*(&?)";
        String replacement = "&cn=" + freewheelErrorCode + "$1";
        return errorUrl.replaceAll(regExp, replacement);
    }

    <T> Observable<T> mergeObservables(List<String> placementUrls, FWRepository.Builder<T> builder) {
        // All streams are built up front, but none is subscribed until the merged stream is. An
        // error from any one URL ends the merged stream with that error, and an empty list gives a
        // stream that completes with no items.
        List<Observable<T>> observables = new ArrayList<>(placementUrls.size());
        for (String url : placementUrls) {
            Observable<T> observable = builder.build(url);
            observables.add(observable);
        }

        return Observable.merge(observables);
    }

    void setRetrofitFactory(SimpleXmlRestService retrofitServiceFactory) {
        this.retrofitFactory = retrofitServiceFactory;
    }

    /**
     * Replaces the resolver used by getAds; the public constructor creates its own.
     */
    public void setRxWrapper(RxWrapper rxWrapper) {
        this.rxWrapper = rxWrapper;
    }

    <T> Single<T> observeOnMain(Single<T> response) {
        // Applies to a Single the same scheduling as the Observable overload below, but builds the
        // transformer and calls it at once instead of passing it to compose. Scalar singles, which
        // already hold their value, are rescheduled with scalarScheduleOn instead of the generic
        // subscribeOn and observeOn.
        return new Single.Transformer<T, T>() {
            @Override
            public Single<T> call(Single<T> response) {
                // Subscribe on a background scheduler
                Scheduler workerScheduler = Schedulers.io();
                Single subscribed;
                if (response instanceof rx.internal.util.ScalarSynchronousSingle) {
                    subscribed = ((rx.internal.util.ScalarSynchronousSingle) response).scalarScheduleOn(workerScheduler);
                } else {
                    subscribed = response.subscribeOn(workerScheduler);
                }
                // Observe on the main thread
                Scheduler mainScheduler = rx.android.schedulers.AndroidSchedulers.mainThread();
                Single observed;
                if (subscribed instanceof rx.internal.util.ScalarSynchronousSingle) {
                    observed = ((rx.internal.util.ScalarSynchronousSingle) subscribed).scalarScheduleOn(mainScheduler);
                } else {
                    if (mainScheduler == null) {
                        throw new NullPointerException("scheduler is null");
                    }
                    observed = subscribed.observeOn(mainScheduler);
                }
                return observed;
            }
        }.call(response);
    }

    <T> Observable<T> observeOnMain(Observable<T> response) {
        // Subscription happens on the io scheduler, and items and terminal events are delivered on
        // the Android main thread. Inner per-URL streams that set their own subscribeOn still
        // start on their own schedulers.
        return response.compose(new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> response) {
                return response.subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        });
    }

    <T> Observable<T> subscribeOn(Observable<T> observable, final Scheduler scheduler) {
        // Starts each per-URL request on the scheduler it is given; every caller above passes a
        // new thread.
        return observable.compose(new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> response) {
                return response.subscribeOn(scheduler);
            }
        });
    }

    <T> Observable<T> observeOn(Observable<T> observable, final Scheduler scheduler) {
        // Delivery-side counterpart of subscribeOn: it changes only the thread on which items and
        // terminal events arrive.
        return observable.compose(new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> response) {
                return response.observeOn(scheduler);
            }
        });
    }

}
