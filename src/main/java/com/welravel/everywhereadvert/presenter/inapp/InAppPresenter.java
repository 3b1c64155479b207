/*
 * Drives a full-screen advert: loadAdvert fetches it and shows video or image, onStart begins the
 * skip countdown and reports impression and start, and skip and completion report their event
 * before hiding the view. The advert field is shared state, set by the load result and read by the
 * countdown and by every tracked event, so onStart must follow a successful load.
 */
package com.welravel.everywhereadvert.presenter.inapp;

import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.advert.model.Orientation;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.everywhereadvert.usecase.DeleteAdvertUseCase;
import com.welravel.everywhereadvert.usecase.SaveAdvertUseCase;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.core.BasePresenter;
import com.welravel.uma.usecase.UseCaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

public final class InAppPresenter extends BasePresenter<InAppView> {

    public final SaveAdvertUseCase tracker;
    private final DeleteAdvertUseCase eventDispatcher;
    private final NetworkType networkType;
    @Nullable
    private final String userId;
    Orientation orientation;
    private final SchedulerProvider scheduler;

    public boolean started;
    /**
     * The advert loaded by {@link #loadAdvert(String)}.
     */
    public InAppAdvert advert;
    public boolean completed;
    public boolean impressionSent;

    @Inject
    InAppPresenter(SaveAdvertUseCase tracker, DeleteAdvertUseCase eventDispatcher,
            NetworkType networkType, @Nullable @Named("user_id") String userId,
            Orientation orientation, SchedulerProvider scheduler) {
        super();
        this.tracker = tracker;
        this.eventDispatcher = eventDispatcher;
        this.networkType = networkType;
        this.userId = userId;
        this.orientation = orientation;
        this.scheduler = scheduler;
    }

    public void onSkip() {
        trackEvent(TrackingEvent.VIDEO_SKIP);
        view.hide();
    }

    public void onDismiss() {
        view.hide();
    }

    public void loadAdvert(@Nullable String url) {
        // Stamps the request with the current wall-clock time in milliseconds; the userId may be
        // null.
        SaveAdvertUseCase.Params params = new SaveAdvertUseCase.Params(this.userId, url, this.networkType, System.currentTimeMillis());
        this.tracker.execute(new UseCaseObserver<InAppAdvert>() {

            @Override
            public final void onNext(InAppAdvert inAppAdvert) {
                InAppPresenter.this.advert = inAppAdvert;
                if(inAppAdvert.clickable) {
                    view.openClickThrough(inAppAdvert.clickThrough);
                }
                // Type checks use the constant's equals, so a null type falls through to hiding
                // the view.
                if (InAppAdvert.MediaType.VIDEO.equals(inAppAdvert.type)) {
                    view.showLoading();
                    view.hideControls();
                    // Only the MP4 URL is used; if the advert has none, playVideo receives null.
                    view.playVideo(inAppAdvert.getUrl(InAppAdvert.MediaFormat.VIDEO_MP4));
                } else if (InAppAdvert.MediaType.IMAGE.equals(inAppAdvert.type)) {

                    // Any orientation other than PORTRAIT, which with this enum means LANDSCAPE,
                    // selects the landscape image.
                    view.showImage(
                            InAppPresenter.this.orientation == Orientation.PORTRAIT ?
                                    inAppAdvert.getUrl(InAppAdvert.MediaFormat.IMAGE_PORTRAIT) :
                                    inAppAdvert.getUrl(InAppAdvert.MediaFormat.IMAGE_LANDSCAPE));
                } else {

                    view.hide();
                }
            }

            @Override
            public final void onError(Throwable throwable) {
                // Any load failure just hides the view; no event is reported.
                view.hide();
            }

        }, params);
    }

    public void onComplete() {
        trackEvent(TrackingEvent.VIDEO_COMPLETE);
        view.hide();
    }

    /**
     * startCountdown reads advert.skipOffset, so this throws NullPointerException when no advert
     * has loaded.
     */
    public void onStart() {
        startCountdown();
        view.prepareVideo();
        trackEvent(TrackingEvent.IMPRESSION);
        trackEvent(TrackingEvent.VIDEO_START);
    }

    public void onClickThrough(String clickUri) {
        view.openBrowser(clickUri);
        view.dismiss();
    }

    public void onDone() {
        view.hide();
    }

    /**
     * Ticks once a second until the advert's skip offset has elapsed.
     */
    public Disposable countdown;

    public void startCountdown() {

        // A zero or negative offset closes the view at once, without any ticks.
        if (this.advert.skipOffset > 0) {

            final int skipOffset = this.advert.skipOffset;
            final long toMillis = TimeUnit.SECONDS.toMillis(skipOffset);
            // The first tick fires immediately, so the countdown starts at the full offset. With
            // skipOffset 3, ticks 0 to 3 map to 0, 1000, 2000 and 3000 ms; the remaining time is
            // 3, 2 and 1, which are shown, then 0, which calls finish; the tick at 4000 ms fails
            // takeWhile and ends the stream.
            countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map(seconds -> TimeUnit.SECONDS.toMillis(seconds))
                    .takeWhile(elapsed -> elapsed <= toMillis)
                    .observeOn(scheduler.getScheduler())
                    .subscribe(elapsed -> {

                        // Runs on the supplied scheduler rather than on the interval's own
                        // computation scheduler; elapsed is a whole multiple of 1000 ms, so the
                        // seconds conversion is exact.
                        int remainingInSeconds = (int) TimeUnit.MILLISECONDS
                                .toSeconds(toMillis - elapsed);

                        if(remainingInSeconds > 0) {
                            view.showCountdown(remainingInSeconds);
                        }
                        else {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    final void finish() {
        view.closeView();
    }

    /**
     * The current advert, which is null before a load, travels as the resolver with the event as
     * key; the use case is run without an observer.
     */
    public final void trackEvent(TrackingEvent event) {
        DeleteAdvertUseCase.Params params = new DeleteAdvertUseCase.Params();

        params.key = event;
        params.resolver = this.advert;

        this.eventDispatcher.execute(params);
    }
}
