/*
 * Retrofit interface that fetches bookmark metadata with a GET on a bouquet and sub-bouquet path.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataContainerDto;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface BecsClient {
    /**
     * The fixed feature header goes with every call, and each map entry becomes one query
     * parameter, so an empty map sends none.
     */
    @Headers("X-SkyOTT-Feature: ContinueWatching")
    @GET("{bouquet}/{subBouquet}/")
    Call<BookmarkMetadataContainerDto> getBookmarkMetadata(@Path("bouquet") int bouquetId,
                                                           @Path("subBouquet") int subBouquetId,
                                                           @QueryMap Map<String, String> parameters);
}
