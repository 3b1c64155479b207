/*
 * Retrofit interface for ways-to-watch lookups against the entity search API, all returning
 * WaysToWatchResult. The methods differ by how much of the URL they fix. Some hard-code the
 * version, client, section and source list, others take every segment and the source list from the
 * caller, and two take a complete URL. One of the two returns an RxJava Single instead of a Call.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WaysToWatchClient {
	/* Vod-specific ways to watch. */
	@GET("/entity/search/v1/ethan/home/{bouquet}/{subbouquet}/user/programme/{programmeUuid}?src=svod&src=cup&src=ott")
	Call<WaysToWatchResult> getVodWaysToWatch(@Path("bouquet") int bouquetId,
	                                          @Path("subbouquet") int subbouquetId,
	                                          @Path("programmeUuid") String programmeUuid);

	/* Constructs a ways to watch url from the provided fields. */
	@GET("entity/search/{version}/{clientId}/{section}/{bouquet}/{subbouquet}/{userid}/{uuidType}/{programmeUuid}")
	Call<WaysToWatchResult> getWaysToWatch(@Path("version") String version,
	                                       @Path("clientId") String clientId,
	                                       @Path("section") String section,
	                                       @Path("bouquet") int bouquetId,
	                                       @Path("subbouquet") int subbouquetId,
	                                       @Path("userid") String userId,
	                                       @Path("uuidType") String uuidType,
	                                       @Path("programmeUuid") String programmeUuid,
	                                       @Query("src") ArrayList<String> sources);

    /* Constructs a ways to watch url from the provided fields, filtered by the provided provider group */

    @GET("entity/search/{version}/{clientId}/{section}/{bouquet}/{subbouquet}/{userid}/{uuidType}/{programmeUuid}")
    Call<WaysToWatchResult> getWaysToWatchWithProviderGroup(
            @Path("version") String version,
            @Path("clientId") String clientId,
            @Path("section") String section,
            @Path("bouquet") int bouquetId,
            @Path("subbouquet") int subbouquetId,
            @Path("userid") String userId,
            @Path("uuidType") String uuidType,
            @Path("programmeUuid") String programmeUuid,
            @Query("src") ArrayList<String> sources,
            @Query("cgid") String providerGroup);

    /* View a programme fully qualified using given URL. */
    @GET
    Call<WaysToWatchResult> getOpenEndedWaysToWatch(@Url String url);

    /**
     * Same request as getOpenEndedWaysToWatch but returned as a Single, which needs an RxJava call
     * adapter on the Retrofit instance that builds this interface.
     */
    @GET
    Single<WaysToWatchResult> getOpenEndedWaysToWatchSingle(@Url String url);

	/* View a programme details. */
	@GET("entity/search/v1/ethan/home/4101/1/user/programme/{programmeUuid}")
	Call<WaysToWatchResult> getWaysToWatchProgrammeDetails(@Path("programmeUuid") String programmeUuid);

	/* Ways to watch from linear sources only. */
	@GET("/entity/search/v1/ethan/home/{bouquet}/{subbouquet}/user/{uuidType}/{uuid}?src=linear&order=sea")
	Call<WaysToWatchResult> getSearchLinearWaysToWatch(@Path("bouquet") int bouquetId,
														@Path("subbouquet") int subbouquetId,
														@Path("uuidType") String uuidType,
														@Path("uuid") String uuid);

	/**
	 * Same path as getSearchLinearWaysToWatch, but it adds ott to the linear source filter.
	 */
	@GET("/entity/search/v1/ethan/home/{bouquet}/{subbouquet}/user/{uuidType}/{uuid}?src=linear&src=ott&order=sea")
	Call<WaysToWatchResult> getQmsLinearSearchWaysToWatch(@Path("bouquet") int bouquetId,
														   @Path("subbouquet") int subbouquetId,
														   @Path("uuidType") String uuidType,
														   @Path("uuid") String uuid);

	/* Ways to watch from svod, cup and ott sources. */
	@GET("/entity/search/v1/ethan/home/{bouquet}/{subbouquet}/user/{uuidType}/{uuid}?src=svod&src=cup&src=ott&order=sea")
	Call<WaysToWatchResult> getSearchVodWaysToWatch(@Path("bouquet") int bouquetId,
												 @Path("subbouquet") int subbouquetId,
												 @Path("uuidType") String uuidType,
												 @Path("uuid") String uuid);

	/* Ways to watch from ott sources only. */
	@GET("/entity/search/v1/ethan/home/{bouquet}/{subbouquet}/user/{uuidType}/{uuid}?src=ott&order=sea")
	Call<WaysToWatchResult> getSearchOttWaysToWatch(@Path("bouquet") int bouquetId,
												 @Path("subbouquet") int subbouquetId,
												 @Path("uuidType") String uuidType,
												 @Path("uuid") String uuid);
}
