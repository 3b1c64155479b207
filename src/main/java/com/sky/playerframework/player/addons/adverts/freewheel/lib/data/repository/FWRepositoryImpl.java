package com.sky.playerframework.player.addons.adverts.freewheel.lib.data.repository;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.FreewheelLog;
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
import rx.Single$1;
import rx.Subscriber;
import rx.g.a_2;
import rx.internal.a.y;

/**
 * Every call writes the request's base URL onto the shared retrofitFactory before creating a
 * service, so concurrent calls with different base URLs can overwrite each other's setting.
 */
public class FWRepositoryImpl implements FWRepository {

    private static final String PARSE_ERROR = "XMLStreamException";

    private SimpleXmlRestService retrofitFactory;

    private RxWrapper rxWrapper;

    public FWRepositoryImpl(SimpleXmlRestService retrofitFactory) {
        this.retrofitFactory = retrofitFactory;
        rxWrapper = new RxWrapper();
    }

    /**
     * Leaves retrofitFactory and rxWrapper null; callers must inject both through the setters
     * before use.
     */
    FWRepositoryImpl() {
    }

    @Override
    public void setTimeout(int seconds) {
        // Takes effect only for services created after this call, since each method creates its
        // service after setting fields.
        retrofitFactory.timeout = seconds;
    }

    @Override
    public Single<VMAP> getAds(final AdRequest adRequest) {
        // Must run before createService so the service is built against this request's base URL.
        retrofitFactory.baseUrl = adRequest.baseUrl;
        // Fetch Ads
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Single<VMAP> singleVMAP = service.getAds(adRequest.getParameters());

        // Load any extra information we need para MediaFiles
        rxWrapper.setVMAP(singleVMAP);
        // Wrapper failures are reported to the wrapper's own error URLs rather than passed up, so
        // one bad wrapper does not fail the whole VMAP.
        rxWrapper.setOnErrorFound(new RxWrapper.OnErrorFound() {
            @Override
            public void execute(TrackingEvents trackingEvents, Throwable e) {
                FWRepositoryImpl.this.manageWrapperError(trackingEvents, e);
            }
        });
        rxWrapper.setOnServiceRequested(new RxWrapper.OnServiceRequested() {
            @Override
            public Observable<VAST> execute(String wrapperUrl) {
                Observable<VAST> nestedWrapper = service.getNestedWrapper(wrapperUrl);
                // Each nested wrapper request runs on its own background scheduler so wrappers
                // resolve in parallel.
                return subscribeOn(nestedWrapper, a_2.a());
            }
        });
        singleVMAP = rxWrapper.process();
        singleVMAP = observeOnMain(singleVMAP);
        return singleVMAP;
    }

