/*
 * Retrofit definition of the watch-next lookup: a GET on {bouquet}/{subbouquet}/programme/{uuid}
 * with the previous programme id as the programmeId query, parsed into WatchNextResponse.
 */
package com.welravel.uma.app.video.watchnext;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WatchNextClient
{
    @GET(value = "{bouquet}/{subbouquet}/programme/{uuid}")
    Call<WatchNextResponse> getWatchNext(
            @Path("bouquet") int bouquet,
            @Path("subbouquet") int subbouquet,
            @Path("uuid") String uuid,
            @Query("programmeId") String programmeId);
}
