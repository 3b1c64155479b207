package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.ethan.api.tvservices.TvServicesManager.ChannelEventTarget;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.ProgrammeTarget;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for remote record, series link and download. The paths are relative, so every
 * call resolves against the base URL set in TvServicesManager.
 */
interface TvServicesClient {

    /**
     * @param eventId ID of the event to be remote recorded
     * @deprecated Uses old (now deprecated) TVS remote recording API
     */
    @POST("remoterecord/record/{channelId}/{eventId}")
    @Deprecated
    Call<RemoteRecordResponse> remoteRecordRequest(@Path("channelId") long channelId, @Path("eventId") long eventId);

    /**
     * Card-based record call. The card number goes in the path and the channel and event go in the
     * JSON body. The call returns no body, so success is read from the HTTP status alone.
     */
    @POST("remoterecord/europe/record/{viewingCardNumber}")
    Call<Void> remoteRecordRequestVC(@Path("viewingCardNumber") String viewingCardNumber, @Body ChannelEventTarget channelEvent);

    /**
     * @param eventId ID of the event to be remote series linked
     * @deprecated Uses old (now deprecated) TVS remote recording API
     */
    @POST("remoterecord/record/seriesLink/{channelId}/{eventId}")
    @Deprecated
    Call<RemoteRecordResponse> remoteRecordSeriesLinkRequest(@Path("channelId") long channelId, @Path("eventId") long eventId);

    /**
     * Series-link counterpart of the card-based record call. It takes the same body and gives the
     * same status-only result.
     */
    @POST("remoterecord/europe/record/seriesLink/{viewingCardNumber}")
    Call<Void> remoteRecordSeriesLinkRequestVC(@Path("viewingCardNumber") String viewingCardNumber,
                                             @Body ChannelEventTarget channelEvent);

    /**
     * @param programmeId ID of the programme to be remote downloaded
     * @deprecated Uses old (now deprecated) TVS remote downloading API
     */
    @POST("remotedownload/download/{programmeId}")
    @Deprecated
    Call<DownloadResponse> remoteDownloadRequest(@Path("programmeId") String programmeId);

    /**
     * Card-based download call. Its body carries only the programme id.
     */
    @POST("remotedownload/europe/download/{viewingCardNumber}")
    Call<Void> remoteDownloadRequestVC(@Path("viewingCardNumber") String viewingCardNumber,
                                             @Body ProgrammeTarget programmeTarget);

    /**
     * Lists the households and their devices, which ViewingCardFilter reduces to card numbers.
     */
    @GET("remoterecord/europe/viewingcards")
    Call<ViewingCardInfo> getViewingCards();
}
