package com.sky.playerframework.player.addons.adverts.freewheel.lib.service;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VAST;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VMAP;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;
import rx.Single;

/**
 * Interface definitions for the Freewheel API.
 */
public interface FWRestService {

  /**
   * Asynchronously obtain the VMAP ({@link VMAP}).
   *
   * @param url The URL endpoint to call.
   * @return Single
   */
  @GET Single<VMAP> getAds(@Url String url);

  /**
   * Asynchronously obtain the nested VAST ({@link VAST}).
   *
   * @param url The URL endpoint to call.
   * @return Observable
   */
  @GET Observable<VAST> getNestedWrapper(@Url String url);

  /**
   * Asynchronous notification; no response body is expected.
   *
   * @param url The URL endpoint to call.
   * @return The Observable will either emit a response (either successful or error) or an
   * httpError with a HttpException in the onError method
   */
  @GET Observable<Response<Void>> notifyImpression(@Url String url);

  /**
   *
   * @param url The URL endpoint to call.
   * @return The Observable will either emit a response (either successful or error) or an
   * httpError with a HttpException in the onError method
   */
  @GET Observable<Response<Void>> notifyTrackingEvent(@Url String url);

  /**
   *
   * @param url The URL endpoint to call.
   * @return The Observable will either emit a response (either successful or error) or an
   * httpError with a HttpException in the onError method
   */
  @GET Observable<Response<Void>> notifyClickTracking(@Url String url);

  /**
   *
   * @param url The URL endpoint to call.
   * @return The Observable will either emit a response (either successful or error) or an
   * httpError with a HttpException in the onError method.
   */
  @GET Observable<Response<Void>> notifyError(@Url String url);
}
