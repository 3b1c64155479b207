/*
 * Declares the ad data contract: fetch a VMAP for a request, set a request timeout, and send
 * click, tracking, error and impression notifications, each returned as an Rx stream of HTTP
 * responses with no body.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data.repository;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdRequest;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.ErrorType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEventType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VMAP;

import retrofit2.Response;

import rx.Observable;
import rx.Single;

public interface FWRepository {

    Single<VMAP> getAds(AdRequest adRequest);

    void setTimeout(int seconds);

    Observable<Response<Void>> notifyClickTracking(AdRequest adRequest, TrackingEvents trackingEvents);

    Observable<Response<Void>> notifyTrackingEvent(AdRequest adRequest, TrackingEventType trackingEventType, TrackingEvents trackingEvents);

    /**
     * Ad-break overload of the call above, for tracking URLs held on a whole ad break rather than
     * on one ad.
     */
    Observable<Response<Void>> notifyTrackingEvent(AdRequest adRequest, TrackingEventType trackingEventType, AdBreakTrackingEvents adBreakTrackingEvents);

    Observable<Response<Void>> notifyError(AdRequest adRequest, TrackingEvents trackingEvents, ErrorType errorType);

    Observable<Response<Void>> notifyImpression(AdRequest adRequest, TrackingEvents trackingEvents);

    /**
     * Turns one URL into a stream, so that one request can be built per URL before the streams are
     * merged.
     */
    interface Builder<T> {

        Observable<T> build(String url);

    }
}
