/*
 * Retrofit definition of the homepage recommendations request; the path joins bouquet and
 * subbouquet with an underscore, so bouquet 12 and subbouquet 3 give .../12_3/{uuid}.
 */
package com.welravel.uma.app.recommendations2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RecommendationsClient {
    @GET("1.0/homepage/{sourcetype}/{bouquet}_{subbouquet}/{uuid}")
    Call<RecommendationsResponse> getRecommendations(@Path("sourcetype") String sourceType,
                                                     @Path("bouquet") int bouquet,
                                                     @Path("subbouquet") int subbouquet,
                                                     @Path("uuid") String uUUID);
}
