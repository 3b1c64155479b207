/*
 * Holds the ad request configuration and the advert breaks keyed by offset, and sends tracking and
 * error notifications through the repository as Rx observables. config must be set before any
 * public notifier or getAdvertBreak runs, because each one calls checkConfigured first and gets an
 * IllegalStateException otherwise. Each notification subscribes at once, which starts the request.
 * The resulting Subscription goes into the shared CompositeSubscription, or, for advert events
 * sent with addToSubscriptions false, into a pending list. A TrackingSubscriber removes its entry
 * from that list when the call completes or errors. VmapBreaksFunc replaces advertBreaks, and
 * RemoveBreakFunc deletes entries from it.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.mapper.AdvertBreakMapper;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.repository.FWRepository;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.repository.FWRepositoryImpl;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdRequest;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.ErrorType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEventType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.service.http.SimpleXmlRestService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AdConstants
{
	public static final String TAG = AdConstants.class.getSimpleName();
	public AdRequest config;
	/**
	 * Starts as a TreeMap, so offsets iterate in ascending order, but VmapBreaksFunc assigns the
	 * mapper's own map here, whose ordering then applies.
	 */
	public Map<Integer, AdBreakTrackingEvents> advertBreaks = new TreeMap<>();
    /**
     * Package-private; VmapBreaksFunc in the same package calls extract on it.
     */
    AdvertBreakMapper advertBreakMapper = new AdvertBreakMapper();
    /**
     * Gathers the subscriptions of trackBreakEvent, reportError and advert events sent with
     * addToSubscriptions true; unsubscribing this composite cancels all of them together.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds only advert-event subscriptions kept out of subscriptions; entries leave the list
     * through TrackingSubscriber.clearSubscription.
     */
    private List<Subscription> pendingSubscriptions = new ArrayList<>();
    public FWRepository repository = new FWRepositoryImpl(new SimpleXmlRestService());

    {

		new StringBuilder("Creating an instance of ").append(TAG);
	}

	/**
	 * Returns null when no break is stored at that offset, and throws if config is still null.
	 */
	public final AdBreakTrackingEvents getAdvertBreak(int offset)
	{
		checkConfigured();
		return advertBreaks.containsKey(offset) ? advertBreaks.get(offset) : null;
	}

	/**
	 * Defaults to adding the call to the shared subscriptions.
	 */
	public final void trackAdvertEvent(TrackingEventType event, TrackingEvents trackingEvents)
	{
        trackAdvertEvent(event, trackingEvents, true);
    }

    /**
     * Subscriptions not added to the shared subscriptions are kept in a pending list
     * until the subscriber finishes.
     */
    public final void trackAdvertEvent(TrackingEventType event, TrackingEvents trackingEvents, boolean addToSubscriptions){
        checkConfigured();
        Observable<Response<Void>> call = repository.notifyTrackingEvent(config,event, trackingEvents);
        TrackingSubscriber subscriber = new TrackingSubscriber();
        // Subscribing starts the request, so the subscriber's list fields are still null if the
        // call ends during this line.
        Subscription subscription = call.subscribe(subscriber);
        if(addToSubscriptions){
            subscriptions.add(subscription);
        }else{
            pendingSubscriptions.add(subscription);
            // Both fields must be set for clearSubscription to remove the entry later; in the
            // shared-subscriptions branch they stay null.
            subscriber.subscriptionList = pendingSubscriptions;
            subscriber.subscription = subscription;
        }


    }

	/**
	 * Notifies an advert break tracking event, e.g. breakStart and breakEnd.
	 *
	 * @param event      the event type that has been processed
	 * @param breakEvent the advert break the event belongs to
	 */
	public final void trackBreakEvent(TrackingEventType event, AdBreakTrackingEvents breakEvent)
	{
		checkConfigured();
		Observable<Response<Void>> call = repository.notifyTrackingEvent(config,event,breakEvent);

		// Subscribing sends the break notification; this subscriber only inspects the response in
		// onNext.
		Subscription subscription = call.subscribe(new Subscriber<Response<Void>>() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable e) {
            }

            @Override
            public final void onNext(Response<Void> response) {
                if(response != null) {
                    String.format("AdvertBreak Tracking event was%s notified successfully", response.isSuccessful() ?
                            "" : " NOT");
                }
            }
        });
        // Kept in the shared composite so it can be cancelled with the other notifications.
        subscriptions.add(subscription);
    }

	/**
	 * Notifies an error.
	 *
	 * @param adverts the advert the error relates to
	 * @param error   the advertError that has taken place
	 */
	public final void reportError(TrackingEvents adverts, ErrorType error)
	{
		checkConfigured();
		Observable<Response<Void>> call = repository.notifyError(config,adverts, error);
		// Subscribing sends the error report at once; the response is only inspected in onNext.
		Subscription subscription = call.subscribe(new Subscriber<Response<Void>>() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable e) {
            }

            @Override
            public final void onNext(Response<Void> response) {
                if (response != null) {
                    String.format("Error was%s notified successfully", response.isSuccessful() ? "" : " NOT");
                }
            }
        });
        subscriptions.add(subscription);
	}

	/**
	 * Every public notifier and getAdvertBreak calls this first, so no repository call is built
	 * with a null config.
	 */
	public final void checkConfigured()
	{
		if (config == null)
		{
			throw new IllegalStateException("You must subscribe first");
		}
	}

    /**
     * Removes its subscription from the given list once the notification has finished.
     */
    protected static final class TrackingSubscriber extends Subscriber<Response<Void>> {
        /**
         * Set only for pending-list calls; left null otherwise, which makes clearSubscription do
         * nothing.
         */
        Subscription subscription;
        List<Subscription> subscriptionList;

        @Override
        public final void onCompleted() {
            clearSubscription();
        }

        @Override
        public final void onError(Throwable e) {
            clearSubscription();
        }

        @Override
        public final void onNext(Response<Void> response) {
            if(response != null) {
                String.format("Advert Tracking event was%s notified successfully", response.isSuccessful() ?
                            "" : " NOT");
            }

        }

        /**
         * Removes the entry once and then nulls both fields, so a later terminal call finds
         * nothing to remove.
         */
        private void clearSubscription() {
            if(subscriptionList != null && subscription != null) {
                subscriptionList.remove(subscription);
                subscriptionList = null;
                subscription = null;
            }
        }


    }
}