    @Override
    public Observable<Response<Void>> notifyClickTracking(AdRequest adRequest, final TrackingEvents trackingEvents) {
        retrofitFactory.baseUrl = adRequest.baseUrl;
        final List<String> clickTrackingUrls = trackingEvents.clickTrackingUrls;
        if (clickTrackingUrls == null || clickTrackingUrls.isEmpty()) {
            // Fails the stream instead of throwing, so callers see the problem through onError.
            return Observable.a(new IllegalArgumentException("No Click Tracking " + "events provided"));
        }
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(clickTrackingUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                Observable<Response<Void>> response = service.notifyClickTracking(url);
                return subscribeOn(response, a_2.a());
            }
        });
        return observeOnMain(observable);
    }

    @Override
    public Observable<Response<Void>> notifyTrackingEvent(AdRequest adRequest, TrackingEventType trackingEventType, TrackingEvents trackingEvents) {
        retrofitFactory.baseUrl = adRequest.baseUrl;
        Map<TrackingEventType, List<String>> mapTrackingEvents = trackingEvents.trackingEventUrls;
        if (mapTrackingEvents == null || mapTrackingEvents.isEmpty()) {
            return Observable.a(new IllegalArgumentException("No Tracking events provided"));
        }
        List<String> trackingUrls = mapTrackingEvents.get(trackingEventType);
        if (trackingUrls == null || trackingUrls.isEmpty()) {
            return Observable.a(new IllegalArgumentException("No Tracking url provided for Event: " + trackingEventType.getType()));
        }
        // remove this pair TrackingEvent/url.
        mapTrackingEvents.remove(trackingEventType);
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(trackingUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                Observable<Response<Void>> response = service.notifyTrackingEvent(url);
                return subscribeOn(response, a_2.a());
            }
        });
        observable = observeOnMain(observable);
        return observable;
    }

    @Override
    public Observable<Response<Void>> notifyTrackingEvent(AdRequest adRequest, TrackingEventType trackingEventType, AdBreakTrackingEvents adBreakTrackingEvents) {
        retrofitFactory.baseUrl = adRequest.baseUrl;
        Map<TrackingEventType, List<String>> mapTrackingEvents = adBreakTrackingEvents.trackingEventUrls;
        if (mapTrackingEvents == null || mapTrackingEvents.isEmpty()) {
            return Observable.a(new IllegalArgumentException("No AdBreak Tracking events provided"));
        }
        List<String> trackingUrls = mapTrackingEvents.get(trackingEventType);
        if (trackingUrls == null || trackingUrls.isEmpty()) {
            return Observable.a(new IllegalArgumentException("No AdBreak Tracking url provided for Event: " + trackingEventType.getType()));
        }
        // Unlike the per-ad variant, ad break URLs are not removed, so the same event can be sent
        // more than once.
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(trackingUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                Observable<Response<Void>> response = service.notifyTrackingEvent(url);
                return subscribeOn(response, a_2.a());
            }
        });
        observable = observeOnMain(observable);
        return observable;
    }

    @Override
    public Observable<Response<Void>> notifyError(AdRequest adRequest, TrackingEvents trackingEvents, final ErrorType errorType) {

        // A null adRequest is allowed here because wrapper error reporting calls this without one;
        // the last base URL set is reused.
        if (adRequest != null) {
            retrofitFactory.baseUrl = adRequest.baseUrl;
        }
        List<String> errorUrls = trackingEvents.errorUrls;
        if (errorUrls == null || errorUrls.isEmpty()) {
            return Observable.a(new IllegalArgumentException("No Error urls provided"));
        }
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(errorUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                // Each URL has its cn parameter rewritten to this error type before it is sent.
                String remappedErrorCodeUrl = mapErrorCode(url, errorType.toString());
                Observable<Response<Void>> error = service.notifyError(remappedErrorCodeUrl);
                return subscribeOn(error, a_2.a());
            }
        });
        return observeOnMain(observable);
    }

    @Override
    public Observable<Response<Void>> notifyImpression(AdRequest adRequest, final TrackingEvents trackingEvents) {
        retrofitFactory.baseUrl = adRequest.baseUrl;
        List<String> impressionUrls = trackingEvents.impressionUrls;
        if (impressionUrls == null || impressionUrls.isEmpty()) {
            return Observable.a(new IllegalArgumentException("No Impression " +
                    "urls provided"));
        }
        final FWRestService service = retrofitFactory.createService(FWRestService.class);
        Observable<Response<Void>> observable = mergeObservables(impressionUrls, new FWRepository.Builder<Response<Void>>() {
            @Override
            public Observable<Response<Void>> build(String url) {
                Observable<Response<Void>> impression = service.notifyImpression(url);
                return subscribeOn(impression, a_2.a());
            }
        });
        return observeOnMain(observable);
    }

    /**
     * Classifies the failure by the cause's simple class name, so a parse error from any package
     * named XMLStreamException maps to PARSE; NoSuchElementException maps to NO_AD and anything
     * else to UNKNOWN.
     */
    void manageWrapperError(TrackingEvents trackingEvents, Throwable e) {
        ErrorType errorType = ErrorType.UNKNOWN;
        Throwable cause = e.getCause();
        if (cause != null && PARSE_ERROR.equals(cause.getClass().getSimpleName())) {
            errorType = ErrorType.PARSE;
        } else if (e instanceof NoSuchElementException) {
            errorType = ErrorType.NO_AD;
        }
        // Passing a null request keeps the current base URL; a throw here for empty error URLs
        // does not happen because notifyError returns a failed stream.
        Observable<Response<Void>> observable = notifyError(null, trackingEvents, errorType);
        Subscriber<Response<Void>> errorSubscriber = new Subscriber<Response<Void>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String tag = FreewheelLog.TAG;
            }

            @Override
            public void onNext(Response<Void> voidResponse) {
                if (voidResponse != null) {
                    String tag = FreewheelLog.TAG;
                    String successNotified = voidResponse.isSuccessful() ? "" : " NOT";
                    String.format("Error was%s notified successfully", successNotified);
                }
            }
        };
        // Subscribes immediately so the error is sent without anyone else subscribing; results are
        // only inspected, not returned.
        Observable.a(errorSubscriber, observable);
    }

    String mapErrorCode(String errorUrl, String freewheelErrorCode) {
        // Matches "&cn=" up to the next '&' and keeps that '&' through group 1; e.g.
        // "a?x=1&cn=old&y=2" with "PARSE" gives "a?x=1&cn=PARSE&y=2". A cn that is the first
        // parameter after '?' is not matched.
        String regExp = "&cn=[^&]*(&?)";
        String replacement = "&cn=" + freewheelErrorCode + "$1";
        return errorUrl.replaceAll(regExp, replacement);
    }

    <T> Observable<T> mergeObservables(List<String> placementUrls, FWRepository.Builder<T> builder) {
        // Builds one request per URL in list order; requests run only once the merged stream is
        // subscribed.
        List<Observable<T>> observables = new ArrayList<>(placementUrls.size());
        for (String url : placementUrls) {
            Observable<T> observable = builder.build(url);
            observables.add(observable);
        }

        // Merges rather than concatenates, so responses arrive in completion order, not URL order,
        // and one failed URL ends the merged stream with an error.
        return Observable.b(observables);
    }

    void setRetrofitFactory(SimpleXmlRestService retrofitServiceFactory) {
        this.retrofitFactory = retrofitServiceFactory;
    }

    public void setRxWrapper(RxWrapper rxWrapper) {
        this.rxWrapper = rxWrapper;
    }

    <T> Single<T> observeOnMain(Single<T> response) {
        return new Single.b_2<T, T>() {
            @Override
            public Single<T> call(Single<T> response) {
                // Subscribe on a background scheduler
                Scheduler workerScheduler = a_2.b();
                Single subscribed;
                // Scalar singles take a shortcut path so the value is rescheduled without
                // wrapping.
                if (response instanceof rx.internal.util.g) {
                    subscribed = ((rx.internal.util.g) response).a(workerScheduler);
                } else {
                    subscribed = Single.a(new Single$1(response, workerScheduler));
                }
                // Observe on the main thread
                Scheduler mainScheduler = rx.a.b.a_2.a();
                Single observed;
                if (subscribed instanceof rx.internal.util.g) {
                    observed = ((rx.internal.util.g) subscribed).a(mainScheduler);
                } else {
                    // Guards the same precondition the non-scalar operator would check.
                    if (mainScheduler == null) {
                        throw new NullPointerException("scheduler is null");
                    }
                    observed = Single.a(new y(subscribed.a, mainScheduler));
                }
                return observed;
            }
        }.call(response);
    }

    <T> Observable<T> observeOnMain(Observable<T> response) {
        return response.a(new Observable.b_2<T, T>() {
            @Override
            public Observable<T> call(Observable<T> response) {
                // Subscribes on the background scheduler and delivers results on the main thread.
                return response.b(a_2.b()).a(rx.a.b.a_2.a());
            }
        });
    }

    <T> Observable<T> subscribeOn(Observable<T> observable, final Scheduler scheduler) {
        return observable.a(new Observable.b_2<T, T>() {
            @Override
            public Observable<T> call(Observable<T> response) {
                return response.b(scheduler);
            }
        });
    }

    <T> Observable<T> observeOn(Observable<T> observable, final Scheduler scheduler) {
        return observable.a(new Observable.b_2<T, T>() {
            @Override
            public Observable<T> call(Observable<T> response) {
                return response.a(scheduler);
            }
        });
    }

}
