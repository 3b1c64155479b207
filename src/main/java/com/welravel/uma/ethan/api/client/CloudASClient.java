/*
 * Retrofit interface with two GETs, one for services under a bouquet and sub-bouquet and one for a
 * dated schedule.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.ethan.api.schedule.ScheduleContainer;
import com.welravel.uma.ethan.api.services.ServiceContainer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CloudASClient {
    @GET("services/{bouquet}/{subbouquet}")
    Call<ServiceContainer> getServices(@Path("bouquet") String bouquetId,
                                       @Path("subbouquet") String subBouquetId);

    /**
     * sids fills one path segment, so any set of service ids has to arrive already combined into a
     * single string.
     */
    @GET("schedule/{date}/{sids}")
    Call<ScheduleContainer> getSchedule(@Path("date") String date,
                                        @Path("sids") String sids);
}
