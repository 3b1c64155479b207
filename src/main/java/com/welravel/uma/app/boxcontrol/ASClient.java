/*
 * Describes the box's HTTP control API as a Retrofit interface: each method names a path relative
 * to the base URL it is built with, and returns an unexecuted Call that the caller must enqueue or
 * execute. Read endpoints return model types decoded by the building Retrofit's converter, while
 * action endpoints return the raw ResponseBody. Paths here start without a slash, so they are
 * added beneath a base URL such as the ".../as/" one built elsewhere in this package instead of
 * replacing its path.
 */
package com.welravel.uma.app.boxcontrol;

import com.welravel.uma.app.parentalcontrol.model.LockState;
import com.welravel.uma.app.parentalcontrol.model.RestrictionWrapper;
import com.welravel.uma.ethan.api.apps.StartCommand;
import com.welravel.uma.ethan.api.pvr.PvrContainer;
import com.welravel.uma.ethan.api.pvr.PvrDetails;
import com.welravel.uma.ethan.api.pvr.PvrUpdateContainer;
import com.welravel.uma.ethan.api.schedule.ScheduleContainer;
import com.welravel.uma.ethan.api.services.ServiceContainer;
import com.welravel.uma.ethan.api.services.StreamingProfileResponse;
import com.welravel.uma.ethan.api.timeoffset.TimezoneTransition;
import com.welravel.uma.ethanbox.model.system.SystemInformation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ASClient {

    @GET("services")
    Call<ServiceContainer> getServices();

    /**
     * A null pvrId makes Retrofit throw when the request is built, since path values must be
     * non-null.
     */
    @GET("services/details/{pvrid}")
    Call<StreamingProfileResponse> getServicesDetails(@Path("pvrid") String pvrId);

    @POST("downloadqueue/action/download")
    Call<ResponseBody> download(@Query("ref") String txc, @Query("loc") String loc);

    @GET("schedule/{date}/{sids}")
    Call<ScheduleContainer> getSchedule(@Path("date") String date, @Path("sids") String sids);

    @POST("pvr/action/bookseriesrecording")
    Call<ResponseBody> bookSeriesRecording(@Query("eid") String eventId);

    @POST("pvr/action/bookrecording")
    Call<ResponseBody> bookRecording(@Query("eid") String eventId);

    @POST("pvr/action/cancelrecording")
    Call<ResponseBody> cancelRecording(@Query("pvrid") String pvrId);

    /**
     * The StartCommand is serialized by the converter into the request body, while appId stays on
     * the URL.
     */
    @POST("apps/action/launch")
    Call<ResponseBody> launchApp(@Query("appId") String appId, @Body StartCommand startCommand);

    @POST("apps/action/close")
    Call<ResponseBody> closeApp(@Query("appId") String playerId);

    @POST("players/{vwid}/action/watchpvr")
    Call<ResponseBody> watchPvr(@Path("vwid") String vwid, @Query("pvrid") String pvrId);

    @POST("players/{vwid}/action/watchlive")
    Call<ResponseBody> watchLive(@Path("vwid") String vwid, @Query("sid") String sid);

    @GET("pin")
    Call<LockState> getPinStatus();

    @POST("pin/action/submit")
    Call<ResponseBody> submitPin(@Query("pin") String currentPinEntered);

    /**
     * limit and offset page through recordings; getPvr(20, 40), for example, requests
     * pvr?limit=20&offset=40.
     */
    @GET("pvr")
    Call<PvrContainer> getPvr(@Query("limit") int limit, @Query("offset") int offset);

    @GET("pvr/details/{pvrid}")
    Call<PvrDetails> getPvrDetails(@Path("pvrid") String pvrId);

    @POST("pvr/action/serieslink")
    Call<ResponseBody> seriesLink(@Query("pvrid") String pvrId);

    @POST("pvr/action/seriesunlink")
    Call<ResponseBody> seriesUnlink(@Query("pvrid") String pvrId);

    @GET("system/information")
    Call<SystemInformation> getSystemInformation();

    @GET("players/setting/viewingRestriction")
    Call<RestrictionWrapper> getViewingRestriction();

    /**
     * The entered pin travels on the URL as a query parameter, and the new restriction goes in the
     * serialized request body.
     */
    @POST("players/setting/viewingRestriction")
    Call<ResponseBody> setViewingRestriction(@Query("pin") String enteredPin, @Body RestrictionWrapper restriction);

    @GET("system/time")
    Call<TimezoneTransition> getSystemTime();

    @POST("pvr/action/setlastplayedposition")
    Call<ResponseBody>  setLastPlayedPosition(@Query("pvrid") String pvrId, @Query("pos") String position);

    @POST("pvr/action/erase")
    Call<ResponseBody>  erase(@Query("pvrid") String pvrId);

    @POST("pvr/action/delete")
    Call<ResponseBody>  delete(@Query("pvrid") String pvrId);

    /**
     * version is written into the path as a decimal number, so version 7 gives
     * pvr/changes/{documentId}/7.
     */
    @GET("pvr/changes/{documentId}/{version}")
    Call<PvrUpdateContainer> getPvrChanges(@Path("documentId") String documentId, @Path("version") int version);

    @POST("system/action/startgatewaypairing")
    Call<ResponseBody> startGatewayPairing();
}
